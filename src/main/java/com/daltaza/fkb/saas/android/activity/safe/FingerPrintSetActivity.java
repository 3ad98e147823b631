/*
 * Lets the signed-in user turn fingerprint login on or off, keeping the choice in preferences
 * whose keys end with the user's phone number. Tapping the switch opens one of two dialogs.
 * Turning it on runs a fingerprint scan through FingerprintUtil, and only a successful scan stores
 * FINGER_PRINT_REGISTER as true. Turning it off clears both the show flag and the register flag.
 * Whenever the window regains focus, the switch is reset from the stored register flag, so an
 * unsaved flip is undone.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import ch.ielse.view.SwitchView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.FingerprintUtil;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class FingerPrintSetActivity extends BaseActivity implements View.OnClickListener {
    private IOSDialog iosDialogClose;
    /**
     * Shown when a tap leaves the switch on. Its confirm button starts the scan, and the outcome
     * comes back through listener.
     */
    private IOSDialog iosDialogOpen;
    private SwitchView mSlideView;
    private SPUtils mPrefs;
    /**
     * The phone number of the current user is appended to every preference key here, so each
     * account keeps its own fingerprint setting.
     */
    private String tel;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(FingerPrintSetActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_finger_print_set;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mSlideView = findViewById(R.id.tb_finger_login_open);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_bar)).setText("指纹登录");
    }

    @Override
    public void initData() {
        mPrefs = new SPUtils(this);
        iosDialogClose = new IOSDialog(FingerPrintSetActivity.this);
        iosDialogClose.setTitle("确定关闭？");
        iosDialogClose.setMessage(R.string.label_finger_login_close);
        // Turning off writes both flags as false for this user, so the next focus change also
        // shows the switch as off.
        iosDialogClose.setNegativeButton(R.string.label_close, (dialog, which) -> {
            mSlideView.setOpened(false);
            mPrefs.putBoolean("FINGER_PRINT_SHOW" + tel, false);
            mPrefs.putBoolean("FINGER_PRINT_REGISTER" + tel, false);
        });
        iosDialogClose.setPositiveButton(R.string.cancel, (dialog, which) -> FingerprintUtil.cancel());

        iosDialogOpen = new IOSDialog(FingerPrintSetActivity.this);
        iosDialogOpen.setTitle(R.string.str_validte_finger);
        iosDialogOpen.setMessage(R.string.label_validate_finger);

        iosDialogOpen.setNegativeButton(R.string.cancel, (dialog, which) -> FingerprintUtil.cancel());

        // Opening is not saved here. FINGER_PRINT_REGISTER becomes true only in
        // onAuthenticationSucceeded.
        iosDialogOpen.setPositiveButton(R.string.positive, (dialog, which) -> FingerprintUtil.callFingerPrint(this, listener));


        // tel is read after the dialog handlers are built. This works because the lambdas read tel
        // only when a button is pressed.
        tel= UserManager.getInstance(this).getTel();

    }

    @Override
    public void initOnClick() {

        mSlideView.setOnClickListener(view -> {
            // isOpened is read as the state the user is asking for: open leads to the scan dialog,
            // and closed leads to the close confirmation.
            if (mSlideView.isOpened()) {
                iosDialogOpen.show();
            } else {
                iosDialogClose.show();
            }
        });

    }


    /**
     * Receives the FingerprintUtil results for the scan started from the open dialog. Error and
     * help texts are shown as they arrive, and success is the only path that stores the register
     * flag.
     */
    private final FingerprintUtil.OnCallBackListener listener = new FingerprintUtil.OnCallBackListener() {

        @Override
        public void onSupportFailed() {
            MyLog.emptyMethod(this);
        }

        @Override
        public void onInsecurity() {
            MyLog.emptyMethod(this);
        }

        @Override
        public void onEnrollFailed() {
            iosDialogClose.dismiss();
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            showText(errString);
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            showText(helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            iosDialogOpen.dismiss();
            mPrefs.putBoolean("FINGER_PRINT_REGISTER" + tel, true);
            mSlideView.setOpened(true);
        }

        @Override
        public void onAuthenticationFailed() {
        }

        @Override
        public void onAuthenticationStart() {
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sgcc_finger_print_agreement:
                JumpActivityUtils.jumpWebPro(this,getString(R.string.label_finger_agreement),"file:///android_asset/protocol.html");
                break;
        }
    }

    /**
     * A dialog takes window focus, so this runs again when the dialog closes. Re-reading the
     * stored flag undoes any switch flip that was never saved. It relies on initData having set
     * mPrefs and tel.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean registerFinger = mPrefs.getBoolean("FINGER_PRINT_REGISTER" + tel, false);
        mSlideView.setOpened(registerFinger);
    }
}
