/*
 * Holds one application as a single DataBean reached through getData(). It covers the applicant,
 * departure and arrival cities, traffic tool, travel, start and end dates, a reason, uploaded
 * images, flow node history, two order numbers, and flags for cancel, book and edit. Several
 * chosen values sit next to a list of choices: applicantName and applicantId beside
 * applicantJsonObject, city names and codes beside cityJsonObject, trafficTool beside
 * trafficToolJsonObject, and reasonName and reasonId beside overBookingReasonsJsonObject. Nothing
 * keeps a chosen value in step with its list, and every getter returns the stored value unchanged.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class ExceedingStandardApplyBean extends BaseBean implements Serializable {
    private ExceedingStandardApplyBean.DataBean data;

    public ExceedingStandardApplyBean.DataBean getData() {
        return data;
    }

    public void setData(ExceedingStandardApplyBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String applicantName;
        private String applicantId;
        /**
         * The option lists reuse
         * ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean, so changing that
         * nested class changes the shape of all four option lists here; each list is null until
         * set.
         */
        private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> applicantJsonObject;
        private String departureCityName;
        private String departureCityCode;
        /**
         * One option list serves both ends: departure and arrival keep separate name and code
         * strings but share cityJsonObject.
         */
        private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> cityJsonObject;
        private String arrivalCityName;
        private String arrivalCityCode;
        private String trafficTool;
        private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> trafficToolJsonObject;
        /**
         * travelTime, startDate and endDate are longs with no unit fixed here. Each reads 0 when
         * never set, and nothing checks that startDate is not after endDate.
         */
        private long travelTime;
        private long startDate;
        private long endDate;
        private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> overBookingReasonsJsonObject;
        /**
         * reasonName and reasonId are separate strings, and setting one does not update the other,
         * so a caller that changes the reason has to set both.
         */
        private String reasonName;
        private String reasonId;
        /**
         * otherReason is a free-text string kept alongside the chosen reason; nothing here decides
         * when it applies.
         */
        private String otherReason;
        /**
         * A plain int limit that nothing in this class enforces: setImageJsonObject accepts a list
         * of any size, so maxUploadNums 3 does not stop a five-image list from being stored.
         */
        private int maxUploadNums;
        /**
         * Each image entry pairs a url with a fileInfoId; the list is null until set and is
         * returned as the same instance.
         */
        private List<ExceedingStandardApplyBean.DataBean.ImageJsonObjectBean> imageJsonObject;
        /**
         * flowIsOK and showFlowHis are independent booleans that default to false; nothing here
         * ties showFlowHis to whether flowNodeHisVoList is empty or null.
         */
        private boolean flowIsOK;
        /**
         * Holds NodeHisListBean entries. Serializing a bean with a non-empty list needs that type
         * to be Serializable, or ObjectOutputStream throws NotSerializableException.
         */
        private List<NodeHisListBean> flowNodeHisVoList;
        private boolean showFlowHis;
        /**
         * Two order numbers are kept side by side, obOrderNo and tripOrderNo; they are set
         * separately, and nothing derives one from the other.
         */
        private String obOrderNo;
        private String tripOrderNo;
        private String supportTrafficToolMsg;
        /**
         * The three permission flags default to false, so a bean whose flags were never set
         * reports that nothing is allowed.
         */
        private boolean canCancel;
        private boolean canBook;
        private boolean canEdit;
        /**
         * Holds TrafficIconListBean.Result entries, kept apart from trafficToolJsonObject and
         * supportTrafficToolMsg; nothing here checks one against another.
         */
        private List<TrafficIconListBean.Result> canBookVoList;

        public String getApplicantName() {
            return applicantName;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public String getApplicantId() {
            return applicantId;
        }

        public void setApplicantId(String applicantId) {
            this.applicantId = applicantId;
        }

        public List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> getApplicantJsonObject() {
            return applicantJsonObject;
        }

        public void setApplicantJsonObject(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> applicantJsonObject) {
            this.applicantJsonObject = applicantJsonObject;
        }

        public String getDepartureCityName() {
            return departureCityName;
        }

        public void setDepartureCityName(String departureCityName) {
            this.departureCityName = departureCityName;
        }

        public String getDepartureCityCode() {
            return departureCityCode;
        }

        public void setDepartureCityCode(String departureCityCode) {
            this.departureCityCode = departureCityCode;
        }

        public List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> getCityJsonObject() {
            return cityJsonObject;
        }

        public void setCityJsonObject(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> cityJsonObject) {
            this.cityJsonObject = cityJsonObject;
        }

        public String getArrivalCityName() {
            return arrivalCityName;
        }

        public void setArrivalCityName(String arrivalCityName) {
            this.arrivalCityName = arrivalCityName;
        }

        public String getArrivalCityCode() {
            return arrivalCityCode;
        }

        public void setArrivalCityCode(String arrivalCityCode) {
            this.arrivalCityCode = arrivalCityCode;
        }

        public String getTrafficTool() {
            return trafficTool;
        }

        public void setTrafficTool(String trafficTool) {
            this.trafficTool = trafficTool;
        }

        public List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> getTrafficToolJsonObject() {
            return trafficToolJsonObject;
        }

        public void setTrafficToolJsonObject(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> trafficToolJsonObject) {
            this.trafficToolJsonObject = trafficToolJsonObject;
        }

        public long getTravelTime() {
            return travelTime;
        }

        public void setTravelTime(long travelTime) {
            this.travelTime = travelTime;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> getOverBookingReasonsJsonObject() {
            return overBookingReasonsJsonObject;
        }

        public void setOverBookingReasonsJsonObject(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> overBookingReasonsJsonObject) {
            this.overBookingReasonsJsonObject = overBookingReasonsJsonObject;
        }

        public String getReasonName() {
            return reasonName;
        }

        public void setReasonName(String reasonName) {
            this.reasonName = reasonName;
        }

        public String getReasonId() {
            return reasonId;
        }

        public void setReasonId(String reasonId) {
            this.reasonId = reasonId;
        }

        public String getOtherReason() {
            return otherReason;
        }

        public void setOtherReason(String otherReason) {
            this.otherReason = otherReason;
        }

        public int getMaxUploadNums() {
            return maxUploadNums;
        }

        public void setMaxUploadNums(int maxUploadNums) {
            this.maxUploadNums = maxUploadNums;
        }

        public List<ExceedingStandardApplyBean.DataBean.ImageJsonObjectBean> getImageJsonObject() {
            return imageJsonObject;
        }

        public void setImageJsonObject(List<ExceedingStandardApplyBean.DataBean.ImageJsonObjectBean> imageJsonObject) {
            this.imageJsonObject = imageJsonObject;
        }

        public boolean isFlowIsOK() {
            return flowIsOK;
        }

        public void setFlowIsOK(boolean flowIsOK) {
            this.flowIsOK = flowIsOK;
        }

        public List<NodeHisListBean> getFlowNodeHisVoList() {
            return flowNodeHisVoList;
        }

        public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
            this.flowNodeHisVoList = flowNodeHisVoList;
        }

        public boolean isShowFlowHis() {
            return showFlowHis;
        }

        public void setShowFlowHis(boolean showFlowHis) {
            this.showFlowHis = showFlowHis;
        }

        public String getObOrderNo() {
            return obOrderNo;
        }

        public void setObOrderNo(String obOrderNo) {
            this.obOrderNo = obOrderNo;
        }

        public String getTripOrderNo() {
            return tripOrderNo;
        }

        public void setTripOrderNo(String tripOrderNo) {
            this.tripOrderNo = tripOrderNo;
        }

        public String getSupportTrafficToolMsg() {
            return supportTrafficToolMsg;
        }

        public void setSupportTrafficToolMsg(String supportTrafficToolMsg) {
            this.supportTrafficToolMsg = supportTrafficToolMsg;
        }

        public boolean getCanCancel() {
            return canCancel;
        }

        public void setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
        }

        public boolean getCanBook() {
            return canBook;
        }

        public void setCanBook(boolean canBook) {
            this.canBook = canBook;
        }

        public boolean getCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public List<TrafficIconListBean.Result> getCanBookVoList() {
            return canBookVoList;
        }

        public void setCanBookVoList(List<TrafficIconListBean.Result> canBookVoList) {
            this.canBookVoList = canBookVoList;
        }

        /**
         * Returns the same showFlowHis field as isShowFlowHis, so the two getters always agree;
         * setShowFlowHis is the only writer behind both.
         */
        public boolean getShowFlowHis() {
            return showFlowHis;
        }

        /**
         * Nested image entries implement Serializable so that serializing the outer bean can reach
         * them through imageJsonObject without NotSerializableException.
         */
        public static class ImageJsonObjectBean implements Serializable {
            private String url;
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
