/*
 * Wraps one UnreadInfo result in a BaseBean reply; result starts null and getResult returns it
 * unchanged.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

public class UnreadBean extends BaseBean {

    private UnreadInfo result = null;

    public UnreadInfo getResult() {
        return result;
    }

    public void setResult(UnreadInfo result) {
        this.result = result;
    }
}
