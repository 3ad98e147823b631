/*
 * Centered prompt that shows a message and reports the positive button to a SelectWbsFinish
 * callback. setMessage stores the text, which onCreate writes into the TextView, so the message
 * must be set before the popup is first shown. Cancel dismisses the popup. The positive button
 * only runs the callback and leaves closing to the caller.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.listener.SelectWbsFinish;
import com.daltaza.fkb.saas.android.manager.UserManager;

/**
 * wbs输入框对话框
 */
public class WBSTipsView extends CenterPopupView implements View.OnClickListener {


    private SelectWbsFinish selectWbsFinish;
    private String msg;
    private TextView messageTV;
    private final SPUtils spUtils;

    public void setSelectFinishListener(SelectWbsFinish selectWbsFinish) {
        this.selectWbsFinish = selectWbsFinish;
    }

    public WBSTipsView(@NonNull Context context) {
        super(context);
        spUtils = new SPUtils(context);
    }


    private void initView() {
        messageTV = findViewById(R.id.message_title);
        // Both buttons share this view's onClick, which tells them apart by view id.
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.positive).setOnClickListener(this);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // messageTV exists only once initView has run, so the stored text is applied here and not
        // in setMessage.
        messageTV.setText(msg);
        UserManager.getInstance(getContext()).getMobile();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dt_wbs_input_tips_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.positive:
                // Unlike cancel, this branch never calls dismiss, so the popup stays up unless the
                // listener closes it. With no listener set, the tap does nothing.
                if (selectWbsFinish != null) {
                    selectWbsFinish.positiveSelect();
                }
                break;
        }
    }

    public void setMessage(String message) {
        msg = message;
    }
}
