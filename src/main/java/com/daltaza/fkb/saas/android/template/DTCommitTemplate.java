/*
 * Template base for submitting a form. Each subclass supplies isError, and the two final entry
 * points run their next step only when it returns false. commitStep then calls getParams and
 * commitPickStep calls selectFlowPerson. Both are no-ops here.
 */
package com.daltaza.fkb.saas.android.template;

import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.listener.GetParameterListener;

public abstract class DTCommitTemplate {

    protected GetParameterListener getParamListener;
    protected ConfirmSelectFlowListener listener;

    public void setGetParamListener(GetParameterListener getParamListener) {
        this.getParamListener = getParamListener;
    }

    public void setListener(ConfirmSelectFlowListener listener) {
        this.listener = listener;
    }

    public void selectFlowPerson() {
    }

    public abstract boolean isError();

    public final void commitStep() {
        if (!isError()) {
            getParams();
        }
    }

    public final void commitPickStep() {
        if (!isError()) {
            selectFlowPerson();
        }
    }

    /**
     * Package-private, so only classes in this package can override it.
     */
    void getParams() {
    }
}
