/*
 * Settings screen. Most rows open other screens, and the cache row only posts a "cleared" toast
 * after 300 ms. exitLogin records a sign-out statistics event and shows a confirm dialog. The
 * dialog's positive button shows a loading dialog and calls logout. Either callback from that call
 * then wipes local user data and, 3 s later, opens login and closes the index screen and this one.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AccountInfoModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class SettingActivity extends BaseActivity implements HttpResultCallBack, DialogInterface.OnClickListener {

    private View backView;
    private View securityManagerView, resetPasswordView, messageManagerView, cacheClearView, authorityManagementView, accountCancellationView;
    private AccountInfoModel accountInfoModel;
    private IOSDialog dialog;
    /**
     * Bound to the main looper, so the delayed toast and the logout runnables run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        securityManagerView = findViewById(R.id.security_manager);
        resetPasswordView = findViewById(R.id.reset_password);
        messageManagerView = findViewById(R.id.message_manager);
        cacheClearView = findViewById(R.id.cache_clear_view);
        authorityManagementView = findViewById(R.id.mp_setting_authority_management_view);
        accountCancellationView = findViewById(R.id.layout_account_cancellation);
        TextView titleView = (TextView) findViewById(R.id.title_bar);
        titleView.setText(R.string.label_setting);
    }

    @Override
    public void initData() {
        // Built once and reused. The negative button has no listener, and only the positive button
        // reports to this activity's onClick.
        dialog = new IOSDialog(this);
        dialog.setMessage(R.string.label_can_you_exit);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.positive, this);
        accountInfoModel = new AccountInfoModel(this, this);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(v -> finish());
        securityManagerView.setOnClickListener(v -> JumpActivityUtils.jumpSecurityActivity(this));
        resetPasswordView.setOnClickListener(v -> JumpActivityUtils.jumpResetPW(this, 2));
        messageManagerView.setOnClickListener(v -> JumpActivityUtils.jumpMessageActivity(this));
        // Posts the toast after a 300 ms delay. Nothing else is run on this tap.
        cacheClearView.setOnClickListener(v -> handler.postDelayed(() -> ToastUtils.show("清除成功"), 300));
        authorityManagementView.setOnClickListener(v -> startActivity(new Intent(this, AuthorityListActivity.class)));
        accountCancellationView.setOnClickListener(v -> startActivity(new Intent(this, AccountCancelActivity.class)));
    }

    /**
     * Only records the statistics event and asks for confirmation. The logout request is sent from
     * onClick, after the user confirms.
     */
    public void exitLogin(View view) {
        Record record = new Record();
        record.setEventId("s_my_Signout");
        record.setEventName("退出登录");
        StatisticsUtils.count(record);

        dialog.show();
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        // ACTION_LOGOUT is handled alike on success and failure. Local user data is deleted either
        // way, so the user ends up signed out locally even when the server call fails. The 3000 ms
        // delay keeps the loading dialog up for 3 s before the login screen opens and the index
        // and this activity close.
        if (task == AccountInfoModel.ACTION_LOGOUT) {
            UserManager.getInstance(this).deleteUserAndSetting();
            handler.postDelayed(() -> {
                LoadingDialogHelper.dismissDialog();
                JumpActivityUtils.jumpLoginActivity(this);
                EventBusUtils.indexActivityFinish();
                finish();
            }, 3000);
        }
    }

    @Override
    public void onFailureBack(int task) {
        if (task == AccountInfoModel.ACTION_LOGOUT) {
            UserManager.getInstance(this).deleteUserAndSetting();
            handler.postDelayed(() -> {
                // Unlike the success path, this one also calls the base class's
                // loadNotDelayedDismiss before dismissing the loading dialog.
                loadNotDelayedDismiss();
                LoadingDialogHelper.dismissDialog();
                JumpActivityUtils.jumpLoginActivity(this);
                EventBusUtils.indexActivityFinish();
                finish();
            }, 3000);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.showLoad(this, "正在退出登录...");
        accountInfoModel.logout();
    }

}
