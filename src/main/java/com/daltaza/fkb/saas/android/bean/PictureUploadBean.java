/*
 * Wraps a DataBean whose ResultBean carries two strings, httpUrl and fileInfoId. Callers reach
 * them through getData().getResult(). Each level is null until set, so both calls must be checked
 * before reading either value.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;

public class PictureUploadBean extends BaseBean implements Serializable {
    private PictureUploadBean.DataBean data;

    public PictureUploadBean.DataBean getData() {
        return data;
    }

    public void setData(PictureUploadBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private PictureUploadBean.DataBean.ResultBean result;

        public PictureUploadBean.DataBean.ResultBean getResult() {
            return result;
        }

        public void setResult(PictureUploadBean.DataBean.ResultBean result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            /**
             * Nothing here checks that httpUrl is a well-formed URL or that fileInfoId is
             * non-empty; both are kept as given.
             */
            private String httpUrl;
            private String fileInfoId;

            public String getHttpUrl() {
                return httpUrl;
            }

            public void setHttpUrl(String httpUrl) {
                this.httpUrl = httpUrl;
            }

            public String getFileInfoId() {
                return fileInfoId;
            }

            public void setFileInfoId(String fileInfoId) {
                this.fileInfoId = fileInfoId;
            }

        }

    }

}
