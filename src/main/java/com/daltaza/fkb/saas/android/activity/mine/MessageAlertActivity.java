/*
 * Shows one switch for message alerts and stores its state through SPUtils. The key joins a fixed
 * prefix with the signed-in user's phone number, so each account keeps its own setting. The switch
 * defaults to on when nothing is saved. Changes are written from the switch's state-change
 * callbacks.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import ch.ielse.view.SwitchView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.UserManager;

/**
 * 消息提醒
 */
public class MessageAlertActivity extends BaseActivity {

    private View backView;
    private SwitchView switchView;
    private SPUtils spUtils;
    private String phoneStr;

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(getString(R.string.label_message_alert));

        backView = findViewById(R.id.left_title);

        switchView = findViewById(R.id.switchView);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        phoneStr = UserManager.getInstance(this).getTel();
        // Defaults to true when no value is stored for this phone number.
        boolean status = spUtils.getBoolean("OPEN_MESSAGE_ALERT" + phoneStr, true);
        switchView.setOpened(status);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the view flips the shown state directly. Saving happens only in the
                // state-change listener below.
                switchView.setOpened(!switchView.isOpened());
            }
        });

        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Writes under the same key initData reads, so the choice is restored on the next
                // visit.
                spUtils.putBoolean("OPEN_MESSAGE_ALERT" + phoneStr, true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                spUtils.putBoolean("OPEN_MESSAGE_ALERT" + phoneStr, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_alert;
    }
}
