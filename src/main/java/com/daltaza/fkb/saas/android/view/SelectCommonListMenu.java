package com.daltaza.fkb.saas.android.view;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.bean.BaseSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom list menu for entries that show their own text (BaseSelectBean); a click reports
 * the entry's position in the list given.
 */
public class SelectCommonListMenu {
    private final SelectListMenu menu;

    public SelectCommonListMenu(Context context) {
        menu = new SelectListMenu(context);
    }

    public void setData(List<? extends BaseSelectBean> list) {
        List<String> names = new ArrayList<>();
        for (BaseSelectBean bean : list) {
            names.add(bean.getShowContent());
        }
        menu.addAll(names);
    }

    public void addListener(OnItemClickListener listener) {
        menu.addListener(listener);
    }

    public void show() {
        menu.show();
    }

    public void dismiss() {
        menu.dismiss();
    }

    public boolean isShowing() {
        return menu.isShowing();
    }
}
