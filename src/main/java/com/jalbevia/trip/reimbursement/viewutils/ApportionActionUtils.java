/*
 * Fetches apportion rules for the current cost entry and, if any come back, opens the apportion
 * detail screen with them. apportion stores its inputs in fields, shows a loading dialog and
 * starts an asynchronous request with this object as the callback; either callback closes the
 * dialog. The fields carry the inputs into onSuccessBack, so a second apportion call before the
 * response arrives replaces them.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.bean.ApportionRegularBean;
import com.jalbevia.trip.reimbursement.bean.ApportionRegularItemBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.ApportionDetailModel;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

public class ApportionActionUtils implements HttpResultListener2 {
    private BaseActivity baseActivity;
    private String editCostId;
    private String shareId;
    private Double waitAmount;
    private String costTypeCode;
    private String deptCode;
    private Integer companyId;

    /**
     * The context must be a BaseActivity, since it is cast to one. The company id and fee type
     * code come from the shared RTSCreateManager data, not from the arguments.
     */
    public void apportion(Context baseActivity, String editCostId, String shareId, Double
            waitAmount, String deptCode) {
        this.editCostId = editCostId;
        this.shareId = shareId;
        this.waitAmount = waitAmount;
        this.deptCode = deptCode;
        ApportionDetailModel model = new ApportionDetailModel(baseActivity);
        model.setCallBack2(this);

        this.baseActivity = (BaseActivity) baseActivity;
        LoadingDialogHelper.showLoad(baseActivity);
        RTSCreateManager manager = RTSCreateManager.getInstance();
        RTSCreateBean.DataBean dataBean = manager.getCreateBeanData();
        costTypeCode = manager.getScondFeeTypeCode();

        companyId = dataBean.getCompanyId();
        model.getRegularList(companyId.toString(), costTypeCode, deptCode, 2);
    }

    @Override
    public void onSuccessBack(Object base, int type) {
        LoadingDialogHelper.dismissDialog();
        ApportionRegularBean apportionRegularBean = (ApportionRegularBean) base;
        List<ApportionRegularItemBean> list = apportionRegularBean.getData();
        // A null or empty rule list means no navigation; the dialog is already closed, so the
        // screen stays as it is.
        if (list == null || list.isEmpty()) {
            return;
        }
        StartActivityUtils.jumpApportionDetials(baseActivity, editCostId, shareId, waitAmount,
                list, 4105, costTypeCode, companyId.toString(), deptCode);
    }

    @Override
    public void onFailureBack(int type, Object object) {
        LoadingDialogHelper.dismissDialog();
    }
}
