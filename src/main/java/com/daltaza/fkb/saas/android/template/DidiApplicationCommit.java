/*
 * Submits a template form on its own, without DTCommitTemplate. commitStep runs
 * DidiFormDataHelper's date check on the stored form. Only when that check passes does it ask the
 * listener for parameters, passing the COMMIT type code.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;

import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.common.DiDiCommitType;
import com.daltaza.fkb.saas.android.helper.DidiFormDataHelper;
import com.daltaza.fkb.saas.android.listener.GetParamListener;

public class DidiApplicationCommit {

    private final Context context;
    private DiDiTemplateBean.DataBean createBean;
    private GetParamListener paramListener;

    public void setParamListener(GetParamListener paramListener) {
        this.paramListener = paramListener;
    }

    public DidiApplicationCommit(DiDiTemplateBean.DataBean createBean,
                                 Context context) {

        this.context = context;
        this.createBean = createBean;
    }

    private boolean isError() {
        return new DidiFormDataHelper().isDateError(createBean);
    }

    public void commitStep() {
        if (!isError()) {
            // Without a listener set, a form that passes the check leads to nothing.
            if (paramListener != null) {
                paramListener.getParam(DiDiCommitType.COMMIT.getType());
            }
        }
    }
}
