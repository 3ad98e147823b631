/*
 * Holds the settings of one template entry: display settings such as label, placeholder, style and
 * maximum length, a value, choice options, and attached lists of bills, cost entries, node history
 * and system checks. Apart from getFromBody, which never returns null, and toString, the class
 * only stores and returns fields. Two accessor pairs share one field each: getValue/setValue and
 * getValueBean/setValueBean both use value, and isRequired and getRequired both read required.
 * Defaults matter to callers: strings start empty, isEdit starts true, style 0 and autoFlag -1.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class Template implements Serializable {
    /**
     * A fixed serial version lets previously serialized instances pass Java's version check after
     * members change, as long as this number stays the same.
     */
    private static final long serialVersionUID = -2095916884810199532L;
    private int templateId;//模版id
    private int style = 0;//风格
    /**
     * Null by default; read it through getFromBody, which substitutes an empty FromBody.
     */
    private FromBody fromBody = null;
    private List<BillRecord> billList = null;
    private int showType;

    private int componentId;
    private String content = "";

    /**
     * Same field as getValueBean and setValueBean; both names read and write value.
     */
    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public List<BillRecord> getBillList() {
        return billList;
    }

    public List<SystemCheckListBean> getSystemCheckListBeans() {
        return systemCheckListBeans;
    }

    public void setSystemCheckListBeans(List<SystemCheckListBean> systemCheckListBeans) {
        this.systemCheckListBeans = systemCheckListBeans;
    }

    public List<NodeHisListBean> getNodeHisListBeans() {
        return nodeHisListBeans;
    }

    /**
     * Starts at -1, so an instance whose flag was never stored reads -1, not 0.
     */
    private int autoFlag=-1;

    public int getAutoFlag() {
        return autoFlag;
    }

    public void setAutoFlag(int autoFlag) {
        this.autoFlag = autoFlag;
    }

    public void setNodeHisListBeans(List<NodeHisListBean> nodeHisListBeans) {
        this.nodeHisListBeans = nodeHisListBeans;
    }

    private String label = "";
    private String placeholder = "";
    private boolean required;
    private String dateformat="";//日期格式
    private String thirdPartyCode = "";//OA字段标识
    private List<CostBillBean> costInfoList;
    private List<ComponentOptions> optionsJsonObject = null;//下拉框选项数组
    private OtherpropBean otherpropJsonObject;
    private List<NodeHisListBean> nodeHisListBeans;
    private List<SystemCheckListBean> systemCheckListBeans;

    public void setBillList(List<BillRecord> billList) {
        this.billList = billList;
    }

    /**
     * When no FromBody is stored it returns a new empty one without saving it, so each such call
     * yields a different object and changes made to it are not kept by this template.
     */
    public FromBody getFromBody() {
        if(fromBody==null){
            return new FromBody();
        }else {
            return fromBody;
        }
    }

    public void setFromBody(FromBody fromBody) {
        this.fromBody = fromBody;
    }

    private ValueBean value;
    private boolean isEdit = true;//是否可以编辑
    private int maxlen;//最大长度
    private int position;

    /**
     * Public, so it can be changed directly as well as through setOptionsLimit; unset it reads 0.
     */
    public int optionsLimit;

    /**
     * Same result as getRequired; both read required.
     */
    public boolean isRequired() {
        return required;
    }

    public OtherpropBean getOtherpropJsonObject() {
        return otherpropJsonObject;
    }

    public void setOtherpropJsonObject(OtherpropBean otherpropJsonObject) {
        this.otherpropJsonObject = otherpropJsonObject;
    }

    public List<ComponentOptions> getOptionsJsonObject() {
        return optionsJsonObject;
    }

    public void setOptionsJsonObject(List<ComponentOptions> optionsJsonObject) {
        this.optionsJsonObject = optionsJsonObject;
    }

    public ValueBean getValueBean() {
        return value;
    }

    public void setValueBean(ValueBean valueBean) {
        this.value = valueBean;
    }

    public int getOptionsLimit() {
        return optionsLimit;
    }

    public void setOptionsLimit(int optionsLimit) {
        this.optionsLimit = optionsLimit;
    }

    /**
     * Defaults to true, so an entry is editable unless setEdit(false) is called.
     */
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public int getStyle() {
        return style;
    }

    public void setStyle(int styleType) {
        this.style = styleType;
    }


    public int getComponentId() {
        return componentId;
    }

    /**
     * Stores its argument into componentId, not into position.
     */
    public void setComponentId(int postion) {
        this.componentId = postion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }

    public String getDateformat() {
        return dateformat;
    }

    public void setDateformat(String dateformat) {
        this.dateformat = dateformat;
    }

    public String getThirdPartyCode() {
        return thirdPartyCode;
    }

    public void setThirdPartyCode(String thirdPartyCode) {
        this.thirdPartyCode = thirdPartyCode;
    }

    public List<CostBillBean> getCostInfoList() {
        return costInfoList;
    }

    public void setCostInfoList(List<CostBillBean> costInfoList) {
        this.costInfoList = costInfoList;
    }

    /**
     * Lists most fields but leaves out autoFlag, optionsLimit, otherpropJsonObject,
     * nodeHisListBeans and systemCheckListBeans; nested objects and lists print through their own
     * toString, and fromBody prints as null when unset because it reads the field directly rather
     * than calling getFromBody.
     */
    @Override
    public String toString() {
        return "Template{" +
                "templateId=" + templateId +
                ", style=" + style +
                ", fromBody=" + fromBody +
                ", billList=" + billList +
                ", showType=" + showType +
                ", componentId=" + componentId +
                ", content='" + content + '\'' +
                ", maxlen=" + maxlen +
                ", label='" + label + '\'' +
                ", placeholder='" + placeholder + '\'' +
                ", required=" + required +
                ", dateformat='" + dateformat + '\'' +
                ", thirdPartyCode='" + thirdPartyCode + '\'' +
                ", optionsJsonObject=" + optionsJsonObject +
                ", value=" + value +
                ", isEdit=" + isEdit +
                ", position=" + position +
                ", costInfoList=" + costInfoList +
                '}';
    }

    /**
     * Static accessor for the constant above; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
