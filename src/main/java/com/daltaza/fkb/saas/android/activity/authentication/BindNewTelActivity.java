/*
 * Binds a new phone number in two server steps: first request a verification code for the number,
 * then submit the number with the code. The send-code button checks for an 11-character number,
 * disables itself and calls BindNewTelModel.sendCode. A CODE success shows the server's text and
 * starts a 60-second countdown on that button, and a CODE failure enables it again. Submit is
 * enabled only for an 11-character number and a 6-character code. A CHANGE_MOBILE success stores
 * the new number in UserManager, opens the login screen, asks the index screen to close over
 * EventBus and finishes this one.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.utils.CountDownTimerUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.RegisterBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BindNewTelModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 绑定新的手机号，需要先获取验证码
 */
public class BindNewTelActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    //倒计时 60秒,间隔1秒
    private static final long MILLIS_IN_FUTURE = 60 * 1000L;
    /**
     * Passed with MILLIS_IN_FUTURE to CountDownTimerUtils in initView, so the countdown runs 60
     * seconds in 1-second steps.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000L;
    //手机号、验证码输入框
    private EditText mTelEdit, mCaptchaEdit;
    //获取验证码按钮
    private TextView getCode;
    //提交按钮
    private View nexBt;
    //绑定手机号的Module
    private BindNewTelModel bindNewTelModel;
    //发送验证码
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    public void initData() {
        bindNewTelModel = new BindNewTelModel(this, this);
    }

    /**
     * 初始化View控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        nexBt = findViewById(R.id.btn_user_register);
        ((TextView) findViewById(R.id.title_bar)).setText("绑定手机号");
        mTelEdit = (EditText) findViewById(R.id.et_reguster_username);
        getCode = (TextView) findViewById(R.id.btn_register_captcha);
        mCaptchaEdit = (EditText) findViewById(R.id.et_register_captcha);
        // The countdown is bound to the send-code button but started only after a CODE success.
        countDownTimerUtils = new CountDownTimerUtils(getCode, MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
    }

    /**
     * 设置监听
     */
    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        nexBt.setOnClickListener(this);
        getCode.setOnClickListener(this);
        // A single watcher serves both fields and re-reads both on every change, so the button
        // state is right whichever field was typed in last.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mTelEdit.getText().toString().trim();
                String code = mCaptchaEdit.getText().toString().trim();
                // Only lengths are checked, not digits: an 11-character number with a 5-character
                // code keeps submit disabled.
                boolean enabled = !TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(code) && code.length() == 6;
                nexBt.setEnabled(enabled);
            }
        };
        mCaptchaEdit.addTextChangedListener(watcher);
        mTelEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.btn_register_captcha) { // 发送验证码
            String phone = mTelEdit.getText().toString().trim();
            // Same 11-character rule as the watcher; a number that fails it gets a toast and no
            // request is sent.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                showText("请输入正确的手机号");
                return;
            }
            // Disabled before the request so it cannot be tapped again while waiting;
            // onFailureBack for CODE enables it again, and on success the countdown is started on
            // it.
            getCode.setEnabled(false);
            bindNewTelModel.sendCode(phone);
        } else if (viewId == R.id.btn_user_register) { // 提交验证结果
            Record record = new Record();
            record.setEventId("s_my_newphone");
            record.setEventName("绑定新手机号");
            StatisticsUtils.count(record);
            String tel = mTelEdit.getText().toString().trim();
            String code = mCaptchaEdit.getText().toString().trim();
            // A loading dialog is shown only for the submit request; the CODE request shows none,
            // so its success branch has none to dismiss.
            LoadingDialogHelper.showLoad(this);
            bindNewTelModel.changeMobile(tel, code);
        }
    }

    @Override
    public void onSuccessBack(Object data, int id) {
        switch (id) {
            case BindNewTelModel.CODE:
                RegisterBean bean = (RegisterBean) data;
                showText(bean.getData());
                countDownTimerUtils.start();
                break;
            case BindNewTelModel.CHANGE_MOBILE:
                // The number is read from the field when the result arrives, not kept from the
                // click, and that value is what UserManager saves.
                String tel = mTelEdit.getText().toString().trim();
                LoadingDialogHelper.dismissDialog();
                BaseBean baseBean = (BaseBean) data;
                showText(baseBean.getMsg());
                // In order: open login, save the new number, ask the index screen to close, then
                // close this screen.
                JumpActivityUtils.jumpLoginActivity(this);
                UserManager.getInstance(this).setTel(tel);
                EventBusUtils.indexActivityFinish();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int id) {
        // Failure ids mirror success ids: CODE is sending the code, CHANGE_MOBILE is changing the
        // number.
        switch (id) {
            case BindNewTelModel.CODE:
                // Makes the send-code button tappable again so the user can retry after a failed
                // send.
                getCode.setEnabled(true);
                break;
            case BindNewTelModel.CHANGE_MOBILE:
                LoadingDialogHelper.dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initView never ran; cancelling stops the countdown
        // from running on after the screen is gone.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_new_tel;
    }
}
