/*
 * Offers a choice between the camera and the photo album. action shows the select photo dialog
 * tagged 3 with this class as listener. onClickDialog then starts either the camera or the album
 * picker, and the album picker is limited to maxSelect files.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.SelectPhotoDialog;
import com.jalbevia.trip.reimbursement.viewutils.SelectPhotoUtils;

/**
 * 选择拍照或相册的点击事件
 */

public class EditBillDetailsAction extends BaseAction implements BaseDialogFragment.OnClickDialogListener {

    /**
     * The field keeps the last nonzero arg1, so a later message with arg1 of 0 reuses that earlier
     * limit rather than going back to 5.
     */
    int maxSelect = 5;//最多的可选文件个数，message.arg1 不为 0 时取其值

    @Override
    public void action(Message message) {

        if (message.arg1 != 0) {
            maxSelect = message.arg1;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 3);
        SelectPhotoDialog dialog = SelectPhotoDialog.create();
        dialog.setOnClickDialogListener(this);
        dialog.show((FragmentActivity) getContext(), bundle, "EditBillDetailsAction");
    }

    @Override
    public void onClickDialog(int dialog_tag, int viewId, Bundle bundle) {
        // Clicks on any other view id are ignored.
        if (viewId == R.id.tvCamera) {//拍照
            SelectPhotoUtils.startCamera((FragmentActivity) getContext());
        } else if (viewId == R.id.tvPhoto) {//相冊
            SelectPhotoUtils.startPhoto((FragmentActivity) getContext(), maxSelect);
        }
    }

}
