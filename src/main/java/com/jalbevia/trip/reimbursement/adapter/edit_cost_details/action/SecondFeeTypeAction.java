/*
 * Shows a cancelable hint dialog when the second-level header field is acted on. The dialog
 * carries a fixed message and tag 3. When the dialog reports a click with that tag, an empty
 * request object is sent with code 100001.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;

/**
 * 二级台头 - 费用场景逻辑
 * 1、选择后 - 没有费用类型选择【弹窗选择】
 */
public class SecondFeeTypeAction extends BaseAction implements BaseDialogFragment.OnClickDialogListener {

    @Override
    public void action(Message message) {
        Template template = (Template) message.obj;
        template.getFromBody();
        int what = message.what;
        // The dialog text and tag are the same for every message.
        showDialog(HintMessageCancelDialog.create(), getContext().getString(R.string.rts_dialog_message_lose), 3);
    }

    /**
     * 提示弹窗 - tag 传的3
     */
    private void showDialog(BaseDialogFragment baseDialogFragment, String hintMsg, int tag) {
        baseDialogFragment.setOnClickDialogListener(this);
        Bundle b = new Bundle();
        b.putString("message", hintMsg);
        b.putInt("tag", tag);
        baseDialogFragment.show((FragmentActivity) getContext(), b, "");
    }

    @Override
    public void onClickDialog(int tag, int viewId, Bundle parameter) {
        // Any click reported with tag 3 sends the request, whichever view was tapped.
        if (tag == 3) {//返回
            notifyDataRequestObject("", 100001);
        }
    }
}
