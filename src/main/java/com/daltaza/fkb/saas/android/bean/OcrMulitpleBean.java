/*
 * Carries a Result that holds a message string and a formList of FromList entries, each wrapping
 * one ApplyDetailBean.DataBean as its formTemplate. The data path is getResult, then getFormList,
 * then getFormTemplate on each entry. Any step may be null until its setter runs.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class OcrMulitpleBean extends BaseBean implements Serializable {
    private OcrMulitpleBean.Result result;

    public OcrMulitpleBean.Result getResult() {
        return result;
    }

    public void setResult(OcrMulitpleBean.Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
        private String message;
        private List<OcrMulitpleBean.Result.FromList> formList;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<OcrMulitpleBean.Result.FromList> getFormList() {
            return formList;
        }

        public void setFormList(List<OcrMulitpleBean.Result.FromList> formList) {
            this.formList = formList;
        }

        public static class FromList implements Serializable {
            /**
             * Serializing this bean also writes this field, so ApplyDetailBean.DataBean must
             * implement Serializable, or writeObject throws NotSerializableException.
             */
            private ApplyDetailBean.DataBean formTemplate;

            public ApplyDetailBean.DataBean getFormTemplate() {
                return formTemplate;
            }

            public void setFormTemplate(ApplyDetailBean.DataBean formTemplate) {
                this.formTemplate = formTemplate;
            }

        }

    }

}
