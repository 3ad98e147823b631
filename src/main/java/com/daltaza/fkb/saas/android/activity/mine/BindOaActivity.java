/*
 * Lets the user enter an OA account and submit it through AccountInfoModel.bindAccount with the
 * user's id. On success the account is cached in UserManager and an EventBus update is posted
 * before the page closes. initData needs oaId to have been found by initView already. It loads the
 * cached account as the baseline and puts it in the field with the cursor at its end. Back, from
 * the title bar or the system, compares the trimmed input with that baseline and either closes or
 * asks for confirmation through the exit dialog.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AccountInfoModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

/**
 * Page for binding the user's OA account. `account` holds the last loaded or successfully bound
 * value, and back navigation compares the input against it to detect unsaved edits.
 */
public class BindOaActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {

    private TextView validate;
    private String account;
    /**
     * Holds the trimmed value sent in the latest request, so the success callback can adopt it as
     * the new baseline.
     */
    private String submittedAccount;
    private EditText oaId;
    private IOSDialog exitDialog;
    private AccountInfoModel accountInfoModel;

    @Override
    public void initData() {
        accountInfoModel = new AccountInfoModel(this, this);
        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        // Confirming the dialog discards the edit and closes the page; the cancel button has no
        // listener of its own.
        exitDialog.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        exitDialog.setNegativeButton(R.string.btn_cancel, null);
        account = UserManager.getInstance(this).getOaAccount();
        if (!TextUtils.isEmpty(account)) {
            oaId.setText(account);
            oaId.setSelection(account.length());
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(getResources().getString(R.string.oa_setting));
        oaId = findViewById(R.id.oa_id);
        validate = findViewById(R.id.validate);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        validate.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Leading or trailing spaces do not count as an edit. With account "abc" and input " abc
        // ", the trimmed text equals the baseline and the page closes without asking.
        if (!account.equals(oaId.getText().toString().trim())) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                if (!account.equals(oaId.getText().toString().trim())) {
                    exitDialog.show();
                } else {
                    finish();
                }
            }
            break;
            case R.id.validate: {
                // The save event is counted before validation, so a tap with an empty field is
                // still recorded.
                Record record = new Record();
                record.setEventId("s_home_OA_save");
                record.setEventName("首页_绑定OA账号_完成");
                StatisticsUtils.count(record);
                // The trimmed input is submitted. On success, it becomes the baseline and is the
                // value cached in UserManager.
                submittedAccount = oaId.getText().toString().trim();
                if (TextUtils.isEmpty(submittedAccount)) {
                    showText("请输入OA账号");
                    return;
                }
                LoadingDialogHelper.showLoad(this);
                accountInfoModel.bindAccount(UserManager.getInstance(this).getId(), submittedAccount);
            }
            break;
        }
    }

    @Override
    public void onSuccessBack(Object object, int transMark) {
        // The loading dialog shown before bindAccount is dismissed here with zero delay, and in
        // onFailureBack, for every result code.
        LoadingDialogHelper.dismissDialog(0L);
        switch (transMark) {
            // BIND_ACCOUNT is the only result handled. The account is cached locally and an
            // EventBus update is posted before the page closes.
            case AccountInfoModel.BIND_ACCOUNT:
                showText(((BaseBean) object).getMsg());
                account = submittedAccount;
                UserManager.getInstance(this).setOaAccount(account);
                EventBusUtils.upDate();
                finish();
                break;
        }

    }

    @Override
    public void onFailureBack(int transMark) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_oa;
    }

}
