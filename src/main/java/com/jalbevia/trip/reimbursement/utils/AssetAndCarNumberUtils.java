/*
 * Before closing a screen, checks whether a MainEntity list has changed. The MD5 of the current
 * list, from MainEntityUtils.md5, is compared with the fingerprint taken earlier. If they match,
 * the activity finishes. If not, an unsaved-changes dialog is shown with tag BACK_LAST_ACTIVITY,
 * and the caller's listener handles the result.
 */
package com.jalbevia.trip.reimbursement.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;

import java.util.List;

public class AssetAndCarNumberUtils {
    public final static int BACK_LAST_ACTIVITY =1 ;
    /**
     * The message and tag are passed to the dialog through a Bundle under the keys "message" and
     * "tag".
     */
    public static void showDialog(BaseDialogFragment dialog, FragmentActivity baseActivity, BaseDialogFragment.OnClickDialogListener onClickDialogListener, String message, int tag) {
        dialog.setOnClickDialogListener(onClickDialogListener);
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("tag", tag);
        dialog.show(baseActivity, bundle, "");
    }

    public static void checkBackLastActivity(FragmentActivity baseActivity, BaseDialogFragment.OnClickDialogListener onClickDialogListener ,List<MainEntity> beanList , String initMd5){
        String md5 = MainEntityUtils.md5(beanList) ;
        // If initMd5 is null, equals returns false, so the unsaved-changes dialog appears instead
        // of the activity finishing.
        if(md5.equals(initMd5)){
            baseActivity.finish();
        }else{
            showDialog(HintMessageCancelDialog.create(), baseActivity, onClickDialogListener, baseActivity.getResources().getString(R.string.rts_dialog_message_unsave_hint), AssetAndCarNumberUtils.BACK_LAST_ACTIVITY);

        }

    }
}
