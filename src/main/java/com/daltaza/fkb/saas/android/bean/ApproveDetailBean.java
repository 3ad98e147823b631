/*
 * Holds the detail of one approval item as a tree of plain fields. The top-level object wraps a
 * DataBean, which carries batch and history flags, the multi-level records and a DtModelBean. The
 * model holds the item's amounts, states, trip, over-standard and check data, several record
 * lists, and its own trip-info and content-detail objects. Every accessor only returns or assigns
 * its field, with no checks or derived values, and lists and objects are kept by reference. Until
 * set, object fields read as null and primitives as 0, 0.0 or false, so a walk from getData()
 * downward must check each level for null.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import java.util.List;

/**
 * Top-level wrapper whose only own state is data; getData() returns null until setData has been
 * called.
 */
public class ApproveDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference it is given, so later changes made through that DataBean are seen by
     * every holder of this wrapper.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload with the item's identifiers, two display flags, the detail model and the multi-level
     * records; the lists and objects it returns are the very instances passed to its setters, not
     * copies.
     */
    public static class DataBean {
        private String bussId;
        /**
         * showHistory and showFlowHis are independent booleans, both false until set; nothing in
         * this class ties one to the other.
         */
        private boolean showHistory;
        /**
         * Kept as a String here, while the record list's batchNo is an int, so matching the two
         * needs a conversion such as Integer.parseInt, which throws NumberFormatException on
         * non-numeric text.
         */
        private String batchNo;
        private boolean showFlowHis;
        private DtModelBean dtModel;
        /**
         * Same element type as flowNodeHisVoList and flowNodeList inside DtModelBean, so code
         * written for NodeHisListBean handles entries from any of the three; a null list and an
         * empty list are different states here.
         */
        private List<NodeHisListBean> nodeHisList; //多级审批操作记录
        public String getBussId() {
            return bussId;
        }

        public void setBussId(String bussId) {
            this.bussId = bussId;
        }

        public boolean isShowHistory() {
            return showHistory;
        }

        public void setShowHistory(boolean showHistory) {
            this.showHistory = showHistory;
        }

        public String getBatchNo() {
            return batchNo;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public boolean isShowFlowHis() {
            return showFlowHis;
        }

        public void setShowFlowHis(boolean showFlowHis) {
            this.showFlowHis = showFlowHis;
        }

        public DtModelBean getDtModel() {
            return dtModel;
        }

        public void setDtModel(DtModelBean dtModel) {
            this.dtModel = dtModel;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this bean's contents.
         */
        public List<NodeHisListBean> getNodeHisList() {
            return nodeHisList;
        }

        public void setNodeHisList(List<NodeHisListBean> nodeHisList) {
            this.nodeHisList = nodeHisList;
        }


        /**
         * Detail model of the item: identifiers, amounts, audit state, nested trip and
         * over-standard data, risk-check lists, and the single-level records and full node list,
         * which are held apart from the multi-level list on DataBean.
         */
        public static class DtModelBean {

            private int changed;
            private int companyId;
            /**
             * Typed as Object, like stayFlag, pageView, trainingFlag and the fee fields below, so
             * these hold whatever value is set without conversion; a reader must check the runtime
             * type before casting, and a wrong cast fails with ClassCastException.
             */
            private Object costCenter;
            private Object costType;
            private String costTypeAddInfo;
            /**
             * A long, unlike the int ids around it, so values past Integer.MAX_VALUE (2147483647)
             * fit without overflow.
             */
            private long createTime;
            private int createUser;
            private DidiApproveDetailBean didiInfoForAuditDTO; //嘀嘀消费详情
            private DtContentDetailBeanX dtContentDetail;
            private String id;
            /**
             * Separate from the profitCenter inside bizTripInfoVo; setting one leaves the other
             * unchanged.
             */
            private String profitCenter;//利润中心
            private int reimbursementId;
            private Object stayFlag;
            private Object pageView;
            /**
             * A float keeps only about seven significant digits, so an amount set as 123456.78
             * reads back as 123456.78125; round or format before display or exact comparison.
             */
            private float totalAmount;
            private String orderNo;
            /**
             * Held as text, so checks must compare strings, for example
             * "4".equals(getAuditState()), which gives false rather than throwing when the field
             * is null.
             */
            private String auditState;//审批状态1待审核 2：审批中 3：审批通过 4：审批不通过
            /**
             * Whatever type was set is kept as is, and an Integer 2 is not equal to the String "2"
             * under equals, so normalise the value before comparing it with a code.
             */
            private Object trainingFlag; //出差培训报销标识 0/1-是 2-否；出差不展示
            private String tripOrderNo;//关联的出差单号
            private Object platformTotalAmount; //报销出差平台费
            /**
             * platformTotalAmount, publicFee, otherFee and personTotalAmount are Objects while
             * totalAmount and foodFee are floats, so arithmetic across them needs an explicit
             * conversion and a null check on each Object first.
             */
            private Object publicFee;
            private Object otherFee;
            private BizTripInfoVoBean bizTripInfoVo;

            private Object personTotalAmount;
            /**
             * Also a float, with the same precision limit as totalAmount.
             */
            private float foodFee;
            /**
             * An int, so a bean where it was never set reads 0, the same as a real count of zero.
             */
            private int attachmentCount;
            //出差住房超标申请流程中的属性
            private ExceedingStandardApplyBean.DataBean bizOverBookingInfoDTO;
            /**
             * Single-level records, using the same element type as the multi-level nodeHisList on
             * DataBean; this class fills neither from the other, so each list stays null until its
             * own setter runs.
             */
            private List<NodeHisListBean> flowNodeHisVoList; //单级审批操作记录
            /**出差流程中的出差行程**/
            private List<SubsidyRelationBean> scheduleObjs;

            /**
             * 系统规则校验项
             */
            private List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList; //列表
            /**
             * 流程列表(包括未流转到的)
             */
            private List<NodeHisListBean> flowNodeList;
            /**
             * Trip-side counterpart of bizReimRiskTaskMsgDetailDtoList with the same element type;
             * the two lists are held separately and never merged here.
             */
            private List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList;

            /**加急标识 1-是，2-否，当不存在加急环节时为null**/
            private String isUrgentTrip;

            /**
             * Returns "1", "2" or null, so "1".equals(getIsUrgentTrip()) is false for both "2" and
             * null without a NullPointerException.
             */
            public String getIsUrgentTrip() {
                return isUrgentTrip;
            }

            public void setIsUrgentTrip(String isUrgentTrip) {
                this.isUrgentTrip = isUrgentTrip;
            }

            /**
             * An int, so an unset value reads as 0 and cannot be told apart from a real 0.
             */
            public int getChanged() {
                return changed;
            }

            public void setChanged(int changed) {
                this.changed = changed;
            }

            public List<SystemCheckListBean> getBizTripRiskTaskMsgDetailDtoList() {
                return bizTripRiskTaskMsgDetailDtoList;
            }

            public void setBizTripRiskTaskMsgDetailDtoList(List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList) {
                this.bizTripRiskTaskMsgDetailDtoList = bizTripRiskTaskMsgDetailDtoList;
            }

            public void setFlowNodeList(List<NodeHisListBean> flowNodeList) {
                this.flowNodeList = flowNodeList;
            }

            public List<NodeHisListBean> getFlowNodeList() {
                return flowNodeList;
            }

            /**
             * Stores the consumption detail object as given; the getter returns that same
             * reference.
             */
            public void setDidiInfoForAuditDTO(DidiApproveDetailBean didiInfoForAuditDTO) {
                this.didiInfoForAuditDTO = didiInfoForAuditDTO;
            }

            public DidiApproveDetailBean getDidiInfoForAuditDTO() {
                return didiInfoForAuditDTO;
            }


            /**
             * Returns the nested DataBean of ExceedingStandardApplyBean, so the over-standard data
             * has that class's shape rather than a type of its own here.
             */
            public ExceedingStandardApplyBean.DataBean getBizOverBookingInfoDTO() {
                return bizOverBookingInfoDTO;
            }

            public void setBizOverBookingInfoDTO(ExceedingStandardApplyBean.DataBean bizOverBookingInfoDTO) {
                this.bizOverBookingInfoDTO = bizOverBookingInfoDTO;
            }

            /**
             * Trip schedule entries as SubsidyRelationBean; nothing here replaces null with an
             * empty list, so callers must check for null before iterating.
             */
            public List<SubsidyRelationBean> getScheduleObjs() {
                return scheduleObjs;
            }

            public void setScheduleObjs(List<SubsidyRelationBean> scheduleObjs) {
                this.scheduleObjs = scheduleObjs;
            }

            public List<SystemCheckListBean> getBizReimRiskTaskMsgDetailDtoList() {
                return bizReimRiskTaskMsgDetailDtoList;
            }

            public void setBizReimRiskTaskMsgDetailDtoList(List<SystemCheckListBean> bizReimRiskTaskMsgDetailDtoList) {
                this.bizReimRiskTaskMsgDetailDtoList = bizReimRiskTaskMsgDetailDtoList;
            }

            /**
             * Returns the nested trip object, null until set; its fields are independent copies of
             * nothing in this model, even where names match.
             */
            public BizTripInfoVoBean getBizTripInfoVo() {
                return bizTripInfoVo;
            }

            public void setBizTripInfoVo(BizTripInfoVoBean bizTripInfoVo) {
                this.bizTripInfoVo = bizTripInfoVo;
            }

            public String getProfitCenter() {
                return profitCenter;
            }

            public void setProfitCenter(String profitCenter) {
                this.profitCenter = profitCenter;
            }

            public Object getTrainingFlag() {
                return trainingFlag;
            }

            public void setTrainingFlag(Object trainingFlag) {
                this.trainingFlag = trainingFlag;
            }

            public String getAuditState() {
                return auditState;
            }

            public void setAuditState(String auditState) {
                this.auditState = auditState;
            }

            /**
             * Returns the X variant, which has the same five fields as
             * BizTripInfoVoBean.DtContentDetailBean but is a separate type, so one cannot be
             * passed where the other is expected.
             */
            public DtContentDetailBeanX getDtContentDetail() {
                return dtContentDetail;
            }

            public void setDtContentDetail(DtContentDetailBeanX dtContentDetail) {
                this.dtContentDetail = dtContentDetail;
            }

            public Object getCostType() {
                return costType;
            }

            public void setCostType(Object costType) {
                this.costType = costType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * An int, unlike the String id, so an unset value reads as 0 rather than null.
             */
            public int getReimbursementId() {
                return reimbursementId;
            }

            public void setReimbursementId(int reimbursementId) {
                this.reimbursementId = reimbursementId;
            }

            public Object getPlatformTotalAmount() {
                return platformTotalAmount;
            }

            public void setPlatformTotalAmount(Object platformTotalAmount) {
                this.platformTotalAmount = platformTotalAmount;
            }

            public Object getPublicFee() {
                return publicFee;
            }

            public void setPublicFee(Object publicFee) {
                this.publicFee = publicFee;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public Object getCostCenter() {
                return costCenter;
            }

            public void setCostCenter(Object costCenter) {
                this.costCenter = costCenter;
            }

            public Object getOtherFee() {
                return otherFee;
            }

            public void setOtherFee(Object otherFee) {
                this.otherFee = otherFee;
            }

            public String getCostTypeAddInfo() {
                return costTypeAddInfo;
            }

            public void setCostTypeAddInfo(String costTypeAddInfo) {
                this.costTypeAddInfo = costTypeAddInfo;
            }

            public Object getStayFlag() {
                return stayFlag;
            }

            public void setStayFlag(Object stayFlag) {
                this.stayFlag = stayFlag;
            }

            public Object getPageView() {
                return pageView;
            }

            public void setPageView(Object pageView) {
                this.pageView = pageView;
            }

            public float getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(float totalAmount) {
                this.totalAmount = totalAmount;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public Object getPersonTotalAmount() {
                return personTotalAmount;
            }

            public void setPersonTotalAmount(Object personTotalAmount) {
                this.personTotalAmount = personTotalAmount;
            }

            public float getFoodFee() {
                return foodFee;
            }

            public void setFoodFee(float foodFee) {
                this.foodFee = foodFee;
            }

            /**
             * Returns the stored count unchanged; it is not computed from any list in this bean.
             */
            public int getAttachmentCount() {
                return attachmentCount;
            }

            public void setAttachmentCount(int attachmentCount) {
                this.attachmentCount = attachmentCount;
            }

            public int getCreateUser() {
                return createUser;
            }

            public void setCreateUser(int createUser) {
                this.createUser = createUser;
            }

            public String getTripOrderNo() {
                return tripOrderNo;
            }

            public void setTripOrderNo(String tripOrderNo) {
                this.tripOrderNo = tripOrderNo;
            }

            public List<NodeHisListBean> getFlowNodeHisVoList() {
                return flowNodeHisVoList;
            }

            public void setFlowNodeHisVoList(List<NodeHisListBean> flowNodeHisVoList) {
                this.flowNodeHisVoList = flowNodeHisVoList;
            }



            /**
             * Trip information attached to the detail. Several names match DtModelBean fields with
             * other types: flowNodeHisVoList and costTypeAddInfo are Object here, while costCenter
             * and costType are String here and Object there. Values therefore cannot be copied
             * between the two classes without conversion.
             */
            public static class BizTripInfoVoBean {
                /**
                 * Unlike the model's list of the same name, typed as Object, so a caller needs an
                 * instanceof List check before iterating.
                 */
                private Object flowNodeHisVoList;
                private Object reimbursementIdList;
                private Object deptId;
                private String companyName;

                /**
                 * Declared between the field declarations; member order in a Java class does not
                 * change behaviour, so these accessors work like the rest.
                 */
                public String getCompanyName() {
                    return companyName;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }


                private Object userMap;
                private Object costTypeAddInfo;
                private Object pageView;
                private String accompanyId;
                private String accompanyName;
                /**
                 * Compared as a String like the model's auditState; nothing here keeps it in step
                 * with DtModelBean's auditState.
                 */
                private String auditState; //审批状态 4：审批不通过
                private Object auditUser;
                private int companyId;

                private String costCenter;
                private String costType;
                private long createTime;
                private int createUser;
                private String deptCity;
                private Object deptName;
                private DtContentDetailBean dtContentDetail;
                private Object dtTemplate;
                /**
                 * endDate and startDate are longs with no ordering check, so an endDate earlier
                 * than startDate is stored as given and endDate minus startDate would then be
                 * negative.
                 */
                private long endDate;
                private String id;
                private String orderNo;
                private String profitCenter;
                private int proposerId;
                private Object proposerName;
                private String reason;
                /**
                 * False until set, like every boolean here.
                 */
                private boolean showReimbursement;
                private long startDate;
                private String trafficTool;
                private String travelCity;
                private String travelCityName;
                private String travelStatus;
                private String travelType;

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public Object getDeptName() {
                    return deptName;
                }

                public void setDeptName(Object deptName) {
                    this.deptName = deptName;
                }

                public long getEndDate() {
                    return endDate;
                }

                public void setEndDate(long endDate) {
                    this.endDate = endDate;
                }

                public Object getFlowNodeHisVoList() {
                    return flowNodeHisVoList;
                }

                public void setFlowNodeHisVoList(Object flowNodeHisVoList) {
                    this.flowNodeHisVoList = flowNodeHisVoList;
                }

                public int getProposerId() {
                    return proposerId;
                }

                public void setProposerId(int proposerId) {
                    this.proposerId = proposerId;
                }

                public String getTrafficTool() {
                    return trafficTool;
                }

                public void setTrafficTool(String trafficTool) {
                    this.trafficTool = trafficTool;
                }

                public String getProfitCenter() {
                    return profitCenter;
                }

                public void setProfitCenter(String profitCenter) {
                    this.profitCenter = profitCenter;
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

                public String getAuditState() {
                    return auditState;
                }

                public void setAuditState(String auditState) {
                    this.auditState = auditState;
                }

                public DtContentDetailBean getDtContentDetail() {
                    return dtContentDetail;
                }

                public void setDtContentDetail(DtContentDetailBean dtContentDetail) {
                    this.dtContentDetail = dtContentDetail;
                }

                public String getTravelType() {
                    return travelType;
                }

                public void setTravelType(String travelType) {
                    this.travelType = travelType;
                }

                public String getCostType() {
                    return costType;
                }

                public void setCostType(String costType) {
                    this.costType = costType;
                }

                public String getTravelCityName() {
                    return travelCityName;
                }

                public void setTravelCityName(String travelCityName) {
                    this.travelCityName = travelCityName;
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

                public String getCostCenter() {
                    return costCenter;
                }

                public void setCostCenter(String costCenter) {
                    this.costCenter = costCenter;
                }

                public Object getDeptId() {
                    return deptId;
                }

                public void setDeptId(Object deptId) {
                    this.deptId = deptId;
                }

                public Object getUserMap() {
                    return userMap;
                }

                public void setUserMap(Object userMap) {
                    this.userMap = userMap;
                }

                public Object getCostTypeAddInfo() {
                    return costTypeAddInfo;
                }

                public void setCostTypeAddInfo(Object costTypeAddInfo) {
                    this.costTypeAddInfo = costTypeAddInfo;
                }

                public Object getDtTemplate() {
                    return dtTemplate;
                }

                public void setDtTemplate(Object dtTemplate) {
                    this.dtTemplate = dtTemplate;
                }

                public Object getPageView() {
                    return pageView;
                }

                public void setPageView(Object pageView) {
                    this.pageView = pageView;
                }

                public Object getReimbursementIdList() {
                    return reimbursementIdList;
                }

                public void setReimbursementIdList(Object reimbursementIdList) {
                    this.reimbursementIdList = reimbursementIdList;
                }

                public int getCompanyId() {
                    return companyId;
                }

                public void setCompanyId(int companyId) {
                    this.companyId = companyId;
                }

                public Object getProposerName() {
                    return proposerName;
                }

                public void setProposerName(Object proposerName) {
                    this.proposerName = proposerName;
                }

                public String getTravelStatus() {
                    return travelStatus;
                }

                public void setTravelStatus(String travelStatus) {
                    this.travelStatus = travelStatus;
                }

                public boolean isShowReimbursement() {
                    return showReimbursement;
                }

                public void setShowReimbursement(boolean showReimbursement) {
                    this.showReimbursement = showReimbursement;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getTravelCity() {
                    return travelCity;
                }

                public void setTravelCity(String travelCity) {
                    this.travelCity = travelCity;
                }

                public Object getAuditUser() {
                    return auditUser;
                }

                public void setAuditUser(Object auditUser) {
                    this.auditUser = auditUser;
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

                public long getStartDate() {
                    return startDate;
                }

                public void setStartDate(long startDate) {
                    this.startDate = startDate;
                }




                /**
                 * Content detail holding dtContent as an unparsed String; any structure inside
                 * that text is left to whoever reads it.
                 */
                public static class DtContentDetailBean {

                    private long createTime;
                    private String dtContent;
                    /**
                     * id is an int while relationId is a String, so the two cannot be compared
                     * directly.
                     */
                    private int id;
                    private String relationId;
                    private int templateId;

                    public long getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(long createTime) {
                        this.createTime = createTime;
                    }

                    public String getRelationId() {
                        return relationId;
                    }

                    public void setRelationId(String relationId) {
                        this.relationId = relationId;
                    }

                    public String getDtContent() {
                        return dtContent;
                    }

                    public void setDtContent(String dtContent) {
                        this.dtContent = dtContent;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getTemplateId() {
                        return templateId;
                    }

                    public void setTemplateId(int templateId) {
                        this.templateId = templateId;
                    }
                }
            }

            /**
             * Field for field the same as BizTripInfoVoBean.DtContentDetailBean but a distinct
             * class; a change to one's fields does not carry over to the other.
             */
            public static class DtContentDetailBeanX {

                private long createTime;
                private String dtContent;
                private int id;
                private String relationId;
                private int templateId;

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getRelationId() {
                    return relationId;
                }

                public void setRelationId(String relationId) {
                    this.relationId = relationId;
                }

                public String getDtContent() {
                    return dtContent;
                }

                public void setDtContent(String dtContent) {
                    this.dtContent = dtContent;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getTemplateId() {
                    return templateId;
                }

                public void setTemplateId(int templateId) {
                    this.templateId = templateId;
                }
            }
        }


    }
}
