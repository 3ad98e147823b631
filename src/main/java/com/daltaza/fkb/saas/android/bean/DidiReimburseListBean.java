/*
 * Holds one page of ride-order records for a reimbursement list screen. The outer bean wraps a
 * single DataBean. That DataBean carries four paging counters and a List of ListBean rows. Each
 * ListBean is a plain holder with one getter and one setter per field, and no setter checks or
 * converts its input. The only built-in state is the field defaults: canCheck starts true, and
 * every other field starts at the Java default (null, 0 or false) until a setter runs. Callers
 * must therefore handle null strings, a null list and zero times or amounts.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.analyzing.IgnoreAnnotation;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * Top-level response bean for the list; its only own field is the page payload held in data.
 */
public class DidiReimburseListBean extends BaseBean {

    /**
     * Stays null until setData is called; getData hands back the same reference without copying
     * it.
     */
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results. The four int counters are stored independently and none is computed
     * from another. For example, setting totalSize to 45 and pageSize to 20 leaves totalPage at
     * whatever was last set (0 if never set) rather than 3.
     */
    public static class DataBean {
        private int pageIndex;
        private int pageSize;
        private int totalSize;
        private int totalPage;
        /**
         * May be null when never set. setList keeps the caller's List reference, so later changes
         * to that list are seen through getList.
         */
        private List<ListBean> list;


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

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored reference itself, so adding or removing items here changes this
         * bean's page content directly.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list, mixing order data with two per-row selection flags used by the
         * screen.
         */
        public static class ListBean {
            /**
             * Time values are held as raw long numbers with no unit or zone fixed in this class,
             * and they default to 0 when never set. useStartDate, useEndDate, reimPlateStartDate
             * and reimPlateEndDate are separate fields that nothing here keeps in order.
             */
            private long useEndDate;
            /**
             * 商务结算单号
             */
            private String recordId;
            /**
             * amount is a String while totalAmount is a double. The two are unrelated fields:
             * setting one never changes the other, and any arithmetic on amount requires the
             * caller to parse it first.
             */
            private String amount;
            private String orderId;
            private String approvalNo;
            private String useDidiCarSceneName;
            private String startAddressName;
            private String endAddressName;
            private long useStartDate;
            /**
             * The distance is kept as a String under this underscore name, and its accessors keep
             * the same spelling (getNormal_distance).
             */
            private String normal_distance;
            private String passengerName;
            /**
             * ordetStatus, statusDesc and auditState are three independent strings; none is
             * derived from another, so updating one leaves the others unchanged.
             */
            private String ordetStatus;
            private String costWbs;
            private long reimPlateStartDate;

            private long reimPlateEndDate;

            /**
             * Defaults to 0.0 and is stored exactly as passed to setTotalAmount.
             */
            private double totalAmount;


            /**
             * Defaults to 0; nothing here ties it to the reimPlate start and end dates.
             */
            private int plateSize;
            /**
             * Numeric id that defaults to 0. It is separate from the String ids recordId, orderId,
             * orderNo and platformOrderNo.
             */
            private int reimbursementId;
            private String settlementType;
            private String platformOrderNo;
            /**
             * Because of this initialiser, a newly built row reports isCanCheck() as true until
             * setCanCheck(false) is called. The two selection fields are the only ones in the row
             * marked with IgnoreAnnotation.
             */
            @IgnoreAnnotation
            private boolean canCheck=true;  //用于记录是否可以被选择
            /**
             * Starts false, so a newly built row is unselected.
             */
            @IgnoreAnnotation
            private boolean checkStatus; //用于记录是否被选中

            private String reimbursementName;//滴滴报销类型名称
            private String costTypeName;//滴滴费用类型
            private String costTypeAddInfo;//费用明细 补充信息
            /**
             * begin_charge_time and finish_time are long values kept apart from useStartDate and
             * useEndDate, and nothing copies one pair into the other.
             */
            private long begin_charge_time;
            private long finish_time;
            private String passengerId;

            private String costType;//费用类型uuid
            /**
             * statusDesc and statusDescColour are a text and colour pair held as plain strings;
             * the colour string's format is not checked here.
             */
            private String statusDesc;
            private String orderNo;//报账单号
            private String statusDescColour; //状态文字颜色
            private String costCenter;  //费用承担部门
            private String costCenterName; //费用承担部门名称

            private String accountingEntityCode;  //核算主体
            private String accountingEntityName;  //核算主体名称

            private String auditState; //审批状态


            public String getAccountingEntityCode() {
                return accountingEntityCode;
            }

            public void setAccountingEntityCode(String accountingEntityCode) {
                this.accountingEntityCode = accountingEntityCode;
            }

            public String getAccountingEntityName() {
                return accountingEntityName;
            }

            public void setAccountingEntityName(String accountingEntityName) {
                this.accountingEntityName = accountingEntityName;
            }

            public long getBegin_charge_time() {
                return begin_charge_time;
            }

            public void setBegin_charge_time(long begin_charge_time) {
                this.begin_charge_time = begin_charge_time;
            }

            public long getFinish_time() {
                return finish_time;
            }

