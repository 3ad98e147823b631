/*
 * Submission step for a form held in the activity's DTViewModel. isError checks the view model's
 * components through ExceedingStandardSummitHelper. selectFlowPerson pairs comma-separated user
 * ids and names from component 101. A missing name shows the placeholder as a toast and stops. One
 * candidate goes to the listener; several open a picker that answers through confirmSelect.
 */
package com.daltaza.fkb.saas.android.template;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.helper.ExceedingStandardSummitHelper;
import com.daltaza.fkb.saas.android.listener.ConfirmSelectFlowListener;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.ArrayList;

public class ExceedingStandardCommit extends DTCommitTemplate implements ConfirmSelectFlowListener {
    DTViewModel dtViewModel;
    private Context context;


    /**
     * The context must be a BaseActivity; the DTViewModel comes from ViewModelProvider scoped to
     * that activity, so it is the same instance other code in that activity obtains.
     */
    public ExceedingStandardCommit(Context context) {
        this.context = context;
        this.dtViewModel = new ViewModelProvider((BaseActivity) context).get(DTViewModel.class);
    }

    @Override
    public boolean isError() {
        ExceedingStandardSummitHelper helper = new ExceedingStandardSummitHelper(context);

        return helper.isError(dtViewModel.getDtComponentListBeans());
    }

    @Override
    public void selectFlowPerson() {

        // Component 101 must exist and its value and data must be non-null, since both are split
        // without checks.
        ApplyDetailBean.DataBean.DtComponentListBean applyBean = dtViewModel.getBeanForID(101).getValue();
        String value = applyBean.getValue();
        String data = applyBean.getData();
        // For example, value "7,9" with data "A,B" pairs 7 with A and 9 with B; data "A" alone
        // reaches index 1 with no name and shows the toast. String.split drops trailing empty
        // parts, so "A," counts as one name.
        String[] values = value.split(",");
        String[] datas = data.split(",");
        ArrayList<ActType> targrtList = new ArrayList<>();
        // The loop follows the id list. An id with no matching entry in data counts as an
        // empty name.
        for (int i = 0; i < values.length; i++) {
            if (i >= datas.length || datas[i] == null || datas[i].equals("")) {
                Toast.makeText(context, applyBean.getPlaceholder() + "", Toast.LENGTH_LONG).show();
                return;
            } else {
                ActType actType = new ActType();
                // Ids are parsed as int, so a non-numeric id or one beyond the int range throws
                // NumberFormatException.
                actType.setUserId(Integer.parseInt(values[i]));
                actType.setUserName(datas[i]);
                targrtList.add(actType);
            }


        }
        if (targrtList.size() > 0) {
            //根据申请人只确认一个用户
            if (targrtList.size() <= 1) {//只选择了1个审批流跳过选择框
                if (listener != null) {
                    listener.confirmSelect(targrtList.get(0));
                }
            } else {//弹出选择提交人弹框
                SelectFlowPersonDialog dialog = new SelectFlowPersonDialog(context);
                dialog.addData(targrtList);
                dialog.setTitle("请选择按以下申请人的审批流进行审批（单选）");
                dialog.setApproveHint("建议：请选择申请单中职级更高用户的审批流作为此次申请的业务审批流程");
                // The dialog calls confirmSelect on this object with the user picked.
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

    @Override
    public void confirmSelect(ActType actType) {
        listener.confirmSelect(actType);
    }
}
