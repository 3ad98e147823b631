/*
 * Wraps a DataBean on top of BaseBean. The DataBean holds a list of EditBillDetails forms and an
 * unknownInvoiceMsg string.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class OcrBillDetailsBean extends BaseBean {

    private DataBean data = null;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is an inner, non-static class, so each instance is bound to an OcrBillDetailsBean.
     * Building one by hand needs outer.new DataBean().
     */
    public class DataBean {
        private String unknownInvoiceMsg;
        private List<EditBillDetails> formList;
        public String getUnknownInvoiceMsg() {
            return unknownInvoiceMsg;
        }

        public void setUnknownInvoiceMsg(String unknownInvoiceMsg) {
            this.unknownInvoiceMsg = unknownInvoiceMsg;
        }

        public List<EditBillDetails> getFormList() {
            return formList;
        }

        public void setFormList(List<EditBillDetails> formList) {
            this.formList = formList;
        }
    }
}
