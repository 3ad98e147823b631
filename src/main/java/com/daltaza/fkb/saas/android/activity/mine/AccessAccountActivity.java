/*
 * Shows the account currently bound for the user, or a not-bound label, and opens the enterprise
 * binding screen when that label is tapped. The activity is registered on the default EventBus
 * from preOnCreate until onDestroy. While registered, it receives Message events posted by
 * AccessFirmAccountActivity after a successful bind or unbind. A Message whose what is 512 closes
 * this screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccessAccountActivity extends BaseActivity implements View.OnClickListener {

    private View backView;

    private TextView tvAccessAccount;

    @Override
    protected void preOnCreate() {
        // Registration here is undone in onDestroy; without the unregister, the default bus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        StatusBarUtils.setSystemUiVisibility(this);
        return R.layout.activity_access_acount;
    }

    @Override
    public void initView(Bundle bundle) {
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        titleBar.setText("绑定账号");

        backView = findViewById(R.id.back);
        tvAccessAccount = (TextView)findViewById(R.id.tvAccessAccount);
    }

    @Override
    public void initData() {
        String bindName = UserManager.getInstance(this).getBindName();
        // TextUtils.isEmpty treats null and "" alike, so both show the not-bound text.
        if(TextUtils.isEmpty(bindName)) {
            tvAccessAccount.setText("未绑定");
        } else {
            tvAccessAccount.setText(bindName);
        }
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(this);
        tvAccessAccount.setOnClickListener(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvAccessAccount:
                JumpActivityUtils.jumpAccessAccessFirmAccountActivity(this);
                break;
        }
    }


    /**
     * Main-thread delivery keeps finish on the UI thread, whatever thread posted the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHandler(Message message) {
        // Other codes are ignored. The bound name is read only in initData, so closing the screen
        // avoids leaving a stale name on display.
        if (message.what == 512) {
            finish();
        }
    }

}
