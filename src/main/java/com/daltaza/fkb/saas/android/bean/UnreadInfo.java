/*
 * Holds three String fields, all, passed and refused, in a Serializable bean. As Strings they need
 * parsing before any arithmetic, and each reads as null until its setter runs.
 */
package com.daltaza.fkb.saas.android.bean;

import java.io.Serializable;

public class UnreadInfo implements Serializable {
    private String all;
    private String passed;
    private String refused;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getPassed() {
        return passed;
    }

    public void setPassed(String passed) {
        this.passed = passed;
    }

    public String getRefused() {
        return refused;
    }

    public void setRefused(String refused) {
        this.refused = refused;
    }

}
