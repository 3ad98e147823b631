/*
 * Submission step for a supplementary reimbursement. isError hands the whole check to
 * SupplementSubmitHelper. selectFlowPerson reads approver candidates from the result bean of the
 * activity's SupplementViewModel. A null or empty list only logs. One candidate goes to the
 * listener; several open a picker dialog whose choice returns via confirmSelect.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.helper.SupplementSubmitHelper;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.List;

//出差补报销提交
public class SupplementReimbursementCommit extends DTCommitTemplate implements ConfirmSelectFlowListener {

    private Context context;

    public SupplementReimbursementCommit(Context context) {
        this.context = context;
    }

    @Override
    public boolean isError() {
       return new SupplementSubmitHelper(context).isError();
    }

    @Override
    public void selectFlowPerson() {
        // The context must be a BaseActivity, and the view model's result bean must already be
        // set, or this line throws.
        SupplementViewModel reimbursementViewModel = new ViewModelProvider((BaseActivity) context).get(SupplementViewModel.class);
        List<ActType> actTypeBeans = reimbursementViewModel.getReimbursementResultBean().getSupplementUserList();
        if (actTypeBeans != null && actTypeBeans.size() > 0) {
            //根据申请人只确认一个用户
            if (actTypeBeans.size() <= 1) {//只选择了1个审批流跳过选择框
                // A single candidate skips the dialog; without a listener it is silently dropped.
                if (listener != null) {
                    listener.confirmSelect(actTypeBeans.get(0));
                }
            } else {//弹出选择提交人弹框
                SelectFlowPersonDialog dialog = new SelectFlowPersonDialog(context);
                dialog.addData(actTypeBeans);
                dialog.setTitle("请选择按以下报销人的审批流进行审批（单选）");
                dialog.setApproveHint("建议：请选择差旅报销单中职级更高用户的审批流作为此次差旅报销的业务审批流程。");
                // Setting this object as the dialog's listener routes the chosen user into
                // confirmSelect.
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
     * Called by the dialog and passes the chosen user on to the listener unchanged.
     */
    @Override
    public void confirmSelect(ActType actType) {
        listener.confirmSelect(actType);
    }

}