            public void setFinish_time(long finish_time) {
                this.finish_time = finish_time;
            }

            public String getPassengerId() {
                return passengerId;
            }

            public void setPassengerId(String passengerId) {
                this.passengerId = passengerId;
            }

            public String getCostCenter() {
                return costCenter;
            }

            public void setCostCenter(String costCenter) {
                this.costCenter = costCenter;
            }

            public String getCostCenterName() {
                return costCenterName;
            }

            public void setCostCenterName(String costCenterName) {
                this.costCenterName = costCenterName;
            }

            public int getReimbursementId() {
                return reimbursementId;
            }

            public void setReimbursementId(int reimbursementId) {
                this.reimbursementId = reimbursementId;
            }

            public String getSettlementType() {
                return settlementType;
            }

            public void setSettlementType(String settlementType) {
                this.settlementType = settlementType;
            }

            public String getPlatformOrderNo() {
                return platformOrderNo;
            }

            public void setPlatformOrderNo(String platformOrderNo) {
                this.platformOrderNo = platformOrderNo;
            }

            public long getUseEndDate() {
                return useEndDate;
            }

            public void setUseEndDate(long useEndDate) {
                this.useEndDate = useEndDate;
            }

            public String getRecordId() {
                return recordId;
            }

            public void setRecordId(String recordId) {
                this.recordId = recordId;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getApprovalNo() {
                return approvalNo;
            }

            public void setApprovalNo(String approvalNo) {
                this.approvalNo = approvalNo;
            }

            public String getUseDidiCarSceneName() {
                return useDidiCarSceneName;
            }

            public void setUseDidiCarSceneName(String useDidiCarSceneName) {
                this.useDidiCarSceneName = useDidiCarSceneName;
            }

            public String getStartAddressName() {
                return startAddressName;
            }

            public void setStartAddressName(String startAddressName) {
                this.startAddressName = startAddressName;
            }

            public String getEndAddressName() {
                return endAddressName;
            }

            public void setEndAddressName(String endAddressName) {
                this.endAddressName = endAddressName;
            }

            public long getUseStartDate() {
                return useStartDate;
            }

            public void setUseStartDate(long useStartDate) {
                this.useStartDate = useStartDate;
            }

            public String getNormal_distance() {
                return normal_distance;
            }

            public void setNormal_distance(String normal_distance) {
                this.normal_distance = normal_distance;
            }

            public String getPassengerName() {
                return passengerName;
            }

            public void setPassengerName(String passengerName) {
                this.passengerName = passengerName;
            }

            public String getOrdetStatus() {
                return ordetStatus;
            }

            public void setOrdetStatus(String ordetStatus) {
                this.ordetStatus = ordetStatus;
            }

            public String getCostWbs() {
                return costWbs;
            }

            /**
             * Returns the stored value, which is 0 when the setter was never called.
             */
            public long getReimPlateStartDate() {
                return reimPlateStartDate;
            }

            public void setReimPlateStartDate(long reimPlateStartDate) {
                this.reimPlateStartDate = reimPlateStartDate;
            }

            public long getReimPlateEndDate() {
                return reimPlateEndDate;
            }

            public void setReimPlateEndDate(long reimPlateEndDate) {
                this.reimPlateEndDate = reimPlateEndDate;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setCostWbs(String costWbs) {
                this.costWbs = costWbs;
            }

            public int getPlateSize() {
                return plateSize;
            }

            public void setPlateSize(int plateSize) {
                this.plateSize = plateSize;
            }

            public String getReimbursementName() {
                return reimbursementName;
            }

            public void setReimbursementName(String reimbursementName) {
                this.reimbursementName = reimbursementName;
            }

            public String getCostTypeName() {
                return costTypeName;
            }

            public void setCostTypeName(String costTypeName) {
                this.costTypeName = costTypeName;
            }

            public String getCostTypeAddInfo() {
                return costTypeAddInfo;
            }

            public void setCostTypeAddInfo(String costTypeAddInfo) {
                this.costTypeAddInfo = costTypeAddInfo;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public void setStatusDesc(String statusDesc) {
                this.statusDesc = statusDesc;
            }

            public String getStatusDescColour() {
                return statusDescColour;
            }

            public void setStatusDescColour(String statusDescColour) {
                this.statusDescColour = statusDescColour;
            }

            /**
             * Returns true unless setCanCheck(false) has been called, because of the field
             * initialiser.
             */
            public boolean isCanCheck() {
                return canCheck;
            }

            public void setCanCheck(boolean canCheck) {
                this.canCheck = canCheck;
            }

            /**
             * False until set. Nothing in this class stops checkStatus from being true while
             * canCheck is false, so keeping the two consistent is the caller's job.
             */
            public boolean isCheckStatus() {
                return checkStatus;
            }

            /**
             * Stores the flag without consulting canCheck.
             */
            public void setCheckStatus(boolean checkStatus) {
                this.checkStatus = checkStatus;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            public String getCostType() {
                return costType;
            }

            public void setCostType(String costType) {
                this.costType = costType;
            }
        }
    }
}
