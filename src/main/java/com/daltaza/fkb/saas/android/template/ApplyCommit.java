/*
 * Submission step for an application form. isError runs a date check through FormDataErrorHelper,
 * and only when it passes does commitPickStep go on to selectFlowPerson. Candidate approvers come
 * from the form's components with ids 1 and 2. One candidate goes straight to the inherited
 * listener; several open a picker dialog that calls confirmSelect, which forwards the pick to that
 * listener.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ApplyCommit extends DTCommitTemplate implements ConfirmSelectFlowListener {

    private final ApplyDetailBean.DataBean createBean;
    private final Date startDate;
    private final Context context;

    public ApplyCommit(Context context, ApplyDetailBean.DataBean createBean, Date startDate) {

        this.createBean = createBean;
        this.startDate = startDate;
        this.context = context;
    }

    @Override
    public boolean isError() {
        // A new helper is built on every call from the stored context; the form, the start date
        // and the fixed code 105 are all passed through to it.
        FormDataErrorHelper helper = new FormDataErrorHelper(context);
        try {
            // A JSONException from the check counts as an error, so the commit is blocked.
            return helper.isApplyDateError(createBean, startDate, 105);
        } catch (JSONException e) {
            MyLog.e("日期校验异常");
        }
        return true;
    }


    @Override
    public void selectFlowPerson() {
        // A null form ends selection with no log line and no callback.
        if (createBean == null) {
            return;
        }
        // When no component yields a candidate, the list is empty and the else branch only logs.
        List<ActType> elements = getActTypeBeans();
        if (elements.size() > 0) {
            //根据申请人只确认一个用户
            if (elements.size() <= 1) {//只选择了1个审批流跳过选择框
                if (listener != null) {
                    // A single candidate skips the dialog; without a listener it is silently
                    // dropped.
                    listener.confirmSelect(elements.get(0));
                }
            } else {//弹出选择提交人弹框
                SelectFlowPersonDialog dialog = new SelectFlowPersonDialog(context);
                dialog.addData(elements);
                dialog.setApproveHint("建议：请选择出差申请单中职级更高用户的审批流作为此次出差申请的业务审批流程。");
                // Registering this object as the dialog's listener is what routes the user's
                // choice back into confirmSelect.
                dialog.setListener(this);
                new XPopup.Builder(context)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(dialog)
                        .show();
            }
        } else {
            MyLog.e("数据异常");
        }
    }

    /**
     * Id 1 gives one user from data and value; id 2 gives several users from comma-separated data
     * and value paired by position. Components with other ids add nothing.
     */
    private List<ActType> getActTypeBeans() {
        List<ActType> actTypeBeans = new ArrayList<>();
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : createBean.getDtComponentList()) {
            int componentId = dtComponentListBean.getComponentId();
            if (componentId == 1) {
                if (dtComponentListBean.getData() != null && !TextUtils.isEmpty(dtComponentListBean.getData()) && !TextUtils.isEmpty(dtComponentListBean.getValue())) {
                    ActType actType = new ActType();
                    actType.setUserName(dtComponentListBean.getData());
                    // Long.parseLong throws NumberFormatException on a non-numeric value, which
                    // aborts the whole selection.
                    actType.setUserId(Long.parseLong(dtComponentListBean.getValue()));
                    actTypeBeans.add(actType);
                }
            } else if (componentId == 2) {
                if (!TextUtils.isEmpty(dtComponentListBean.getData()) && !TextUtils.isEmpty(dtComponentListBean.getValue())) {
                    String[] data = dtComponentListBean.getData().split(",");
                    String[] value = dtComponentListBean.getValue().split(",");
                    // The loop stops at the shorter array, so names "A,B" with ids "5" yield only
                    // A/5.
                    for (int i = 0; i < data.length && i < value.length; i++) {
                        ActType actType = new ActType();
                        actType.setUserName(data[i]);
                        actType.setUserId(Long.parseLong(value[i]));
                        actTypeBeans.add(actType);
                    }
                }

            }
        }
        return actTypeBeans;
    }

    /**
     * Invoked by the dialog with the chosen user and relays it to the listener.
     */
    @Override
    public void confirmSelect(ActType actType) {
        listener.confirmSelect(actType);
    }


}
