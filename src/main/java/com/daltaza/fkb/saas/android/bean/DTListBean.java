/*
 * Holds one labelled entry: an int componentid with label, data and value strings, each stored and
 * returned unchanged. It stands alone and extends no base class.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class DTListBean implements Serializable {
    private int componentid;
    private String label;
    private String data;
    /**
     * data and value are separate strings, and nothing here keeps them in step.
     */
    private String value;

    public int getComponentid() {
        return componentid;
    }

    public void setComponentid(int componentid) {
        this.componentid = componentid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
