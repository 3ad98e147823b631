/*
 * Submission step for a form whose approval flow is chosen from the users named in its own
 * components. selectFlowPerson gathers candidate users from the form's component list. A single
 * candidate goes straight to the inherited listener. Several candidates open a picker dialog, and
 * its choice comes back through confirmSelect to that same listener.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//出差申请提交
public class ApplyChangeCommit extends DTCommitTemplate implements ConfirmSelectFlowListener {

    private ApplyDetailBean.DataBean createBean;
    private Date startData;
    private Context context;

    public ApplyChangeCommit(Context context, ApplyDetailBean.DataBean createBean, Date startData) {

        this.createBean = createBean;
        this.startData = startData;
        this.context = context;
    }

    /**
     * Returns false unconditionally, so commitPickStep always goes on to selectFlowPerson.
     */
    @Override
    public boolean isError() {
        return false;
    }


    @Override
    public void selectFlowPerson() {
        if (createBean == null) {
            return;
        }
        // The list is empty when no component with id 1 or 2 has both fields filled; then only a
        // log line is written and nothing reaches the listener.
        List<ActType> elements = getActTypeBeans();
        if (elements.size() > 0) {
            //根据申请人只确认一个用户
            if (elements.size() <= 1) {//只选择了1个审批流跳过选择框
                if (listener != null) {
                    // With exactly one candidate the dialog is skipped; if no listener has been
                    // set, that candidate is dropped.
                    listener.confirmSelect(elements.get(0));
                }
            } else {//弹出选择提交人弹框
                SelectFlowPersonDialog dialog = new SelectFlowPersonDialog(context);
                dialog.addData(elements);
                dialog.setApproveHint("建议：请选择出差申请单中职级更高用户的审批流作为此次出差申请的业务审批流程。");
                // The dialog reports the chosen user to this object's confirmSelect, which relays
                // it to the listener.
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
     * Component id 1 holds one name in data and one numeric id in value. Id 2 holds
     * comma-separated names and ids, paired by position. Components with any other id are skipped.
     */
    private List<ActType> getActTypeBeans() {
        List<ActType> actTypeBeans = new ArrayList<>();
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : createBean.getDtComponentList()) {
            int componentId = dtComponentListBean.getComponentId();
            if (componentId == 1) {
                if (dtComponentListBean.getData() != null && !TextUtils.isEmpty(dtComponentListBean.getData()) && !TextUtils.isEmpty(dtComponentListBean.getValue())) {
                    ActType actType = new ActType();
                    actType.setUserName(dtComponentListBean.getData());
                    // Long.valueOf throws NumberFormatException for a value that is not a whole
                    // number, which ends selectFlowPerson with that exception.
                    actType.setUserId(Long.valueOf(dtComponentListBean.getValue()));
                    actTypeBeans.add(actType);
                }
            } else if (componentId == 2) {
                if (!TextUtils.isEmpty(dtComponentListBean.getData()) && !TextUtils.isEmpty(dtComponentListBean.getValue())) {
                    String[] data = dtComponentListBean.getData().split(",");
                    String[] value = dtComponentListBean.getValue().split(",");
                    // Pairing stops at the shorter list: data "A,B,C" with value "1,2" yields A/1
                    // and B/2, and C is left out.
                    for (int i = 0; i < data.length && i < value.length; i++) {
                        ActType actType = new ActType();
                        actType.setUserName(data[i]);
                        actType.setUserId(Long.valueOf(value[i]));
                        actTypeBeans.add(actType);
                    }
                }

            }
        }
        return actTypeBeans;
    }

    /**
     * Called by SelectFlowPersonDialog with the picked user and passes it unchanged to the
     * listener set through setListener.
     */
    @Override
    public void confirmSelect(ActType actType) {
        listener.confirmSelect(actType);
    }

}
