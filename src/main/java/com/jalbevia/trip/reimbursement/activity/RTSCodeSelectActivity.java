/*
 * Screen for entering or editing a WBS code, which is checked with the server before it is handed
 * back to the reimbursement template. The launching intent supplies the form body, the current
 * code and a title. Saving calls WbsModel.verificationWbs. A code the server reports as existing
 * is applied at once. Otherwise a cancellable dialog shows the server message, and confirming it
 * applies the code anyway. Dialog tags connect showDialog to onClickDialog: 2 for discarding edits
 * on back, 5 for accepting an unverified code.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.ProjectBean;
import com.jalbevia.trip.reimbursement.bean.WbsCheckCodeBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.remote.WbsModel;
import com.jalbevia.trip.reimbursement.view.RTSClearEditText;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

/**
 * WBS选择修改
 */
public class RTSCodeSelectActivity extends BaseActivity implements View.OnClickListener,
        HttpResultListener, OnItemClickListener, BaseDialogFragment.OnClickDialogListener, TextWatcher {
    /**
     * Code as it was on entry, never null after initView. The back handler compares against it to
     * detect edits.
     */
    private String code;
    private RTSClearEditText editText;
    private TextView rightBar;
    private int type;
    /**
     * Form context from the intent. It is passed unchanged to TemplateUtils.setResult1 when a code
     * is applied.
     */
    FromBody fromBody;
    WbsModel model;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_code_select;
    }

    @Override
    public void initData() {
        model = new WbsModel(this, this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Removes any compound drawables from the search field and swaps in the WBS hint, so the
        // search-style input reads as a plain code field.
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        editText.setHint(R.string.rts_wbs_input_hint);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editText = findViewById(R.id.rts_ev_search);
        rightBar = findViewById(R.id.right_bar);
        fromBody = (FromBody) getIntent().getSerializableExtra("jump_data");
        if (fromBody == null) {
            finish();
        }

        // A missing extra becomes "" so that the back handler's equals call always has a non-null
        // receiver.
        code = getIntent().getStringExtra("select_data");
        if (code == null) {
            code = "";
        }
        if (!TextUtils.isEmpty(code)) {
            editText.setText(code);
        }
        rightBar.setText(R.string.save);
        ActionBarUtils.initActionBarTitleShowDialog(this, getIntent().getStringExtra("jump_title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes directly only if the trimmed input equals the original code.
                // Otherwise tag 2 asks the user to confirm discarding the edit.
                if (code.equals(editText.getText().toString().trim())) {
                    finish();
                } else {
                    showDialog(HintMessageCancelDialog.create(),
                            getString(R.string.rts_dialog_message_rts), 2);
                }
            }
        });
    }

    @Override
    public void initOnClick() {
        rightBar.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_bar) {
            // Local copy shadows the field: this is the trimmed current input, not the original
            // code.
            String code = editText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showText(R.string.rts_input_wbs);
                return;
            }
            //wbs验证接口
            LoadingDialogHelper.showLoad(this);
            model.verificationWbs(code);
        }
    }

    private void showDialog(BaseDialogFragment baseDialogFragment, String text, int tag) {
        baseDialogFragment.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("message", text);
        bundle.putInt("tag", tag);
        // The tag in the bundle comes back as the first argument of onClickDialog, which decides
        // what confirming does.
        baseDialogFragment.show(this, bundle, "");
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        // Only one request type is issued here, so the result is cast directly to the WBS check
        // bean.
        WbsCheckCodeBean multipleProjectBean = (WbsCheckCodeBean) object;
        WbsCheckCodeBean.DataBean dataBean = multipleProjectBean.getData();
        // A response without data dismisses the loading dialog and does nothing else. The user
        // stays on the screen.
        if (dataBean == null) {
            return;
        }
        // Unknown codes are not rejected outright. The server message is shown, and tag 5 lets the
        // user apply the code anyway.
        if (!dataBean.isExist()) {
            showDialog(HintMessageCancelDialog.create(),
                    multipleProjectBean.getMsg(), 5);
        } else {
            positiveSelect();
        }
    }


    @Override
    public void onFailureBack(int code, int task) {
        LoadingDialogHelper.dismissDialog();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.hideInput(this);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onClickDialog(int tag, int viewId, Bundle mBundle) {
        // Branches only on the tag; viewId and the bundle are not consulted.
        switch (tag) {
            case 2:
                finish();
                break;
            case 5:
                positiveSelect();
                break;
            default:
        }
    }

    /**
     * Applies the current input as the selection. The entity gets an empty name and the code, and
     * two ProjectBean JSON strings built from the same code (labelled "项目" and "1") go to
     * TemplateUtils.setResult1 with the form body.
     */
    public void positiveSelect() {
        String codeStr = editText.getText().toString().trim();
        MainEntity mainEntity = new MainEntity();
        mainEntity.setName("");
        mainEntity.setCode(codeStr);
        ProjectBean projectBean = new ProjectBean("项目", mainEntity.getCode());
        ProjectBean projectBean1 = new ProjectBean("1", mainEntity.getCode());
        TemplateUtils.setResult1(this, fromBody, mainEntity, JsonUtils.objectToJson(projectBean), JsonUtils.objectToJson(projectBean1));
    }
}
