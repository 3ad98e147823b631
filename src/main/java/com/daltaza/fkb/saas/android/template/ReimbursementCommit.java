/*
 * Submission step for a reimbursement form. isError passes the form, type, check flag and day
 * count to FormDataErrorHelper. selectFlowPerson takes its candidates from the
 * ReimbursementManager singleton rather than from the form. One candidate goes straight to the
 * inherited listener. Several open a picker dialog whose choice returns through confirmSelect to
 * that same listener.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.helper.FormDataErrorHelper;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;

import java.util.List;

//出差报销提交
public class ReimbursementCommit extends DTCommitTemplate implements ConfirmSelectFlowListener {
    int type;
    ApplyDetailBean.DataBean modelData;
    private Context context;
    private final int betweenDay;
    boolean isCheck;

    public ReimbursementCommit(Context context, ApplyDetailBean.DataBean modelData, int type, boolean isCheck, int betweenDay) {
        this.context = context;
        this.modelData = modelData;
        this.type = type;
        this.isCheck = isCheck;
        this.betweenDay = betweenDay;
    }

    @Override
    public boolean isError() {

        FormDataErrorHelper helper = new FormDataErrorHelper(context);
        return helper.isReimburseSubmitError(modelData, type, isCheck, betweenDay);
    }


    @Override
    public void selectFlowPerson() {
        // The dialog is created before the list is checked, so it is built even on paths where it
        // is never shown.
        SelectFlowPersonDialog dialog = new SelectFlowPersonDialog(context);
        // The manager's list must be non-null when this runs; its size is read with no null check.
        List<ActType> actTypeBeans = ReimbursementManager.getInstance().getActTypes();
        if (actTypeBeans.size() > 0) {
            //根据申请人只确认一个用户
            if (actTypeBeans.size() <= 1) {//只选择了1个审批流跳过选择框
                // With one candidate the dialog is skipped; if no listener has been set, the
                // candidate is dropped.
                if (listener != null) {
                    listener.confirmSelect(actTypeBeans.get(0));
                }
            } else {//弹出选择提交人弹框
                dialog.addData(actTypeBeans);
                dialog.setTitle("请选择按以下报销人的审批流进行审批（单选）");
                dialog.setApproveHint("建议：请选择差旅报销单中职级更高用户的审批流作为此次差旅报销的业务审批流程。");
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
     * Invoked by the dialog with the picked user and forwards it to the listener.
     */
    @Override
    public void confirmSelect(ActType actType) {
        listener.confirmSelect(actType);
    }

}
