/*
 * Lets a signed-in user change their password, either by choice or as a forced step after first
 * login, depending on the integer "type" intent extra. Clicking the complete view reads the three
 * fields and validates them in checkPW. It then logs a statistics event, shows a loading dialog
 * and passes the user id, new password and old password to ModifyPWModel. The model reports back
 * through onSuccessBack or onFailureBack. In forced mode (type 1) the back button is hidden,
 * success clears the reset flag and opens the index screen, and pressing back twice within three
 * seconds closes the screen and posts a logout message on the default EventBus.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ModifyPWModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.greenrobot.eventbus.EventBus;

public class ModifyPWActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {

    /**
     * Read from the intent in initData and defaults to 0 when the extra is absent.
     */
    private int type; // 0 自己更改 1 第一次登录强制修改
    private View complete;
    private EditText inputOldPasswordView;
    private EditText inputNewPasswordView;
    private EditText inputConfirmPwdView;
    private String newPwd, inputConfirmPwd, oldPwd;
    private ModifyPWModel modifyPWModel;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        findViewById(R.id.mp_title_layout).setBackgroundResource(android.R.color.white);
        TextView leftView = findViewById(R.id.left_title);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_back_grey, 0, 0, 0);
        TextView mTitleTv = findViewById(R.id.title_bar);
        mTitleTv.setTextColor(getResources().getColor(R.color.color_333333, getTheme()));
        mTitleTv.setText(R.string.label_change_pw);

        complete = findViewById(R.id.mp_complete_view);
        inputOldPasswordView = findViewById(R.id.mp_input_old_password_view);
        inputNewPasswordView = findViewById(R.id.mp_input_new_password_view);
        inputConfirmPwdView = findViewById(R.id.mp_input_confirm_new_password_view);
    }


    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        modifyPWModel = new ModifyPWModel(this, this);
    }

    @Override
    public void initOnClick() {
        // This reads type as set in initData; while it is still 0 the back view stays visible.
        View backView = findViewById(R.id.back);
        // 强制修改登录密码
        if (type == 1) {
            backView.setVisibility(View.GONE);
        }
        backView.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pw;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }// 完成
        if (id == R.id.mp_complete_view) {
            newPwd = inputNewPasswordView.getText().toString();
            inputConfirmPwd = inputConfirmPwdView.getText().toString();
            // Only the old password is trimmed, so spaces around the new and confirm values are
            // kept and count toward their length.
            oldPwd = inputOldPasswordView.getText().toString().trim();
            if (checkPW()) {
                Record record = new Record();
                record.setEventId("s_my_submiteditPwd");
                record.setEventName("提交修改密码");
                StatisticsUtils.count(record);
                LoadingDialogHelper.showLoad(this);
                int mUserId = UserManager.getInstance(this).getId();
                // inputConfirmPwd is sent as the new password; once checkPW passes it equals
                // newPwd.
                modifyPWModel.modifyPassword(mUserId, inputConfirmPwd, oldPwd);
            }
        }
    }

    /**
     * 校验密码是否合规
     */
    private boolean checkPW() {
        // The checks stop at the first failure, in this order: old password empty, new or confirm
        // empty, mismatch, length. The length bounds are inclusive, so 8 and 20 characters pass
        // while 7 or 21 fail.
        if (TextUtils.isEmpty(oldPwd)) {
            showText(R.string.label_input_former_pw);
            return false;
        }
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(inputConfirmPwd)) {
            showText(R.string.label_input_new_pw);
            return false;
        }
        if (!newPwd.equals(inputConfirmPwd)) {
            showText("两次新密码输入不一致");
            return false;
        }
        if (newPwd.length() < 8 || newPwd.length() > 20) {
            showText("密码长度为8-20位");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccessBack(Object obj, int type) {
        // The loading dialog is closed for every callback type, and only MODIFY_PW is handled as
        // the password result.
        LoadingDialogHelper.dismissDialog();
        /*修改密码*/
        if (type == ModifyPWModel.MODIFY_PW) {
            // Here type is the callback parameter, which shadows the field, so the forced-mode
            // check below uses this.type.
            showText("修改成功");
            // 强制修改登录密码
            if (this.type == 1) {
                UserManager.getInstance(this).setNeedReset(0);
                JumpActivityUtils.jumpIndexActivity(this);
            }
            finish();
        }
    }

    @Override
    public void onFailureBack(int type) {
        // A failure only closes the dialog; the fields keep their input and no message is shown
        // here.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onBackPressed() {
        if (type == 1) { // 强制修改密码
            // 连续按两次退出程序
            if (System.currentTimeMillis() - exitTime > 3000) {
                showText("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
                Message msg = Message.obtain();
                msg.what = ConstantInt.INDEX_ACTIVITY_LOGOUT;
                EventBus.getDefault().post(msg);
            }
        } else {
            // In voluntary mode back behaves as usual.
            super.onBackPressed();
        }
    }
}
