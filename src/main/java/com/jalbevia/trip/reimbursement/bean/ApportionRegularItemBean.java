/*
 * Serializable value-and-label pair: an int value with a text label, set through the setters after
 * the no-argument constructor or both at once through the second constructor.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class ApportionRegularItemBean implements Serializable {
    private int value;
    private String label;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ApportionRegularItemBean() {
    }

    public ApportionRegularItemBean(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
