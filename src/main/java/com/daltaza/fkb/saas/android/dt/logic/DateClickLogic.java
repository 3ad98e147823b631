/*
 * Lets the user pick a date for a date component from options carried in the component's own
 * otherprop data, filtered by the use type stored in component 1. The matching date entries are
 * shown in a single-choice popup. The chosen entry is written back to the clicked component
 * through the shared DTViewModel.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DateOptionsBean;
import com.daltaza.fkb.saas.android.view.dialog.SingleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出发时间
 * 返回时间
 */
public class DateClickLogic extends BaseLogic {
    public DateClickLogic(Context context) {
        super(context);
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        SingleChoiceDialog selectListMenu = new SingleChoiceDialog(context);
        DTViewModel viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
        // The string value of component 1 is compared with each option's use type, e.g. a value
        // "2" keeps only options whose getUseType() is 2.
        String recode = viewModel.getBeanForID(1).getValue().getValue();
        // Only the first otherprop entry is read. Its date options are kept only where the use
        // type equals component 1's value; an empty value matches none.
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean dateOptionBean = bean.getOtherpropJsonObject().get(0);
        List<DateOptionsBean> dateOptionsBeanList = dateOptionBean.getDateOptionsBean();
        List<DateOptionsBean.DatesBean> dates = new ArrayList<>();
        for (DateOptionsBean d : dateOptionsBeanList) {
            if (String.valueOf(d.getUseType()).equals(recode)) {
                // Dates from every matching option are merged into one list, in option order.
                dates.addAll(d.getDates());
            }
        }
        selectListMenu.setDataForDate(dates);
        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(selectListMenu)
                .show();
        selectListMenu.show();
        // The click position indexes the same filtered dates list that was handed to the dialog,
        // so position maps straight to a DatesBean.
        selectListMenu.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectListMenu.dismiss();
                boolean value = dates.get(position).getReturnFlag();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("useDate", dates.get(position).getUseDate());
                    jsonObject.put("holidayFlag", value);

                    // The chosen entry's display text is stored together with the whole DatesBean
                    // under the clicked component.
                    viewModel.upDateBeanForDate(bean.getComponentId(), dates.get(position).getShowContent(), dates.get(position));
                } catch (JSONException e) {
                    // Only the JSONObject.put calls can throw here; if one does, the update is
                    // skipped.
                    e.printStackTrace();
                }


            }
        });


    }
}
