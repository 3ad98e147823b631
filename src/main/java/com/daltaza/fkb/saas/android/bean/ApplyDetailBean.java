/*
 * Models the response for an approval or application detail: a BaseBean carrying a string code and
 * a DataBean payload. DataBean describes a form template through fee-type settings, a list of
 * label/text rule entries and a list of DtComponentListBean form components. Each component keeps
 * raw option and extra-property strings next to their parsed lists: OptionsJsonObjectBean entries
 * plug into BaseSelectBean selection, and OtherpropJsonObjectBean carries per-field settings with
 * nested option, date option and travel rule lists. Several getters normalise raw values: text
 * flags become booleans, dashes in date formats become slashes, and a null value or data comes
 * back as an empty string.
 */
package com.daltaza.fkb.saas.android.bean;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.analyzing.IgnoreAnnotation;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import com.daltaza.fkb.saas.android.dt.logic.BaseLogic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 描述：审批or申请的详情
 */

public class ApplyDetailBean extends BaseBean {

    /**
     * Response code kept as a string, separate from the data payload.
     */
    private String code;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Payload of the detail response; Serializable along with its nested classes, so it can be
     * passed whole between components.
     */
    public static class DataBean implements Serializable{
        private int companyid;
        private int id;
        private long createtime;
        private String name;
        private String defaultTax;
        /**
         * Returned exactly as stored, so callers see null when the list was never set.
         */
        private List<DtComponentListBean> dtComponentList;
        private List<RuleInfoList> ruleInfoList;
        private String feeTypeDesc;
        private String feeDetailName;
        private int feeType;
        private boolean autoFlag;
        /**
         * Explicitly starts at 0, the same as the int default.
         */
        private int automaticUpdateTime=0;
        private int showTab;
        private int   subsidyComputeWay;
        private long  templateId;

        public int getShowTab() {
            return showTab;
        }

        public void setShowTab(int showTab) {
            this.showTab = showTab;
        }

        public long getTemplateId() {
            return templateId;
        }

        public void setTemplateId(long templateId) {
            this.templateId = templateId;
        }

        public String getFeeTypeDesc() {
            return feeTypeDesc;
        }

        public String getFeeDetailName() {
            return feeDetailName;
        }

        public void setFeeDetailName(String feeDetailName) {
            this.feeDetailName = feeDetailName;
        }

