/*
 * Holds one form field entry: a component id, the field code, a third-party code, a value with its
 * valueData, a list position and a lastTemp string. Two setters, setThirdPartyCode and
 * setThirdPartyCod, both write thirdPartyCode, so calling either name has the same effect.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class FromBody implements Serializable {
    private int componentId;
    /*所有字段*/
    private String code;
    /*第三方字段名,关联name->code*/
    private String thirdPartyCode;
    /*	*value对应**/
    private String valueData;
    /*	*显示内容**/
    private String value;
    /**
     * position is protected, so subclasses and classes in this package can read and write it
     * directly, without setPosition.
     */
    protected int position;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setThirdPartyCode(String thirdPartyCode) {
        this.thirdPartyCode = thirdPartyCode;
    }

    /**
     * lastTemp starts as an empty string rather than null, so getLastTemp returns non-null until
     * setLastTemp(null) is called.
     */
    protected String lastTemp = "";

    public String getLastTemp() {
        return lastTemp;
    }

    public void setLastTemp(String lastTemp) {
        this.lastTemp = lastTemp;
    }

    public int getComponentId() {
        return componentId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public String getThirdPartyCode() {
        return thirdPartyCode;
    }

    public void setThirdPartyCod(String thirdPartyCode) {
        this.thirdPartyCode = thirdPartyCode;
    }

    public String getValueData() {
        return valueData;
    }

    public void setValueData(String valueData) {
        this.valueData = valueData;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The text leaves out code and lastTemp, so two entries that differ only in those fields print
     * the same.
     */
    @Override
    public String toString() {
        return "FromBody{" +
                "componentId=" + componentId +
                ", thirdPartyCode='" + thirdPartyCode + '\'' +
                ", valueData='" + valueData + '\'' +
                ", value='" + value + '\'' +
                ", position=" + position +
                '}';
    }
}
