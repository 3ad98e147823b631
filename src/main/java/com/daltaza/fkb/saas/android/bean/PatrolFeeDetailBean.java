/*
 * Models a fee detail nested three levels deep: the bean holds a DataBean, which holds a BodyBean.
 * The BodyBean carries the cost type and its extra info, image entries, food and public fees, and
 * a list of cost records. Cost records reuse CostListBean.DataBean.ResultBean, and images are
 * ImagesBean pairs of url and fileInfoId. Every nested type implements Serializable so Java
 * serialization can write the whole tree, and each level stays null until its setter runs.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PatrolFeeDetailBean extends BaseBean implements Serializable {
    private PatrolFeeDetailBean.DataBean data;

    public PatrolFeeDetailBean.DataBean getData() {
        return data;
    }

    public void setData(PatrolFeeDetailBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private PatrolFeeDetailBean.DataBean.BodyBean body;

        public PatrolFeeDetailBean.DataBean.BodyBean getBody() {
            return body;
        }

        public void setBody(PatrolFeeDetailBean.DataBean.BodyBean body) {
            this.body = body;
        }

        public static class BodyBean implements Serializable {
            /**
             * A primitive boolean, so it reads false when never set, and an unset value cannot be
             * told apart from an explicit false.
             */
            private boolean showCostType;
            private String costType;
            private String costTypeAddInfo;
            private List<PatrolFeeDetailBean.DataBean.BodyBean.ImagesBean> images;
            /**
             * Both fees are Strings, so callers must parse them before doing arithmetic; a null or
             * non-numeric value fails at that parse, not here.
             */
            private String foodFee;
            private String publicFee;
            /**
             * Serializing the body writes this list, so CostListBean.DataBean.ResultBean must be
             * Serializable too; the list is stored and returned by reference.
             */
            private List<CostListBean.DataBean.ResultBean> costInfos;

            public boolean isShowCostType() {
                return showCostType;
            }

            public void setShowCostType(boolean showCostType) {
                this.showCostType = showCostType;
            }

            public String getCostType() {
                return costType;
            }

            public void setCostType(String costType) {
                this.costType = costType;
            }

            public String getCostTypeAddInfo() {
                return costTypeAddInfo;
            }

            public void setCostTypeAddInfo(String costTypeAddInfo) {
                this.costTypeAddInfo = costTypeAddInfo;
            }

            public List<PatrolFeeDetailBean.DataBean.BodyBean.ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<PatrolFeeDetailBean.DataBean.BodyBean.ImagesBean> images) {
                this.images = images;
            }

            public String getFoodFee() {
                return foodFee;
            }

            public void setFoodFee(String foodFee) {
                this.foodFee = foodFee;
            }

            public String getPublicFee() {
                return publicFee;
            }

            public void setPublicFee(String publicFee) {
                this.publicFee = publicFee;
            }

            public List<CostListBean.DataBean.ResultBean> getCostInfos() {
                return costInfos;
            }

            public void setCostInfos(List<CostListBean.DataBean.ResultBean> costInfos) {
                this.costInfos = costInfos;
            }

            public static class ImagesBean implements Serializable {
                private String url;
                /**
                 * Kept as text alongside url; nothing in this class links the two or checks that
                 * either is present.
                 */
                private String fileInfoId;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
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

}
