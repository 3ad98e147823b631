/*
 * Holds one profit code string in a lazily created shared instance; getCode returns null before
 * any setCode and after clearCode.
 */
package com.daltaza.fkb.saas.android.manager;

public class ProfitCodeManager {
    private String code;
    private static ProfitCodeManager manager;
    private ProfitCodeManager() {

    }
    public static ProfitCodeManager getInstance() {
        if (manager == null) {
           manager = new ProfitCodeManager();
        }
        return manager;
    }
    public void setCode(String code) {
        this.code = code;
    }


    public String getCode() {
        return code;
    }

    public void clearCode() {
        this.code = null;
    }
}
