/*
 * Opens the expense-code selection screen for a fee-type component, but only after a profit centre
 * has been chosen in component 201.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

/**
 * 费用类型
 */
public class FeeTypeLogic extends BaseLogic {
    DTViewModel viewModel;
    public FeeTypeLogic(Context context) {
        super(context);
        // The DTViewModel is fetched once at construction, from the activity-scoped provider.
        viewModel = new ViewModelProvider(((BaseActivity)context)).get(DTViewModel.class);
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        String benefit = viewModel.getBeanForID(201).getValue().getValue();
        // With no profit centre chosen, a toast asks the user to pick one first and nothing opens.
        if (TextUtils.isEmpty(benefit)) {
            ToastUtils.show("请选择利润中心");
            return;
        }
        // The profit-centre value, the fee-type code type, the component id, and the component's
        // placeholder and current value are handed to the screen that performs the selection.
        JumpActivityUtils.jumpExpenseCodeSelect((BaseActivity) context,
                benefit,
                CodeType.DIDI_FEE_TYPE.getValue(),
                bean.getComponentId(),
                bean.getPlaceholder(), bean.getValue());
    }
}
