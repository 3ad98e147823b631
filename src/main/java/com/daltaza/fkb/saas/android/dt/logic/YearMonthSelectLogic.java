/*
 * Opens the date picker for a form component, passing its id and start and end dates; context must
 * be a BaseActivity.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class YearMonthSelectLogic extends BaseLogic {
    public YearMonthSelectLogic(Context context) {
        super(context);
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        JumpActivityUtils.selectDateNew((BaseActivity) context,bean.getComponentId(),bean.getStartDate(),bean.getEndDate());
    }
}
