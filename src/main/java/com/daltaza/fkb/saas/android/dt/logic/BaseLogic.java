/*
 * Base for the click handlers of form components: each subclass keeps the host context and acts on
 * the clicked component bean.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public abstract class BaseLogic {
    protected Context context;

    public abstract void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean);


    public BaseLogic(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return null;
    }
}
