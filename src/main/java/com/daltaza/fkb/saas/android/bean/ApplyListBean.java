/*
 * Holds one page of apply-list results as plain mutable objects. The outer bean carries a code
 * string and a DataBean, the DataBean carries paging counters and a list of ResultBean rows, and
 * each row may carry a PageControl of per-category int and message pairs. Accessors only store and
 * return values, except two getters that substitute defaults: getCanShowCancel turns a missing
 * flag into true, and getPageControl hands back a fresh empty control when none is set. Nothing
 * here checks or derives one field from another, so keeping counters, dates and flags consistent
 * is up to whoever fills the objects.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * Outer wrapper whose data and code start null until set, so a caller reading getData().getList()
 * must handle a null data as well as a null list.
 */
public class ApplyListBean extends BaseBean {

    /**
     * The whole page payload, and the only path from this wrapper to the rows.
     */
    private DataBean data;
    /**
     * Kept as text, so any check against a status value is a string comparison made by the caller.
     */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging envelope of six int counters stored as given, plus the row list; no counter is
     * computed from another, so for example totalPage is not recalculated from totalSize and
     * pageSize here.
     */
    public static class DataBean {

        /**
         * Each counter defaults to 0 when never set, which cannot be told apart from a real zero
         * because they are primitives.
         */
        private int pageIndex;
        private int pageSize;
        private int start;
        private int totalPage;
        private int totalSize;
        private int usePage;
        /**
         * Row list held by reference and null until setList is called; getList returns this same
         * list object, so edits made through it change this bean.
         */
        private List<ResultBean> list;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public int getUsePage() {
            return usePage;
        }

        public void setUsePage(int usePage) {
            this.usePage = usePage;
        }

