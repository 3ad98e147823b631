/*
 * Serializable option group: a label and value, a component id, a position and a list of
 * OptionsBean entries, each read and written through plain accessors.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class ComponentOptions implements Serializable {
    private String label;
    private String value;
    private int componentId;
    /**
     * Position kept under this spelling; its accessors are getPostiton and setPostiton.
     */
    private int postiton;
    private List<OptionsBean> options;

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

    public int getComponentId() {
        return componentId;
    }

    public void setComponentId(int componentId) {
        this.componentId = componentId;
    }

    public int getPostiton() {
        return postiton;
    }

    public void setPostiton(int postiton) {
        this.postiton = postiton;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    public ComponentOptions() {
    }

    /**
     * Sets only label and value; componentId and postiton stay 0 and options stays null.
     */
    public ComponentOptions(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
