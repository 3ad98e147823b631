/*
 * Runs a password reset screen: the user enters an 11-character phone number, requests a
 * 6-character verification code, then enters and confirms a new password. Text watchers on the
 * four fields store their values in fields and recompute whether the next button is enabled. The
 * phone watcher also enables the code button only while the countdown timer is idle. Both network
 * calls go through ForgetPWModel, whose replies arrive in onSuccessBack and onFailureBack keyed by
 * request id. The launching intent's type extra decides where the phone comes from and which
 * screen opens after a successful reset.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.CountDownTimerUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SendCodeBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ForgetPWModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.AutoSeparateTextWatcher;

/**
 * 忘记密码页面
 */

public class ForgetPWActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
    /**
     * Countdown settings passed to the code-button timer: 60000 ms in total at 1000 ms steps gives
     * 60 ticks before the countdown ends.
     */
    private static final long MILLIS_IN_FUTURE = 60000L;
    private static final long COUNT_DOWN_INTERVAL = 1000L;
    private static final String TAG = "ForgetPWActivity";

    private TextView mCaptchaBt;
    private Button mNextBt;
    private View mBack;
    private EditText mTelEdit, mNewPW, mConfirmPW, mCaptcha;
    /**
     * Phone number with the separator spaces stripped; it counts as valid only when exactly 11
     * characters long, which every check below requires.
     */
    private String mPhone;
    /**
     * captcha, newPW and confirmPW are filled in by the field watchers and read by submit, so each
     * stays null until the user first edits the matching field.
     */
    private String captcha;
    private String newPW;
    private String confirmPW;
    private CountDownTimerUtils timer;
    private ForgetPWModel forgetPWModel;
    /**
     * Intent extra type: 1 takes the phone from the stored user and locks the field, and any other
     * value reads it from the data extra; after a successful submit, 0 and 1 choose the next
     * screen.
     */
    private int type;
    private ImageView ivEyeOld, ivEyeNew;
    private boolean isShowPasswordOld, isShowPasswordNew;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pw;
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTelEdit = findViewById(R.id.et_phone);
        mNewPW = findViewById(R.id.et_new_password);
        mConfirmPW = findViewById(R.id.et_confirm_password);
        mCaptcha = findViewById(R.id.et_captcha);
        mCaptchaBt = findViewById(R.id.btn_captcha);
        mNextBt = findViewById(R.id.btn_next);
        mBack = findViewById(R.id.back);
        ivEyeOld = findViewById(R.id.ivEyeOld);
        ivEyeNew = findViewById(R.id.ivEyeNew);
        TextView mTitle = findViewById(R.id.title_bar);
        mTitle.setText(R.string.forget_pw);
    }


    @Override
    public void initData() {
        // The timer is bound to the code button; the phone watcher asks timer.isIdle(), so editing
        // the number during a countdown does not re-enable the button.
        timer = new CountDownTimerUtils(mCaptchaBt, MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        forgetPWModel = new ForgetPWModel(this, this);
        type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            mPhone = UserManager.getInstance(this).getTel();
            // An invalid stored number returns early, which skips both locking the phone field and
            // enabling the code button.
            if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {
                return;
            }
            mTelEdit.setEnabled(false);
        } else {
            String phone = getIntent().getStringExtra("data");
            // A missing or malformed number leaves mPhone unset, so the user must type it and the
            // phone watcher decides whether the code button is enabled.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                return;
            }
            mPhone = phone;
        }
        mCaptchaBt.setEnabled(true);

    }

    @Override
    public void initOnClick() {
        // Each watcher recomputes the same condition: phone of 11 characters, code of exactly 6,
        // and both passwords at least 8 long (length > 7). Passwords that differ still enable the
        // button; checkMessage rejects them on submit.
        mCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                captcha = mCaptcha.getEditableText().toString();
                boolean canNext = !TextUtils.isEmpty(mPhone) && mPhone.length() == 11
                        && !TextUtils.isEmpty(captcha) && captcha.length() == 6
                        && !TextUtils.isEmpty(newPW) && newPW.length() > 7
                        && !TextUtils.isEmpty(confirmPW) && confirmPW.length() > 7;
                mNextBt.setEnabled(canNext);
            }
        });
        // Formats the phone field as 3-4-4 groups while typing; the callback below receives the
        // text with spaces, which it strips before validating.
        AutoSeparateTextWatcher seperateWather = new AutoSeparateTextWatcher(mTelEdit);
        seperateWather.setRules(new int[]{3, 4, 4});
        seperateWather.setAddTextWatch(new AutoSeparateTextWatcher.addTextWatch() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 12345678901 shows as 123 4567 8901; removing the spaces gives
                // back the 11 characters, so the length check passes.
                mPhone = s.toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {
                    mCaptchaBt.setEnabled(false);
                    mNextBt.setEnabled(false);
                    return;
                }
                // The code button is enabled only when no countdown is running, so rewriting the
                // number cannot skip the 60-second wait.
                boolean idle = timer.isIdle();
                mCaptchaBt.setEnabled(idle);
                boolean canNext = !TextUtils.isEmpty(captcha) && captcha.length() == 6
                        && !TextUtils.isEmpty(newPW) && newPW.length() > 7
                        && !TextUtils.isEmpty(confirmPW) && confirmPW.length() > 7;
                mNextBt.setEnabled(canNext);
            }
        });

        // The watcher is attached before the prefilled number is set, so setText below runs it,
        // normalising mPhone and recomputing the button states. This relies on initData having
        // already set mPhone and timer.
        mTelEdit.addTextChangedListener(seperateWather);

        if (!TextUtils.isEmpty(mPhone)) {
            mTelEdit.setText(setSpace(mPhone));
            // Places the cursor after the last character of the formatted number.
            mTelEdit.setSelection(setSpace(mPhone).length());
        }

        mNewPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPW = s.toString().trim();
                boolean canNext = !TextUtils.isEmpty(mPhone) && mPhone.length() == 11
                        && !TextUtils.isEmpty(captcha) && captcha.length() == 6
                        && !TextUtils.isEmpty(newPW) && newPW.length() > 7
                        && !TextUtils.isEmpty(confirmPW) && confirmPW.length() > 7;
                mNextBt.setEnabled(canNext);
            }
        });


        mConfirmPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPW = s.toString().trim();
                boolean canNext = !TextUtils.isEmpty(mPhone) && mPhone.length() == 11
                        && !TextUtils.isEmpty(captcha) && captcha.length() == 6
                        && !TextUtils.isEmpty(newPW) && newPW.length() > 7
                        && !TextUtils.isEmpty(confirmPW) && confirmPW.length() > 7;
                mNextBt.setEnabled(canNext);
            }
        });

        mBack.setOnClickListener(this);
        ivEyeNew.setOnClickListener(this);
        ivEyeOld.setOnClickListener(this);
    }

    /**
     * Inserts spaces to match the 3-4-4 rule. For 12345678901 the first insert gives 123 45678901,
     * then index 8 (which counts the new space) gives 123 4567 8901. The length tests use the
     * unspaced input, so a 5-character number gets only the first space.
     */
    private String setSpace(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone);
        if (phone.length() > 3) {
            sb.insert(3, " ");
        }
        if (phone.length() > 8) {
            sb.insert(8, " ");
        }
        return sb.toString();
    }

    /**
     * 获取验证码
     */
    public void obtainCode(View view) {
        // Hides the keyboard, then requests a code for mPhone; the countdown starts only when the
        // GET_CODE reply arrives.
        AppUtils.hideInput(ForgetPWActivity.this);
        forgetPWModel.getCode(mPhone, type);
    }

    /**
     * 提交密码
     */
    public void submit(View view) {
        AppUtils.hideInput(ForgetPWActivity.this);
        // checkMessage validates the phone and passwords first, so the empty-code toast appears
        // only when all of those pass.
        if (checkMessage(newPW, confirmPW)) {
            if (TextUtils.isEmpty(captcha)) {
                ToastUtils.show(R.string.hint_captcha);
                return;
            }
            forgetPWModel.submit(mPhone, newPW, captcha, type);
        }
    }


    /**
     * Returns false at the first failed rule and shows its message: phone present, phone exactly
     * 11 characters, both passwords present, passwords equal, then length 8 to 20. For example, a
     * matching 21-character pair fails only at the last rule.
     */
    private boolean checkMessage(String password, String passwordAgain) {
        if (TextUtils.isEmpty(mPhone)) {
            showText(R.string.feedback_tel_null);
            return false;
        }
        if (!TextUtils.isEmpty(mPhone) && (mPhone.length() != 11)) {
            showText(R.string.toast_feedback_tel_error);
            return false;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            showText(R.string.label_input_new_pw);
            return false;
        }
        if (!password.equals(passwordAgain)) {
            showText("两次新密码输入不一致");
            return false;
        }
        if (password.length() < 8 || password.length() > 20) {
            showText("密码长度为8-20位");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccessBack(Object response1, int model) {
        // GET_CODE is handled as the code-send reply, and SUBMIT as the password-submit reply.
        switch (model) {
            case ForgetPWModel.GET_CODE:
                // The reply's data string is shown as a toast; then the code button is disabled
                // and the 60-second countdown starts.
                SendCodeBean bean = (SendCodeBean) response1;
                ToastUtils.show(bean.getData());
                mCaptchaBt.setEnabled(false);
                timer.start();
                break;
            case ForgetPWModel.SUBMIT:
                BaseBean baseBean = (BaseBean) response1;
                if (baseBean == null) {
                    MyLog.e(TAG, "baseBean is null");
                    return;
                }
                ToastUtils.show(baseBean.getMsg());
                LoadingDialogHelper.dismissDialog();
                // type 0 opens the settings screen and 1 the index screen; after either jump, or
                // after an unknown type is logged, finish() closes this screen.
                if (type == 0) {
                    JumpActivityUtils.jumpSettingActivity(this);
                } else if (type == 1) {
                    JumpActivityUtils.jumpIndexActivity(this);
                } else {
                    MyLog.e(TAG, "unknown type = " + type);
                }
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int model) {
        // Only the submit request dismisses the loading dialog; a failed code request leaves the
        // countdown unstarted, so the user can ask again.
        if (model == ForgetPWModel.SUBMIT) {
            LoadingDialogHelper.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop updating the code button once the screen is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.ivEyeOld) {
            // ivEyeOld toggles visibility of mNewPW. Changing the input type can change the font
            // and cursor position, so the typeface is reset and the cursor moved to the end of the
            // current text.
            newPW = mNewPW.getText().toString();
            isShowPasswordOld = !isShowPasswordOld;
            if (isShowPasswordOld) {
                mNewPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivEyeOld.setImageResource(R.drawable.icon_pwd_show);
            } else {
                ivEyeOld.setImageResource(R.drawable.icon_pwd_hide);
                mNewPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mNewPW.setTypeface(Typeface.DEFAULT);
            mNewPW.setSelection(newPW.length());
        } else if (v.getId() == R.id.ivEyeNew) {
            // Same toggle for mConfirmPW, driven by ivEyeNew and its own shown/hidden flag.
            confirmPW = mConfirmPW.getText().toString();
            isShowPasswordNew = !isShowPasswordNew;
            if (isShowPasswordNew) {
                ivEyeNew.setImageResource(R.drawable.icon_pwd_show);
                mConfirmPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                ivEyeNew.setImageResource(R.drawable.icon_pwd_hide);
                mConfirmPW.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            mConfirmPW.setTypeface(Typeface.DEFAULT);
            mConfirmPW.setSelection(confirmPW.length());
        }
    }
}
