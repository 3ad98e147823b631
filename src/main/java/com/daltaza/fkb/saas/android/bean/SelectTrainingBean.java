/*
 * Holds a reply whose result is a list of training entries, each with a display name and a number
 * stored under two fields.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * 选择培训
 *
 */

public class SelectTrainingBean extends BaseBean {

    private List<trainBean> result;

    /**
     * Reads and writes the result field under the name list, returning the stored list as it is,
     * or null if nothing was set.
     */
    public List<trainBean> getList(){
        return result;
    }

    public void setList(List<trainBean> list){
        result = list;
    }

    /**
     * trainBean declares only a two-argument constructor, so it has no no-argument constructor.
     */
    public static class trainBean{
        private String trainName;
        private String trainNo;
        private String trainingCourseNumber;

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

        /**
         * The single number argument goes into both trainNo and trainingCourseNumber, so the two
         * getters agree until one setter changes one of them; for example ("Safety", "T01") makes
         * both getters return "T01".
         */
        public trainBean(String trainName, String trainingCourseNumber) {
            this.trainName = trainName;
            this.trainNo = trainingCourseNumber;
            this.trainingCourseNumber = trainingCourseNumber;
        }
    }

}
