/*
 * Describes one day of clock-ins. It holds status codes, fee and cost-type values each paired with
 * a changed marker, and flags and button codes. It also holds lists of images, clock-in points,
 * platform orders and cost entries. The list element types come from OrderBean.DataBean,
 * CostListBean.DataBean.ResultBean and the nested ImageBean and ClockInDetailListBean. The class
 * only stores values: no method computes, checks or links fields, and toString prints every field.
 */
package com.daltaza.fkb.saas.android.bean;

import java.util.List;

/**
 * 单日打卡详情
 */

public class DayClockInDetailBean {
    /**
     * clockInButton and orderButton are int codes, not booleans. No values are defined here, and
     * both read 0 until set.
     */
    private int clockInButton;
    private int orderButton;
    /**
     * showFeeInfo, showCostType and canEditFeeInfo are separate booleans, all false until set.
     */
    private boolean showFeeInfo;
    private String orderNo;
    /**
     * auditStatus is a String while the other statuses are ints, so compare it with equals, not
     * ==.
     */
    private String auditStatus;
    /**
     * The date is kept as text, not a timestamp, so comparing or sorting days means parsing it in
     * whatever format the setter used.
     */
    private String clockInDate;
    /**
     * reimStatus, readStatus and clockInStatus are int codes with no constants here; each reads 0
     * until set.
     */
    private int reimStatus;
    private int readStatus;
    private int clockInStatus;
    private String costType;
    private String costTypeAddInfo;
    /**
     * These fees are strings, unlike the double fees in AutoFeeResultDtosBean. Any arithmetic must
     * parse them first and handle null or blank text.
     */
    private String foodFee;
    private String publicFee;
    /**
     * Each changed int pairs with the field of the same stem: costType, costTypeAddInfo, foodFee
     * and publicFee. Setting a field does not touch its marker, so callers set both.
     */
    private int costTypeChanged;
    private int costTypeAddInfoChanged;
    private int foodFeeChanged;
    private int publicFeeChanged;
    /**
     * All four lists stay null until set, so check for null before iterating.
     */
    private List<ImageBean> images;
    private List<ClockInDetailListBean> clockInDetailList;
    /**
     * The element types belong to other bean classes, so changes to OrderBean.DataBean or
     * CostListBean.DataBean.ResultBean reach this class too.
     */
    private List<OrderBean.DataBean> platformInfos;
    private List<CostListBean.DataBean.ResultBean> costInfos;
    private boolean showCostType;
    private boolean canEditFeeInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getClockInDate() {
        return clockInDate;
    }

    public void setClockInDate(String clockInDate) {
        this.clockInDate = clockInDate;
    }

    public int getReimStatus() {
        return reimStatus;
    }

