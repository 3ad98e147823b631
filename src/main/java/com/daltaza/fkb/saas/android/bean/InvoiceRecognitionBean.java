/*
 * Keeps its payload under a field named result, where the other wrapped beans beside it use data,
 * so callers read getResult(). The ResultBean pairs a url and a fileId with a list of ListBean
 * items. Each item holds an int componentId and three strings named data, value and label. Nothing
 * relates the items to each other or checks that their componentId values are unique.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InvoiceRecognitionBean extends BaseBean implements Serializable {
    private InvoiceRecognitionBean.ResultBean result;

    public InvoiceRecognitionBean.ResultBean getResult() {
        return result;
    }

    public void setResult(InvoiceRecognitionBean.ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String url;
        private String fileId;
        private List<InvoiceRecognitionBean.ResultBean.ListBean> list;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public List<InvoiceRecognitionBean.ResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<InvoiceRecognitionBean.ResultBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * A primitive int, so an item without one reads as 0, and the list may hold several
             * items with the same componentId.
             */
            private int componentId;
            /**
             * An item-level String named data, separate from the outer result; it is stored as
             * text and not parsed.
             */
            private String data;
            private String value;
            private String label;

            public int getComponentId() {
                return componentId;
            }

            public void setComponentId(int componentId) {
                this.componentId = componentId;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

        }

    }

}
