/*
 * Lets the signed-in user turn face login on or off with a switch, storing the choice in
 * preferences under OPEN_LIVENESS plus the phone number. Turning it on needs camera permission: a
 * user whose face status is already 1 is enabled at once, otherwise the face capture screen opens.
 * The capture result comes back to onActivityResult, which uploads the best image through
 * LivenessModel, and a 2xx reply in onSuccessBack saves the face status and preference. Turning it
 * off goes through a confirmation dialog, and onWindowFocusChanged resyncs the switch from the
 * stored flag.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import ch.ielse.view.SwitchView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ActivityCode;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LivenessModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开启刷脸登录
 */
public class LivenessSetActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    private SwitchView tbLiveness;
    private LivenessModel livenessModel;
    private SPUtils spUtils;
    /**
     * Phone number used to build the preference keys; set from getTel() in initData and replaced
     * by getMobile() when the switch is turned on.
     */
    private String tel = "";
    private IOSDialog iosDialog;
    private IOSDialog resetDialog;
    private IOSDialog successDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_liveness_set;
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        tel = UserManager.getInstance(this).getTel();

        resetDialog = new IOSDialog(this);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("确定关闭？");
        iosDialog.setMessage(R.string.label_liveness_login_close);
        // Only the close button clears the flag; the cancel button does nothing, and the switch is
        // restored from preferences when focus returns.
        iosDialog.setNegativeButton(R.string.label_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tbLiveness.setOpened(false);
                spUtils.putBoolean("OPEN_LIVENESS" + tel, false);
            }
        });
        iosDialog.setPositiveButton(R.string.cancel, null);

        //注册成功的弹框
        successDialog = new IOSDialog(this);
        successDialog.setTitle("验证面容");
        successDialog.setMessage(R.string.label_liveness_open_prompt);
        successDialog.setTitle(R.string.label_liveness_open_sucess);
        successDialog.setPositiveButton(R.string.label_liveness_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                successDialog.dismiss();
            }
        });
        // Not cancelable and with its negative button hidden, so the acknowledge button is the
        // only way to close it.
        successDialog.setCancelable(false);
        successDialog.mBtnNegative.setVisibility(View.GONE);

        resetDialog.setNegativeButton(R.string.cancel, null);
        resetDialog.setPositiveButton(R.string.train_reset, resetListener);

        livenessModel = new LivenessModel(this, this);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        tbLiveness = findViewById(R.id.tb_liveness_open);
        TextView mTitle = findViewById(R.id.title_bar);
        mTitle.setText("刷脸登录");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs whenever this window regains focus, such as after a dialog closes or the capture
        // screen returns, so the switch shows the stored flag rather than a tap that was never
        // saved.
        boolean openLiveness = spUtils.getBoolean("OPEN_LIVENESS" + tel, false);
        tbLiveness.setOpened(openLiveness);
    }

    @Override
    public void initOnClick() {
        tbLiveness.setOnClickListener(v -> {
            // An opened switch takes the enable path; otherwise the close confirmation is shown.
            if (tbLiveness.isOpened()) {
                // The request code is matched in onRequestPermissionsResult, which opens the
                // capture once permission is granted.
                if (!AppUtils.checkSelfPermission(this, ConstantInt.REQUEST_ASK_CAMERA, Manifest.permission.CAMERA)) {
                    return;
                }
                UserManager instance = UserManager.getInstance(this);
                int faceStatus = instance.getFaceStatus();
                // tel is replaced here, so the keys written below and later in registerSuccess use
                // the mobile number.
                tel = instance.getMobile();
                // Face status 1 is the value registerSuccess sets, so the flag and user id are
                // saved without a new capture.
                if (faceStatus == 1) {
                    spUtils.putBoolean("OPEN_LIVENESS" + tel, true);
                    spUtils.putInt("userID" + tel, instance.getId());
                    tbLiveness.setOpened(true);
                    successDialog.show();
                } else {
                    //未注册刷脸
                    JumpActivityUtils.jumpLivenessActivity(this);
                }
            } else {
                iosDialog.show();
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else {
            if (!AppUtils.checkSelfPermission(this, ConstantInt.REQUEST_ASK_CAMERA, Manifest.permission.CAMERA)) {
                return;
            }
            JumpActivityUtils.jumpLivenessActivity(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ConstantInt.REQUEST_ASK_CAMERA) {
            // Only one permission is requested, so the first result decides; an empty array, as
            // when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                JumpActivityUtils.jumpLivenessActivity(this);
            } else {
                showText(R.string.sign_toast_please_start_pic);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 刷脸验证返回
        if (requestCode == ActivityCode.JUMP_LIVENESS_CODE) {
            // The result extra holds JSON whose result field is compared with the verify_success
            // string; unparsable JSON falls back to a failure text that the reset dialog shows.
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String statusText = null;
            try {
                JSONObject jsonResult = new JSONObject(result);
                statusText = jsonResult.getString("result");
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
                statusText = "验证失败";
            }
            boolean isVerifySuccess = TextUtils.equals(statusText, getString(R.string.verify_success));
            if (isVerifySuccess) {
                byte[] imageData = data.getByteArrayExtra("image_best");
                // The loading dialog stays up until the registration reply or the failure callback
                // dismisses it; a missing image_best extra dismisses it at once and nothing is
                // sent.
                LoadingDialogHelper.showLoad(this);
                if (imageData == null) {
                    LoadingDialogHelper.dismissDialog();
                    return;
                }
                livenessModel.livenessRegister(imageData);
            } else {
                // 显示错误提示信息
                LoadingDialogHelper.dismissDialog();
                // resetDialog is already built in initData, so this setup runs only if the field
                // is null; either way the message becomes the status text and retry relaunches
                // capture.
                if (resetDialog == null) {
                    resetDialog = new IOSDialog(this);
                    resetDialog.setTitle("验证面容");
                    resetDialog.setNegativeButton(R.string.cancel, null);
                    resetDialog.setPositiveButton(R.string.train_reset, resetListener);
                }
                resetDialog.setMessage(statusText);
                resetDialog.show();
            }
        }
    }

    /**
     * Retry action shared by both reset dialog setups: opens the face capture screen again.
     */
    private DialogInterface.OnClickListener resetListener = (DialogInterface dialog, int which) ->
            JumpActivityUtils.jumpLivenessActivity(this);

    @Override
    public void onSuccessBack(Object response, int model) {
        if (model == LivenessModel.REGISTER) {
            LoadingDialogHelper.dismissDialog();

            String bean = (String) response;
            boolean isSuccess = false;
            try {
                JSONObject json = new JSONObject(bean);
                int statusCode = json.getInt("statusCode");
                // Any 2xx status counts as success, e.g. 201; 400, a missing statusCode or invalid
                // JSON leaves isSuccess false and shows the failure toast.
                if (statusCode >= 200 && statusCode < 300) {
                    isSuccess = true;
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
            if (isSuccess) {
                registerSuccess();
            } else {
                showText("面部识别注册失败，请稍候再试！");
            }
        }
    }

    @Override
    public void onFailureBack(int model) {
        // Every failed request, whatever its model, dismisses the loading dialog and reports a
        // registration failure.
        LoadingDialogHelper.dismissDialog();
        showText("面部识别注册失败，请稍候再试！");
    }

    private void registerSuccess() {
        // Marks the face as registered so the next enable takes the faceStatus 1 path, then stores
        // the same flag and user id as that path does.
        UserManager.getInstance(this).setFaceStatus(1);
        spUtils.putBoolean("OPEN_LIVENESS" + tel, true);
        spUtils.putInt("userID" + tel, UserManager.getInstance(this).getId());
        tbLiveness.setOpened(true);
        successDialog.show();
    }
}
