/*
 * Type and value string pair that can be built empty or filled in one step.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class ProjectBean implements Serializable {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves both fields null, for callers that fill the pair later through setters.
     */
    public ProjectBean() {
    }

    public ProjectBean(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
