/*
 * Handles a click on the cost-centre component by asking the server for cost centres under the
 * profit centre chosen in component 201. The answer arrives in onSuccessBack, which either toasts
 * the server message (empty list) or jumps to the cost-centre selection screen. The clicked
 * component's id is kept in a field between the click and the callback. A loading dialog is shown
 * on click and dismissed by either callback.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

/**
 * Acts as the HTTP callback for its own ReimburseModel, so each response is routed to
 * onSuccessBack or onFailureBack here.
 */
public class CostCenterLogic extends BaseLogic implements HttpResultCallBack {
    private ReimburseModel reimburseModel;
    private final int orgId;
    private final String orgCode;

    //组件id
    private int componentId;

    /**
     * Shared with the other logic classes because it comes from the activity-scoped
     * ViewModelProvider.
     */
    DTViewModel viewModel;

    public CostCenterLogic(Context context) {
        super(context);
        reimburseModel = new ReimburseModel(context, this);
        // The failure handler does nothing, so a failed request only reaches onFailureBack.
        reimburseModel.setHttpFailResult((isConnect, id) -> { });
        viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
        UserManager userManager = UserManager.getInstance(context);
        // The organisation id and code are read once at construction and reused for every request.
        orgId = userManager.getOrgId();
        orgCode = userManager.getOrgCode();
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        ShowLoadUtils.showLoad((BaseActivity) context);
        // Stored here because onSuccessBack has no access to the bean and needs the id to tell the
        // selection screen which component to fill.
        componentId = bean.getComponentId();
        ApplyDetailBean.DataBean.DtComponentListBean profitBean = viewModel.getBeanForID(201).getValue();

        // The profit-centre code stored as component 201's value filters the cost-type request.
        reimburseModel.getCostType(orgId, orgCode, CodeType.COST_CENTRE.getValue(),
                profitBean.getValue());
    }

    @Override
    public void onSuccessBack(Object object, int requestId) {
        LoadingDialogHelper.dismissDialog();
        ApplyCommonBean mApplyCenterData = (ApplyCommonBean) object;
        // With an empty list the server's message is toasted and no screen opens.
        if (mApplyCenterData.getData().getList().size() == 0) {
            ToastUtils.show(mApplyCenterData.getMsg());
            return;
        }

        // Component 205's data and value are passed along, presumably so the selection screen can
        // mark the current choice.
        JumpActivityUtils.jumpReimburseSelectCostCenterActivity(componentId, (BaseActivity) context, mApplyCenterData,
                viewModel.getBeanForID(205).getValue().getData(),
                viewModel.getBeanForID(205).getValue().getValue()
        );
    }

    @Override
    public void onFailureBack(int requestId) {
        // Only the loader is closed; the user gets no message on failure.
        LoadingDialogHelper.dismissDialog();

    }
}
