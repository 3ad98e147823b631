/*
 * Pairs an integer index with a raw Enum value and a BaseFragment instance, through plain getters
 * and setters with no logic.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;

public class OrderTypeBean {
    /**
     * 订单类型
     */
    private int index;
    /**
     * A raw Enum type, so a constant from any enum fits here; callers must cast to the concrete
     * enum when reading it.
     */
    private Enum e;
    private BaseFragment baseFragment;

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    public void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Enum getE() {
        return e;
    }

    public void setE(Enum e) {
        this.e = e;
    }
}
