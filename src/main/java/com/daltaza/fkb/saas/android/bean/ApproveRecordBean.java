/*
 * Holds approval records grouped into sections: data wraps a list, and each entry carries a
 * section title, a detail flag, two batch numbers and that section's NodeHisListBean records.
 * Accessors only return or assign fields, so lists are kept by reference and read back unchanged.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

public class ApproveRecordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean {
        private List<FlowTaskNodeAndHisListBean> list;

        public List<FlowTaskNodeAndHisListBean> getList() {
            return list;
        }

        public void setList(List<FlowTaskNodeAndHisListBean> list) {
            this.list = list;
        }

        public static class FlowTaskNodeAndHisListBean {
            private List<NodeHisListBean> flowtaskhisAndActorDTOList;
            private String sectionTitle;
            /**
             * A plain boolean, false until set.
             */
            private boolean showDetail;
            /**
             * An int here while ApproveDetailBean.DataBean keeps batchNo as a String; unset it
             * reads 0.
             */
            private int batchNo;


            /**
             * Set apart from batchNo; nothing here derives one from the other.
             */
            private int batchInddex;

            public List<NodeHisListBean> getFlowtaskhisAndActorDTOList() {
                return flowtaskhisAndActorDTOList;
            }

            public void setFlowtaskhisAndActorDTOList(List<NodeHisListBean> flowtaskhisAndActorDTOList) {
                this.flowtaskhisAndActorDTOList = flowtaskhisAndActorDTOList;
            }

            public boolean isShowDetail() {
                return showDetail;
            }

            public void setShowDetail(boolean showDetail) {
                this.showDetail = showDetail;
            }

            public int getBatchNo() {
                return batchNo;
            }

            public void setBatchNo(int batchNo) {
                this.batchNo = batchNo;
            }

            public int getBatchInddex() {
                return batchInddex;
            }

            public void setBatchInddex(int batchInddex) {
                this.batchInddex = batchInddex;
            }

            public String getSectionTitle() {
                return sectionTitle;
            }

            public void setSectionTitle(String sectionTitle) {
                this.sectionTitle = sectionTitle;
            }


        }
    }

}
