/*
 * Lets the user bind or unbind an enterprise portal account, and the stored bind name decides
 * which action the single button performs. initData reads the org code, company name and bind name
 * from UserManager and sets isBinding. A tap then either sends a bind request through
 * ISCLoginModel, or shows an UnboundDialog whose unBinding callback sends the same request with
 * flag "0". Results come back to onSuccessBack or onFailureBack with the request code. On success
 * the stored bind name is updated, a Message with what 512 is posted on EventBus and the screen
 * finishes.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.lxj.xpopup.XPopup;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dialog.UnboundDialog;
import com.daltaza.fkb.saas.android.helper.AccessFirmAccountHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ISCLoginModel;

import org.greenrobot.eventbus.EventBus;

public class AccessFirmAccountActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, UnboundDialog.onUnBindingListener {

    private static final String TAG = "AccessFirmAccountActivity";
    private View backView;
    private EditText etAccessAccount;//accessAccount
    private EditText etPassWord;//password
    private TextView tvBindingAccessAccount;//bindingAccountBtn
    private TextView tvBindingIscCompanyName;

    /**
     * Set only in initData from whether a bind name is stored; it picks both the button label and
     * the branch taken in onBindingAndUnBinding.
     */
    private boolean isBinding = false;//是否绑定过
    /**
     * Created in initView with this activity as both context and callback, so every response
     * arrives in onSuccessBack or onFailureBack.
     */
    private ISCLoginModel iscLoginModel;
    private UserManager userManager;
    /**
     * Read once in initData and sent with both bind and unbind requests.
     */
    private String orgIscCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_access_firm_accfount;
    }

    @Override
    public void initView(Bundle bundle) {
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        titleBar.setText("绑定企业门户账号");

        backView = findViewById(R.id.back);
        etAccessAccount = (EditText) findViewById(R.id.etAccessAccount);
        etPassWord = (EditText) findViewById(R.id.etPassWord);
        tvBindingAccessAccount = (TextView) findViewById(R.id.tvBindingAccessAccount);
        tvBindingIscCompanyName = (TextView) findViewById(R.id.tvBindingIscCompanyName);

        AccessFirmAccountHelper.create().binding(etAccessAccount, etPassWord, tvBindingAccessAccount);
        iscLoginModel = new ISCLoginModel(this, this);

    }

    @Override
    public void initData() {
        // userManager is first assigned here, and onSuccessBack depends on it being set before any
        // response arrives.
        userManager = UserManager.getInstance(this);
        orgIscCode = userManager.getOrgIscCode();

        String bindIscCompanyName = userManager.getOrgIscName();

        //绑定公司名称
        if (TextUtils.isEmpty(bindIscCompanyName)) {
            tvBindingIscCompanyName.setText("");
        } else {
            tvBindingIscCompanyName.setText(bindIscCompanyName);
        }

        String bindName = userManager.getBindName();
        //绑定账号名称
        if (TextUtils.isEmpty(bindName)) {
            isBinding = false;
            // When not bound the field is cleared for the user to type an account; when bound it
            // is prefilled with the stored name.
            etAccessAccount.setText("");
        } else {
            isBinding = true;
            etAccessAccount.setText(bindName);
        }

        if (isBinding) {
            tvBindingAccessAccount.setText("解绑");
        } else {
            tvBindingAccessAccount.setText("绑定");
        }
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(this);
        tvBindingAccessAccount.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvBindingAccessAccount:
                onBindingAndUnBinding();
                break;
        }
    }

    //绑定/解绑
    private void onBindingAndUnBinding() {
        String accessAccount = etAccessAccount.getText().toString();
        String password = etPassWord.getText().toString();

        if (isBinding) {
            // The keyboard is hidden before the confirm popup opens; the unbind request is sent
            // only when the dialog calls unBinding.
            AppUtils.hideInput(this);

            UnboundDialog unboundDialog = new UnboundDialog(this);
            unboundDialog.setOnUnBindingListener(this);

            new XPopup.Builder(this)
                    .asCustom(unboundDialog)
                    .show();
        } else {
            // The loading dialog stays until onSuccessBack or onFailureBack dismisses it; the "1"
            // flag marks a bind, while unBinding sends "0".
            LoadingDialogHelper.showLoad(this);
            // 4096: binding request
            iscLoginModel.bindingISC(accessAccount, password, orgIscCode, "1", ISCLoginModel.ISC_BINDING);
        }

    }

    @Override
    public void onSuccessBack(Object obj, int requestCode) {
        LoadingDialogHelper.dismissDialog(0L);
        switch (requestCode) {
            case ISCLoginModel.ISC_UNBINDING:
                // A reply that is not a BaseBean leaves the screen open, with the loading dialog
                // already dismissed.
                if (obj instanceof BaseBean) {
                    ToastUtils.show(((BaseBean) obj).getMsg());
                    // Clearing the stored name makes AccessFirmAccountActivity's initData treat
                    // the account as unbound the next time it opens.
                    userManager.setBindName("");

                    Message message = Message.obtain();
                    // AccessAccountActivity finishes when it receives this code, so both screens
                    // close together.
                    message.what = 512;
                    EventBus.getDefault().post(message);
                    finish();
                }
                break;
            case ISCLoginModel.ISC_BINDING:
                if (obj instanceof BaseBean) {
                    ToastUtils.show(((BaseBean) obj).getMsg());
                    // The stored name is whatever the account field holds when the reply arrives,
                    // not a value taken from the response.
                    userManager.setBindName(etAccessAccount.getText().toString());

                    Message message = Message.obtain();
                    message.what = 512;
                    EventBus.getDefault().post(message);
                    finish();
                }
                break;
            default:
                // Any other request code is only logged.
                MyLog.d(TAG, "未知taskId = " + requestCode);
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // Failure only removes the loading dialog; isBinding and the fields keep their values, so
        // the user can try again.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void unBinding() {
        String accessAccount = etAccessAccount.getText().toString();
        String password = etPassWord.getText().toString();
        //解绑
        iscLoginModel.bindingISC(accessAccount, password, orgIscCode, "0", ISCLoginModel.ISC_UNBINDING);
    }

}
