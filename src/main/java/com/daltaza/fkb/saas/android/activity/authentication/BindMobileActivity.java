/*
 * First step of changing the phone number: it shows the current number masked, checks the account
 * password with the server, and moves on to the new-number screen once that check succeeds. The
 * next button is enabled only after the trimmed password reaches a minimum length that depends on
 * BaseAPI.isTest(). Clicking it sends the password and the user id taken from UserManager through
 * BindTelModel, and a CONFIRM_PW success opens the next page.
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
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BindTelModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 修改手机号第一页：输入密码
 */
public class BindMobileActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    //点击下一步按钮
    private View nextBt;
    //输入框
    private EditText editText;
    /**
     * Created in initData with this activity as the callback, so results arrive in onSuccessBack
     * and onFailureBack.
     */
    private BindTelModel bindTelModel;
    /**
     * Read once in initData and sent with every password check.
     */
    private int userId;

    @Override
    public void initData() {
        bindTelModel = new BindTelModel(this, this);
        userId = UserManager.getInstance(this).getId();
    }

    /**
     * 初始化View控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.username)).setText(DigitUtil.phoneHide(UserManager.getInstance(this).getTel()));
        editText = (EditText) findViewById(R.id.password);
        nextBt = findViewById(R.id.next_bt);
        ((TextView) findViewById(R.id.title_bar)).setText("修改手机号");
    }

    /**
     * 设置监听
     */
    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing to do
                MyLog.emptyMethod(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // nothing to do
                MyLog.emptyMethod(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In the test environment the limit is 6, so "12345 " trims to 5 characters and
                // leaves the button disabled, while "123456" enables it.
                int passWordLength = BaseAPI.isTest() ? 6 : 8;
                //测试环境密码至少6位，正式环境至少8位
                nextBt.setEnabled(!TextUtils.isEmpty(s) && s.toString().trim().length() >= passWordLength);
            }
        });
        nextBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back) {
            finish();
        } else if (viewId == R.id.next_bt) { // 验证密码
            Record record = new Record();
            record.setEventId("s_my_editphone_new");
            record.setEventName("修改手机号-更换新手机号码");
            StatisticsUtils.count(record);

            LoadingDialogHelper.showLoad(this);
            // The password is trimmed here, just as it is in the length check, so the server gets
            // the same text that enabled the button.
            bindTelModel.confirmPW(editText.getText().toString().trim(), userId);
        }
    }

    @Override
    public void onSuccessBack(Object data, int id) {
        switch (id) {
            case BindTelModel.CONFIRM_PW:
                // The loading dialog is closed before the jump; on failure it is closed as well,
                // leaving the user on this page to try again.
                LoadingDialogHelper.dismissDialog();
                JumpActivityUtils.jumpBindNewTel(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int id) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.content_bind_mobile;
    }
}
