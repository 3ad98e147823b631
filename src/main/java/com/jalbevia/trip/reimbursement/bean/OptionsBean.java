/*
 * A label and value string pair with no behaviour; both stay null until their setters run, and
 * nothing ties one to the other.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class OptionsBean implements Serializable {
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
}
