/*
 * Shows the component's fixed option list in a single-choice popup and stores the picked option in
 * the shared DTViewModel. Its label becomes the display text and its value the stored value.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.view.dialog.SingleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.List;

/**
 * 已知的options情况
 *
 */
public class OptionsSelectLogic extends BaseLogic  {

    public OptionsSelectLogic(Context context) {
        super(context);
    }


    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // The click position indexes this same list, which is also what is given to the dialog.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> content = bean.getOptionsJsonObject();
        SingleChoiceDialog selectListMenu = new SingleChoiceDialog(context);
        selectListMenu.setData(bean.getOptionsJsonObject());
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(selectListMenu)
                .show();
        selectListMenu.show();
        // The listener is set after the popup is shown; it only needs to be in place before the
        // user taps an item.
        selectListMenu.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectListMenu.dismiss();
                DTViewModel viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
                // Label and value come from the same option entry, so the display text and stored
                // code stay paired.
                viewModel.upDateBeanForId(bean.getComponentId(), content.get(position).getLabel(), content.get(position).getValue());
            }
        });
    }
}