        public List<ResultBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show up here.
         */
        public void setList(List<ResultBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, made of mostly independent fields with two constructors and two
         * defaulting getters; every other accessor is a direct read or write.
         */
        public static class ResultBean {

            public String getTripTypeStr() {
                return tripTypeStr;
            }

            public void setTripTypeStr(String tripTypeStr) {
                this.tripTypeStr = tripTypeStr;
            }

            /** Defaults to true when the server did not send a value. */
            public Boolean getCanShowCancel() {
                // A stored FALSE is the only way to get false: null gives true and TRUE gives
                // true. The return type is boxed, but the value is never null, so unboxing the
                // result cannot throw.
                return canShowCancel == null || canShowCancel.booleanValue();
            }

            /**
             * Passing null here does not turn cancel off; it brings back the default of true seen
             * through getCanShowCancel.
             */
            public void setCanShowCancel(Boolean canShowCancel) {
                this.canShowCancel = canShowCancel;
            }

            private String tripTypeStr;
            /**
             * Boxed so that an unset value (null) can be told apart from an explicit false.
             */
            private Boolean canShowCancel;

            /**
             * Times are held as raw long values; nothing in this class converts them or checks
             * them.
             */
            private long createTime;
            private String obOrderNo,applicantName,departureCityName;
            /**
             * Both are ints rather than booleans, so any int is accepted and the meaning of each
             * number is left to the caller.
             */
            private int isFullReimbursement,supplySubmitType;
            /**
             * startDate and endDate are not checked against each other, so an endDate earlier than
             * startDate is stored as is.
             */
            private long startDate;
            private long endDate;
            private String travelCityName;
            private String colorStr;
            private String auditStateStr;
            /**
             * A status text and a message text, each set independently of the other.
             */
            private String relationStatus,relationMsg;
            /**
             * May stay null; read it through getPageControl to always get a non-null object.
             */
            private PageControl pageControl;
            private String accompanyId;
            private String auditState;
            /**
             * The booking and reimbursement booleans default to false when unset, unlike
             * canShowCancel, which reads as true when unset.
             */
            private boolean canBook;
            private boolean canBookAir;
            private boolean canBookTrain;
            private boolean canReimbursement;
            private int companyId;
            private String companyName;
            private String costCenter;
            private int createUser;
            private String deptCity;
            private String erpApprovalComments;
            private String erpStatus;
            private String erpStatusDesc;
            private String id;
            private String otherReason;
            private String profitCenter;
            private int proposerId;
            private int reasonId;
            private String reasonName;
            private boolean showReimbursement;
            private String trafficTool;
            private String travelCity;
            /**
             * Separate from travelCity and travelCityName; none of the three is filled from the
             * others.
             */
            private List<String> travelCityList;
            private String travelStatus;
            private String travelType;
            private String orderNo;
            private String proposerName;
            private String accompanyName;
            private String reason;

            public String getAuditStateStr() {
                return auditStateStr;
            }

            public void setAuditStateStr(String auditStateStr) {
                this.auditStateStr = auditStateStr;
            }

            public String getColorStr() {
                return colorStr;
            }

            public void setColorStr(String colorStr) {
                this.colorStr = colorStr;
            }

            /**
             * Returns the field read unchanged; despite the accessor name there is no negation, so
             * the value passed to setUnread comes back exactly.
             */
            public String getUnread() {
                return read;
            }

            public void setUnread(String unread) {
                this.read = unread;
            }

            /**
             * Reachable only through getUnread and setUnread.
             */
            private String read;

            /**
             * Leaves every field at its default: null for objects, 0 for numbers and false for
             * primitive booleans.
             */
            public ResultBean(){}

            /**
             * Fills only these seven fields and leaves the rest at their defaults, so for a row
             * built here getCanShowCancel() is true and getPageControl() returns an empty control.
             */
            public ResultBean(String orderNo,String travelCityName,long startDate,long endDate,String proposerName,String accompanyName,String reason){
                this.orderNo = orderNo;
                this.travelCityName = travelCityName;
                this.startDate = startDate;
                this.endDate = endDate;
                this.proposerName = proposerName;
                this.accompanyName = accompanyName;
                this.reason = reason;
            }

            public String getObOrderNo() {
                return obOrderNo;
            }

            public void setObOrderNo(String obOrderNo) {
                this.obOrderNo = obOrderNo;
            }

            public String getApplicantName() {
                return applicantName;
            }

            public void setApplicantName(String applicantName) {
                this.applicantName = applicantName;
            }

            public String getDepartureCityName() {
                return departureCityName;
            }

            public void setDepartureCityName(String departureCityName) {
                this.departureCityName = departureCityName;
            }
            /**
             * Returns the raw int; no mapping to a yes or no answer happens here.
             */
            public int getIsFullReimbursement() {
                return isFullReimbursement;
            }

            public void setIsFullReimbursement(int isFullReimbursement) {
                this.isFullReimbursement = isFullReimbursement;
            }

            public int getSupplySubmitType() {
                return supplySubmitType;
            }

            public void setSupplySubmitType(int supplySubmitType) {
                this.supplySubmitType = supplySubmitType;
            }

            public String getRelationStatus() {
                return relationStatus;
            }

            public void setRelationStatus(String relationStatus) {
                this.relationStatus = relationStatus;
            }

            public String getRelationMsg() {
                return relationMsg;
            }

            public void setRelationMsg(String relationMsg) {
                this.relationMsg = relationMsg;
            }

            /** Never returns null; an empty control is returned when none was set. */
            public PageControl getPageControl() {
                // The fallback object is created on every call and never stored, so changes made
                // to it are lost: getPageControl().setAir(1) followed by getPageControl().getAir()
                // yields 0 while the field is null. Call setPageControl first if changes must be
                // kept.
                return pageControl == null ? new PageControl() : pageControl;
            }

            /**
             * Storing null brings back the empty-object fallback in getPageControl.
             */
            public void setPageControl(PageControl pageControl) {
                this.pageControl = pageControl;
            }

            public String getErpStatusDesc() {
                return erpStatusDesc;
            }

            public void setErpStatusDesc(String erpStatusDesc) {
                this.erpStatusDesc = erpStatusDesc;
            }

            public String getErpApprovalComments() {
                return erpApprovalComments;
            }

            public void setErpApprovalComments(String erpApprovalComments) {
                this.erpApprovalComments = erpApprovalComments;
            }

            public String getErpStatus() {
                return erpStatus;
            }

            public void setErpStatus(String erpStatus) {
                this.erpStatus = erpStatus;
            }

            public boolean isCanBook() {
                return canBook;
            }

            public void setCanBook(boolean canBook) {
                this.canBook = canBook;
            }

            public boolean isCanReimbursement() {
                return canReimbursement;
            }

            public void setCanReimbursement(boolean canReimbursement) {
                this.canReimbursement = canReimbursement;
            }

            public String getAccompanyId() {
                return accompanyId;
            }

            public void setAccompanyId(String accompanyId) {
                this.accompanyId = accompanyId;
            }

            public String getAccompanyName() {
                return accompanyName;
            }

            public void setAccompanyName(String accompanyName) {
                this.accompanyName = accompanyName;
            }

            public boolean isCanBookAir() {
                return canBookAir;
            }

            public void setCanBookAir(boolean canBookAir) {
                this.canBookAir = canBookAir;
            }

            public boolean isCanBookTrain() {
                return canBookTrain;
            }

            public void setCanBookTrain(boolean canBookTrain) {
                this.canBookTrain = canBookTrain;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCostCenter() {
                return costCenter;
            }

            public void setCostCenter(String costCenter) {
                this.costCenter = costCenter;
            }

            public int getCreateUser() {
                return createUser;
            }

            public void setCreateUser(int createUser) {
                this.createUser = createUser;
            }

            public String getDeptCity() {
                return deptCity;
            }

            public void setDeptCity(String deptCity) {
                this.deptCity = deptCity;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getProfitCenter() {
                return profitCenter;
            }

            public void setProfitCenter(String profitCenter) {
                this.profitCenter = profitCenter;
            }

            public int getProposerId() {
                return proposerId;
            }

            public void setProposerId(int proposerId) {
                this.proposerId = proposerId;
            }

            public String getProposerName() {
                return proposerName;
            }

            public void setProposerName(String proposerName) {
                this.proposerName = proposerName;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public boolean isShowReimbursement() {
                return showReimbursement;
            }

            public void setShowReimbursement(boolean showReimbursement) {
                this.showReimbursement = showReimbursement;
            }

            public String getTrafficTool() {
                return trafficTool;
            }

            public void setTrafficTool(String trafficTool) {
                this.trafficTool = trafficTool;
            }

            public String getTravelCity() {
                return travelCity;
            }

            public void setTravelCity(String travelCity) {
                this.travelCity = travelCity;
            }

            public String getTravelStatus() {
                return travelStatus;
            }

            public void setTravelStatus(String travelStatus) {
                this.travelStatus = travelStatus;
            }

            public String getTravelType() {
                return travelType;
            }

            public void setTravelType(String travelType) {
                this.travelType = travelType;
            }

            /**
             * Returns the stored list itself, possibly null; there is no empty-list fallback like
             * the one in getPageControl.
             */
            public List<String> getTravelCityList() {
                return travelCityList;
            }

            public void setTravelCityList(List<String> travelCityList) {
                this.travelCityList = travelCityList;
            }

            public int getReasonId() {
                return reasonId;
            }

            public void setReasonId(int reasonId) {
                this.reasonId = reasonId;
            }

            public String getReasonName() {
                return reasonName;
            }

            public void setReasonName(String reasonName) {
                this.reasonName = reasonName;
            }

            public String getOtherReason() {
                return otherReason;
            }

            public void setOtherReason(String otherReason) {
                this.otherReason = otherReason;
            }

            /**
             * Five pairs of an int and a message string, one pair per category; the class stores
             * them as is and gives the int values no meaning.
             */
            public static class PageControl {
                /**
                 * Each int defaults to 0 and each message to null, which is exactly what a
                 * fallback instance from getPageControl holds.
                 */
                private int ctripBus;
                private String ctripBusMsg;
                private int train;
                private String trainMsg;
                private int air;
                private String airMsg;
                private int dolmus;
                private String dolmusMsg;
                private int reserve;
                private String reserveMsg;

                public int getCtripBus() {
                    return ctripBus;
                }

                public void setCtripBus(int ctripBus) {
                    this.ctripBus = ctripBus;
                }

                public String getCtripBusMsg() {
                    return ctripBusMsg;
                }

                public void setCtripBusMsg(String ctripBusMsg) {
                    this.ctripBusMsg = ctripBusMsg;
                }

                public int getTrain() {
                    return train;
                }

                public void setTrain(int train) {
                    this.train = train;
                }

                public String getTrainMsg() {
                    return trainMsg;
                }

                public void setTrainMsg(String trainMsg) {
                    this.trainMsg = trainMsg;
                }

                public int getAir() {
                    return air;
                }

                public void setAir(int air) {
                    this.air = air;
                }

                public String getAirMsg() {
                    return airMsg;
                }

                public void setAirMsg(String airMsg) {
                    this.airMsg = airMsg;
                }

                public int getDolmus() {
                    return dolmus;
                }

                public void setDolmus(int dolmus) {
                    this.dolmus = dolmus;
                }

                public String getDolmusMsg() {
                    return dolmusMsg;
                }

                public void setDolmusMsg(String dolmusMsg) {
                    this.dolmusMsg = dolmusMsg;
                }

                public int getReserve() {
                    return reserve;
                }

                public void setReserve(int reserve) {
                    this.reserve = reserve;
                }

                public String getReserveMsg() {
                    return reserveMsg;
                }

                public void setReserveMsg(String reserveMsg) {
                    this.reserveMsg = reserveMsg;
                }
            }

            /**
             * The createTime, startDate and endDate getters return the raw long, where 0 means the
             * value was never set or was set to 0.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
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

            /**
             * Also filled by the seven-argument constructor, so rows built that way have it set
             * even when travelCity and travelCityList are null.
             */
            public String getTravelCityName() {
                return travelCityName;
            }

            public void setTravelCityName(String travelCityName) {
                this.travelCityName = travelCityName;
            }
        }
    }
}