    public void setReimStatus(int reimStatus) {
        this.reimStatus = reimStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getClockInStatus() {
        return clockInStatus;
    }

    public void setClockInStatus(int clockInStatus) {
        this.clockInStatus = clockInStatus;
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

    public int getCostTypeChanged() {
        return costTypeChanged;
    }

    public void setCostTypeChanged(int costTypeChanged) {
        this.costTypeChanged = costTypeChanged;
    }

    public int getCostTypeAddInfoChanged() {
        return costTypeAddInfoChanged;
    }

    public void setCostTypeAddInfoChanged(int costTypeAddInfoChanged) {
        this.costTypeAddInfoChanged = costTypeAddInfoChanged;
    }

    public int getFoodFeeChanged() {
        return foodFeeChanged;
    }

    public void setFoodFeeChanged(int foodFeeChanged) {
        this.foodFeeChanged = foodFeeChanged;
    }

    public int getPublicFeeChanged() {
        return publicFeeChanged;
    }

    public void setPublicFeeChanged(int publicFeeChanged) {
        this.publicFeeChanged = publicFeeChanged;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public List<ClockInDetailListBean> getClockInDetailList() {
        return clockInDetailList;
    }

    public void setClockInDetailList(List<ClockInDetailListBean> clockInDetailList) {
        this.clockInDetailList = clockInDetailList;
    }

    public int getClockInButton() {
        return clockInButton;
    }

    public void setClockInButton(int clockInButton) {
        this.clockInButton = clockInButton;
    }

    public int getOrderButton() {
        return orderButton;
    }

    public void setOrderButton(int orderButton) {
        this.orderButton = orderButton;
    }

    public boolean isShowFeeInfo() {
        return showFeeInfo;
    }

    public void setShowFeeInfo(boolean showFeeInfo) {
        this.showFeeInfo = showFeeInfo;
    }

    public List<CostListBean.DataBean.ResultBean> getCostInfos() {
        return costInfos;
    }

    public void setCostInfos(List<CostListBean.DataBean.ResultBean> costInfos) {
        this.costInfos = costInfos;
    }

    public List<OrderBean.DataBean> getPlatformInfos() {
        return platformInfos;
    }

    public void setPlatformInfos(List<OrderBean.DataBean> platformInfos) {
        this.platformInfos = platformInfos;
    }

    public boolean isShowCostType() {
        return showCostType;
    }

    public void setShowCostType(boolean showCostType) {
        this.showCostType = showCostType;
    }

    public boolean isCanEditFeeInfo() {
        return canEditFeeInfo;
    }

    public void setCanEditFeeInfo(boolean canEditFeeInfo) {
        this.canEditFeeInfo = canEditFeeInfo;
    }

    @Override
    public String toString() {
        // Prints every field. foodFee appears without quotes while publicFee is quoted, and the
        // list is labelled clockinDetailList, so log searches must use these exact forms.
        return "DayClockInDetailBean{" +
                "clockInButton=" + clockInButton +
                ", orderButton=" + orderButton +
                ", showFeeInfo=" + showFeeInfo +
                ", orderNo='" + orderNo + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", clockInDate='" + clockInDate + '\'' +
                ", reimStatus=" + reimStatus +
                ", readStatus=" + readStatus +
                ", clockInStatus=" + clockInStatus +
                ", costType='" + costType + '\'' +
                ", costTypeAddInfo='" + costTypeAddInfo + '\'' +
                ", foodFee=" + foodFee +
                ", publicFee='" + publicFee + '\'' +
                ", costTypeChanged=" + costTypeChanged +
                ", costTypeAddInfoChanged=" + costTypeAddInfoChanged +
                ", foodFeeChanged=" + foodFeeChanged +
                ", publicFeeChanged=" + publicFeeChanged +
                ", images=" + images +
                ", clockinDetailList=" + clockInDetailList +
                ", platformInfos=" + platformInfos +
                ", costInfos=" + costInfos +
                ", showCostType=" + showCostType +
                ", canEditFeeInfo=" + canEditFeeInfo +
                '}';
    }

    /**
     * An image as a file info id and a url, both strings that stay null until set.
     */
    public static class ImageBean{
        private String fileInfoId;
        private String url;

        public String getFileInfoId() {
            return fileInfoId;
        }

        public void setFileInfoId(String fileInfoId) {
            this.fileInfoId = fileInfoId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One clock-in point: id, time, city code and name, position text, coordinates and remarks.
     */
    public static class ClockInDetailListBean {
        private int detailId;
        /**
         * A plain long that nothing here converts; its unit depends on whoever sets it.
         */
        private long clockInTime;
        private String cityCode;
        private String position;
        /**
         * The coordinates are strings, so they must be parsed before any numeric or map use, and
         * nothing here checks their range.
         */
        private String latitude;
        private String longitude;
        private String cityName;
        private String remarks;

        public int getDetailId() {
            return detailId;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public long getClockInTime() {
            return clockInTime;
        }

        public void setClockInTime(long clockInTime) {
            this.clockInTime = clockInTime;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        @Override
        public String toString() {
            // The label reads ClockInDetailDTOListBean and detailId prints as id, so log text
            // differs from the class and field names.
            return "ClockInDetailDTOListBean{" +
                    "id=" + detailId +
                    ", clockInTime=" + clockInTime +
                    ", cityCode='" + cityCode + '\'' +
                    ", position='" + position + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", remarks='" + remarks + '\'' +
                    '}';
        }
    }
}