        public void setFeeTypeDesc(String feeTypeDesc) {
            this.feeTypeDesc = feeTypeDesc;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public String getDefaultTax() {
            return defaultTax;
        }

        public void setDefaultTax(String defaultTax) {
            this.defaultTax = defaultTax;
        }

        public List<RuleInfoList> getRuleInfoList() {
            return ruleInfoList;
        }

        public void setRuleInfoList(List<RuleInfoList> ruleInfoList) {
            this.ruleInfoList = ruleInfoList;
        }

        public int getCompanyid() {
            return companyid;
        }

        public void setCompanyid(int companyid) {
            this.companyid = companyid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DtComponentListBean> getDtComponentList() {
            return dtComponentList;
        }

        public void setDtComponentList(List<DtComponentListBean> dtComponentList) {
            this.dtComponentList = dtComponentList;
        }

        public boolean isAutoFlag() {
            return autoFlag;
        }

        public void setAutoFlag(boolean autoFlag) {
            this.autoFlag = autoFlag;
        }

        public int getAutomaticUpdateTime() {
            return automaticUpdateTime;
        }

        public void setAutomaticUpdateTime(int automaticUpdateTime) {
            this.automaticUpdateTime = automaticUpdateTime;
        }

        public int getSubsidyComputeWay() {
            return subsidyComputeWay;
        }

        public void setSubsidyComputeWay(int subsidyComputeWay) {
            this.subsidyComputeWay = subsidyComputeWay;
        }

        /**
         * Lists only identity, name and the two lists; fee, tax, tab and template fields are
         * omitted.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "companyid=" + companyid +
                    ", id=" + id +
                    ", createtime=" + createtime +
                    ", name='" + name + '\'' +
                    ", dtComponentList=" + dtComponentList +
                    ", ruleInfoList=" + ruleInfoList +
                    '}';
        }

        /**
         * One displayable rule entry: a label paired with its rule text.
         */
        public static class RuleInfoList implements Serializable{
            private String label;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getRuleInfo() {
                return ruleInfo;
            }

            public void setRuleInfo(String ruleInfo) {
                this.ruleInfo = ruleInfo;
            }

            private String ruleInfo;

            @Override
            public String toString() {
                return "RuleInfoList{" +
                        "label='" + label + '\'' +
                        ", ruleInfo='" + ruleInfo + '\'' +
                        '}';
            }
        }


        /**
         * One dynamic form component. The raw options and otherprop strings live beside the parsed
         * optionsJsonObject and otherpropJsonObject lists. Nothing in this class keeps them in
         * step, so whoever fills one form must fill the other if both are read.
         */
        public static class DtComponentListBean implements Serializable{

            /**
             * The fields marked with IgnoreAnnotation (card replacement date and reason, start and
             * end dates, reason, logic, pictures and feeAndcostType) are tagged for the base
             * module's analyzing package. The other fields carry no tag.
             */
            @IgnoreAnnotation
            private String cardReplacementDate;
            @IgnoreAnnotation
            private String cardReplacementReason;
            private boolean fileUpload;
            /**
             * Defaults to true, so a component is editable unless something turns it off.
             */
            private boolean canModify=true;
            private int maxlen;
            private String placeholder;
            private String style;
            @IgnoreAnnotation
            private long endDate;
            @IgnoreAnnotation
            private long startDate;
            private int id;
            private int componentid;
            private String value;
            private String label;
            private String type;
            private long createtime;
            private String required;
            private int companyId;
            private String dateformat;
            private String options;
            private String otherprop;
            private String data;
            @IgnoreAnnotation
            private String reason;

            /**
             * Plain int with a default of 0; its field is declared just below these accessors.
             */
            public int getManualModification() {
                return manualModification;
            }

            public void setManualModification(int manualModification) {
                this.manualModification = manualModification;
            }

            private int manualModification;
            private List<OptionsJsonObjectBean> optionsJsonObject;
            private List<OtherpropJsonObjectBean> otherpropJsonObject;
            /**
             * Holds a BaseLogic object alongside the component's data.
             */
            @IgnoreAnnotation
            private BaseLogic logic;
            /**
             * Boxed so it can stay null when no value was given; callers that unbox it must handle
             * null.
             */
            private Integer reApproval;
            @IgnoreAnnotation
            private List<PicBean> picBeans;


            public void setFileUpload(boolean fileUpload) {
                this.fileUpload = fileUpload;
            }
            public boolean isFileUpload() {
                return fileUpload;
            }





            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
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
             * No-argument constructor; every field keeps its default, including canModify true.
             */
            public DtComponentListBean(){}
            /**
             * Builds a component from id, label and a ready option list. value stays null, so
             * getValue returns an empty string.
             */
            public DtComponentListBean(int  componentid, String label, List<OptionsJsonObjectBean> optionsJsonObjectBeans){
                this.componentid=componentid;
                this.label=label;
                this.optionsJsonObject=optionsJsonObjectBeans;
            }

            /**
             * Builds a component from id, value and label only; options and other properties stay
             * null.
             */
            public DtComponentListBean(int componentid, String value, String label) {
                this.componentid = componentid;
                this.value = value;
                this.label = label;
            }

            public String getCardReplacementReason() {
                return cardReplacementReason;
            }

            public void setCardReplacementReason(String cardReplacementReason) {
                this.cardReplacementReason = cardReplacementReason;
            }

            public String getCardReplacementDate() {
                return cardReplacementDate;
            }

            public void setCardReplacementDate(String cardReplacementDate) {
                this.cardReplacementDate = cardReplacementDate;
            }

            public List<PicBean> getPicBeans() {
                return picBeans;
            }

            public void setPicBeans(List<PicBean> picBeans) {
                this.picBeans = picBeans;
            }

            public boolean isCanModify() {
                return canModify;
            }

            public void setCanModify(boolean canModify) {
                this.canModify = canModify;
            }

            public Integer getReApproval() {
                return reApproval;
            }

            public void setReApproval(Integer reApproval) {
                this.reApproval = reApproval;
            }

            public BaseLogic getLogic() {
                return logic;
            }

            public void setLogic(BaseLogic logic) {
                this.logic = logic;
            }


            public boolean isFeeAndcostType() {
                return feeAndcostType;
            }

            public void setFeeAndcostType(boolean feeAndcostType) {
                this.feeAndcostType = feeAndcostType;
            }

            @IgnoreAnnotation
            private boolean feeAndcostType;

            public String getData() {
                // A null data field comes back as an empty string, so callers can call string
                // methods without a null check.
                return data==null?"":data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public int getMaxlen() {
                return maxlen;
            }

            public void setMaxlen(int maxlen) {
                this.maxlen = maxlen;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public int getStyle() {
                // Parses the stored text with Integer.valueOf, so style must hold a decimal
                // integer: "2" gives 2, while a null or non-numeric style throws
                // NumberFormatException.
                return Integer.valueOf(style);
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Reads componentid; the setter below uses the lowercase spelling setComponentid.
             */
            public int getComponentId() {
                return componentid;
            }


            public void setComponentid(int componentid) {
                this.componentid = componentid;
            }

            public String getValue() {
                // Returns an empty string in place of null, matching getData.
                return value==null?"":value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getCreatetime() {
                return createtime;
            }

            public void setCreatetime(long createtime) {
                this.createtime = createtime;
            }

            /**
             * The flag arrives as text. Null or empty means false; otherwise the text is
             * lowercased with the default locale and compared with "true", so "TRUE" and "True"
             * give true while "yes" or "1" give false.
             */
            public boolean getRequired() {
                if (TextUtils.isEmpty(required)) {
                    return false;
                }
                return "true".equals(required.toLowerCase(Locale.getDefault()));
            }

            public void setRequired(String required) {
                this.required = required;
            }

            public int getCompanyId() {
                return companyId;
            }

            public void setCompanyId(int companyId) {
                this.companyId = companyId;
            }

            public String getDateformat() {
                // Turns dashes into slashes, for example "yyyy-MM-dd" into "yyyy/MM/dd"; a null
                // format stays null here, unlike the other-properties getter, which supplies a
                // default.
                return dateformat != null ? dateformat.replaceAll("-", "/") : null;
            }

            public void setDateformat(String dateformat) {
                this.dateformat = dateformat;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getOtherprop() {
                return otherprop;
            }

            public void setOtherprop(String otherprop) {
                this.otherprop = otherprop;
            }

            public List<OptionsJsonObjectBean> getOptionsJsonObject() {
                return optionsJsonObject;
            }

            public void setOptionsJsonObject(List<OptionsJsonObjectBean> optionsJsonObject) {
                this.optionsJsonObject = optionsJsonObject;
            }

            public List<OtherpropJsonObjectBean> getOtherpropJsonObject() {
                return otherpropJsonObject;
            }

            public void setOtherpropJsonObject(List<OtherpropJsonObjectBean> otherpropJsonObject) {
                this.otherpropJsonObject = otherpropJsonObject;
            }

            /**
             * Prints the core template fields and both parsed lists but none of the
             * IgnoreAnnotation fields, fileUpload, canModify or reApproval.
             */
            @Override
            public String toString() {
                return "DtComponentListBean{" +
                        "maxlen=" + maxlen +
                        ", placeholder='" + placeholder + '\'' +
                        ", style='" + style + '\'' +
                        ", id=" + id +
                        ", componentid=" + componentid +
                        ", value='" + value + '\'' +
                        ", label='" + label + '\'' +
                        ", type='" + type + '\'' +
                        ", createtime=" + createtime +
                        ", required='" + required + '\'' +
                        ", companyId=" + companyId +
                        ", dateformat='" + dateformat + '\'' +
                        ", options='" + options + '\'' +
                        ", otherprop='" + otherprop + '\'' +
                        ", data='" + data + '\'' +
                        ", optionsJsonObject=" + optionsJsonObject +
                        ", otherpropJsonObject=" + otherpropJsonObject +
                        '}';
            }


            /**
             * A selectable option in a component. It maps label to getShowContent and value to
             * getContentValue for the BaseSelectBean machinery, and wbsTypeList holds child
             * options of the same type.
             */
            public static class OptionsJsonObjectBean extends BaseSelectBean implements Serializable{
                private  List<OptionsJsonObjectBean> wbsTypeList;
                /**
                 * Boxed Boolean defaulting to true; both canSelect and isCanHighLight treat null
                 * as true, so only an explicit false blocks selection.
                 */
                private Boolean canHighLight=true;

                public List<OptionsJsonObjectBean> getWbsTypeList() {
                    // When the list is null a fresh empty list is returned but not stored, so
                    // items added to that returned list are lost.
                    return wbsTypeList==null?new ArrayList<OptionsJsonObjectBean>():wbsTypeList;
                }

                public void setWbsTypeList(List<OptionsJsonObjectBean> wbsTypeList) {
                    this.wbsTypeList = wbsTypeList;
                }

                /**
                 * There is no no-argument constructor; each instance needs at least a label and
                 * value.
                 */
                public OptionsJsonObjectBean(String label, String value) {
                    this.label = label;
                    this.value = value;

                }
                @Override
                public boolean canSelect() {

                    return canHighLight==null||canHighLight;
                }

                public boolean isCanHighLight() {
                    return canHighLight==null||canHighLight;
                }

                /**
                 * Takes a primitive, so once set the flag can no longer return to null.
                 */
                public void setCanHighLight(boolean canHighLight) {
                    this.canHighLight = canHighLight;
                }

                /**
                 * Also sets explain text shown alongside the option; the two-argument constructor
                 * leaves it null.
                 */
                public OptionsJsonObjectBean(String label, String value, String explain) {
                    this.label = label;
                    this.value = value;
                    this.explain = explain;
                }

                public String getExplain() {
                    return explain;
                }

                public void setExplain(String explain) {
                    this.explain = explain;
                }

                private String explain;
                private String label;
                private String value;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                @Override
                public String toString() {
                    return "OptionsJsonObjectBean{" +
                            "label='" + label + '\'' +
                            ", value='" + value + '\'' +
                            '}';
                }

                @Override
                public String getShowContent() {
                    return label;
                }

                @Override
                public String getContentValue() {
                    return value;
                }
            }



            /**
             * Per-component settings: data, auto-calculation, control and edit flags, date format,
             * limits, input type, placeholder and nested lists of options, date options and travel
             * type rules.
             */
            public static class OtherpropJsonObjectBean implements Serializable {

                private String data;
                private boolean isautocal;
                private String bizAlias;
                private boolean strongcontrol;
                private String dateformat;
                private String isbeforenow;
                private String label;
                private String type;
                /**
                 * A real boolean here, unlike the component's required text flag, which needs
                 * parsing.
                 */
                private boolean required;
                private int maxchoose;
                private int maxlen;
                private String inputtype;
                private String placeholder;
                private List<OptionsBean> options;
                private String value;
                private boolean canEdit;
                private List<DateOptionsBean> dateOptionsBean;



                public List<TravelTypeRules> getTravelTypeRules() {
                    return travelTypeRules;
                }

                public void setTravelTypeRules(List<TravelTypeRules> travelTypeRules) {
                    this.travelTypeRules = travelTypeRules;
                }

                /**
                 * Rules per travel type, each naming an option, its value and whether it is
                 * required.
                 */
                private List<TravelTypeRules>travelTypeRules;

                public List<DateOptionsBean> getDateOptionsBean() {
                    return dateOptionsBean;
                }

                public void setDateOptionsBean(List<DateOptionsBean> dateOptionsBean) {
                    this.dateOptionsBean = dateOptionsBean;
                }

                public boolean isIsautocal() {
                    return isautocal;
                }

                public void setIsautocal(boolean isautocal) {
                    this.isautocal = isautocal;
                }

                public String getData() {
                    return data;
                }

                public void setData(String data) {
                    this.data = data;
                }

                public int getMaxlen() {
                    return maxlen;
                }

                public void setMaxlen(int maxlen) {
                    this.maxlen = maxlen;
                }

                public boolean isCanEdit() {
                    return canEdit;
                }

                public void setCanEdit(boolean canEdit) {
                    this.canEdit = canEdit;
                }

                public boolean getIsbeforenow() {
                    // Exact, case-sensitive match: only "true" gives true, so "TRUE" or null give
                    // false, unlike the component's getRequired, which lowercases first.
                    return "true".equals(isbeforenow);
                }

                public String getDateformat() {
                    // Swaps dashes for slashes and falls back to "yyyy/MM/dd" when no format was
                    // set, so this getter never returns null.
                    return dateformat != null ? dateformat.replaceAll("-", "/") : "yyyy/MM/dd";
                }

                public void setDateformat(String dateformat) {
                    this.dateformat = dateformat;
                }

                public void setIsbeforenow(String isbeforenow) {
                    this.isbeforenow = isbeforenow;
                }

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getPlaceholder() {
                    return placeholder;
                }

                public void setPlaceholder(String placeholder) {
                    this.placeholder = placeholder;
                }

                public String getBizAlias() {
                    return bizAlias;
                }

                public void setBizAlias(String bizAlias) {
                    this.bizAlias = bizAlias;
                }

                public boolean isStrongcontrol() {
                    return strongcontrol;
                }

                public void setStrongcontrol(boolean strongcontrol) {
                    this.strongcontrol = strongcontrol;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public boolean isRequired() {
                    return required;
                }

                public void setRequired(boolean required) {
                    this.required = required;
                }

                public int getMaxchoose() {
                    return maxchoose;
                }

                public void setMaxchoose(int maxchoose) {
                    this.maxchoose = maxchoose;
                }

                public String getInputtype() {
                    return inputtype;
                }

                public void setInputtype(String inputtype) {
                    this.inputtype = inputtype;
                }

                /**
                 * One travel type rule: an option name, its value and whether that option is
                 * required.
                 */
                public static class TravelTypeRules implements Serializable{

                    public String getOptionName() {
                        return optionName;
                    }

                    public void setOptionName(String optionName) {
                        this.optionName = optionName;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public boolean isRequired() {
                        return required;
                    }

                    public void setRequired(boolean required) {
                        this.required = required;
                    }

                    private String optionName;
                    private String value;
                    private boolean required;
                }

                /**
                 * A plain label/value option used inside the other-properties settings.
                 */
                public static class OptionsBean implements Serializable {

                    private String label;
                    private String value;

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }

                    /**
                     * Prints label and value only.
                     */
                    @Override
                    public String toString() {
                        return "OptionsBean{" +
                                "label='" + label + '\'' +
                                ", value='" + value + '\'' +
                                '}';
                    }
                }


            }
        }
    }
}
