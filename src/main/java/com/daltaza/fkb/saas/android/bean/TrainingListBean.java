/*
 * Holds one page of training entries. DataBean pairs a list of ListBean rows with a totalSize
 * count. Each row keeps a number, name, course number, location, start and end time text, and an
 * association status.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class TrainingListBean extends BaseBean implements Serializable {
    private TrainingListBean.DataBean data;

    public TrainingListBean.DataBean getData() {
        return data;
    }

    public void setData(TrainingListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * list may be null, and its size need not equal totalSize because the two are stored
         * separately. With 10 rows returned and totalSize 35, a caller loading more must compare
         * its own running row count against 35.
         */
        private List<TrainingListBean.DataBean.ListBean> list;
        private int totalSize;

        public List<TrainingListBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<TrainingListBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        /**
         * Each row is Serializable because serializing the page serializes the list and every row
         * in it.
         */
        public static class ListBean implements Serializable {
            private String trainNo;
            private String trainName;
            private String trainingCourseNumber;
            private String trainingLocation;
            /**
             * Start and end times are Strings, unlike the long times in TrainFeeConfirmBean. This
             * class never compares them as numbers, so any ordering needs parsing first.
             */
            private String trainingStartTime;
            private String trainingEndTime;
            /**
             * associationStatus is a bare int code with no named values here; it reads 0 when
             * never assigned.
             */
            private int associationStatus;

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getTrainName() {
                return trainName;
            }

            public void setTrainName(String trainName) {
                this.trainName = trainName;
            }

            public String getTrainingCourseNumber() {
                return trainingCourseNumber;
            }

            public void setTrainingCourseNumber(String trainingCourseNumber) {
                this.trainingCourseNumber = trainingCourseNumber;
            }

            public String getTrainingLocation() {
                return trainingLocation;
            }

            public void setTrainingLocation(String trainingLocation) {
                this.trainingLocation = trainingLocation;
            }

            public String getTrainingStartTime() {
                return trainingStartTime;
            }

            public void setTrainingStartTime(String trainingStartTime) {
                this.trainingStartTime = trainingStartTime;
            }

            public String getTrainingEndTime() {
                return trainingEndTime;
            }

            public void setTrainingEndTime(String trainingEndTime) {
                this.trainingEndTime = trainingEndTime;
            }

            public int getAssociationStatus() {
                return associationStatus;
            }

            public void setAssociationStatus(int associationStatus) {
                this.associationStatus = associationStatus;
            }

        }

    }

}
