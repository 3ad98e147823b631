/*
 * Reimbursement step whose inputs come through setters, which must be called before the inherited
 * commitStep. isError builds a helper and checks the form's components. getParams reuses that
 * helper to build the parameter string and passes it, with the stored type, to the listener.
 */
package com.daltaza.fkb.saas.android.template;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.helper.DidiReimbursementCommitHelper;

public class DidiReimbursementCommit extends DTCommitTemplate {
    private ApplyDetailBean.DataBean dataBean;
    private DidiReimbursementCommitHelper helper;
    String orderNo;
    long templateId;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setDataBean(ApplyDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public boolean isError() {
        helper = new DidiReimbursementCommitHelper();
        return helper.isError(dataBean.getDtComponentList());
    }

    @Override
    void getParams() {
        // helper is assigned in isError, which commitStep always calls first.
        String params = helper.getParams(orderNo, templateId, dataBean);
        if (getParamListener != null) {
            getParamListener.parameterSrt(params, type);
        }

    }

}
