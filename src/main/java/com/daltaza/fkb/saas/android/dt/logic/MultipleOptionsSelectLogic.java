/*
 * Shows a multi-select popup for a component whose options are listed in the bean. It preselects
 * the options whose labels appear in the component's comma-separated data. On confirm, the picked
 * options become a comma-joined label string for display and a code for storage. The code is
 * comma-joined values for component 101, and the JSON of the picked options for any other
 * component. For component 6, saving can be paused behind a confirmation dialog whose "重选" button
 * reopens the same popup.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.lxj.xpopup.XPopup;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.listener.MultipleOptionsListener;
import com.daltaza.fkb.saas.android.view.dialog.MultipleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以选择多项的下拉模式
 */
public class MultipleOptionsSelectLogic extends BaseLogic  {
    public MultipleOptionsSelectLogic(Context context) {
        super(context);
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // The same options list feeds both the dialog and the preselection lookup, so preselected
        // beans are the very objects the dialog displays.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> content = bean.getOptionsJsonObject();
        MultipleChoiceDialog multipleChoiceDialog = new MultipleChoiceDialog(context);
        multipleChoiceDialog.setData(content);
        multipleChoiceDialog.setSelectBean(getSelectBean(bean.getData(), content));
        multipleChoiceDialog.setListener(new MultipleOptionsListener() {
            @Override
            public void clickPosition(List<BaseSelectBean> selectBean) {
                StringBuilder valueSB = new StringBuilder();
                StringBuilder codeSB = new StringBuilder();
                // Labels and values are joined with commas in the order of selectBean, e.g. two
                // options labelled A and B with values 1 and 3 give value "A,B" and code "1,3".
                for (int i = 0; i < selectBean.size(); i++) {
                    if (i != 0) {
                        valueSB.append(",");
                        codeSB.append(",");
                    }
                    // Each selected item is expected to be one of the component's
                    // OptionsJsonObjectBean instances passed in through setData.
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean o = (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean) selectBean.get(i);
                    valueSB.append(o.getLabel());
                    codeSB.append(o.getValue());
                }
                String value = valueSB.toString();
                String code = codeSB.toString();
                // The dialog is dismissed before saving so that, for component 6, the confirmation
                // dialog appears on its own.
                multipleChoiceDialog.dismiss();
                if (bean.getComponentId() != 101) {
                    // Every component other than 101 stores the JSON of the selected beans instead
                    // of the joined values.
                    code = JsonUtils.objectToJson(selectBean);
                }
                upDateOption(bean.getComponentId(), value, code,multipleChoiceDialog);
            }
        });

        new XPopup.Builder(context)
                .moveUpToKeyboard(true)
                .asCustom(multipleChoiceDialog)
                .show();
    }

    /**
     * 根据下拉选项返回相应数据
     */
    private List<BaseSelectBean> getSelectBean(String code, List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> options) {
        // A null or empty code yields an empty list, so nothing is preselected.
        List<BaseSelectBean> baseSelectBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(code)) {
            String[] codeArr = code.split(",");
            for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean option : options) {
                // Matching is by label, not value, and results follow the options' order. A label
                // repeated in the code adds that option more than once.
                for (String s : codeArr) {
                    if (s.equals(option.getLabel())) {
                        baseSelectBeanList.add(option);
                    }
                }
            }
        }
        return baseSelectBeanList;
    }

    private void upDateOption(int componentid, String data, String value, MultipleChoiceDialog multipleChoiceDialog) {
        // The view model is looked up here so that the deferred button callbacks below write to
        // the activity's shared instance.
        DTViewModel viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
        if (componentid == 6) {
            // This is a substring test on the code string; for component 6 that string is JSON, so
            // any "2" character in it shows the prompt.
            if (value.contains("2")) {//选中出租车的情况下，提示用车提示
                IOSDialog iosDialog = new IOSDialog(context);
                iosDialog.setTitle("用车提示");
                iosDialog.setMessage("“出租车”仅用于申请审批，不可在线上垫付叫车，需通过其他渠道自行支付用车。");
                iosDialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iosDialog.dismiss();
                        // Only "继续" saves the selection; dismissing the prompt any other way
                        // stores nothing.
                        viewModel.upDateBeanForId(componentid, data, value);

                    }

                });
                iosDialog.setNegativeButton("重选", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "重选" reopens the same dialog instance without saving, so the user can
                        // change the choice and confirm again.
                        new XPopup.Builder(context)
                                .moveUpToKeyboard(true)
                                .asCustom(multipleChoiceDialog)
                                .show();
                    }
                });
                iosDialog.show();
            } else {
                viewModel.upDateBeanForId(componentid, data, value);
            }
        } else {
            viewModel.upDateBeanForId(componentid, data, value);

        }
    }
}
