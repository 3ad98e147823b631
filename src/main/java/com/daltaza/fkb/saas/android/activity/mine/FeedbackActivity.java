/*
 * Feedback form where the user chooses a problem type, writes up to 200 characters and confirms
 * name, phone and email, which are pre-filled from UserManager. The activity's own TextWatcher
 * enables submit only while the phone field holds 11 characters, and a separate inner watcher
 * keeps the character counter current. On submit the fields are checked in turn and the first
 * failure is shown. A statistics event is then counted and everything is passed to FeedbackModel,
 * whose result returns through onSuccessBack, which shows the server message and closes. Back asks
 * for confirmation unless the type, content and email are all untouched.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.FeedbackModel;

/**
 * @desc 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements TextWatcher, View
        .OnClickListener, HttpResultCallBack, RadioGroup.OnCheckedChangeListener {
    /**
     * Cap for the feedback text, used by both length filters and by the counter.
     */
    public static final int MAX_COUNT = 200;
    private EditText mEtContent;
    private EditText name;
    private EditText mEtPhone, mEtEmail;
    private TextView mTvEmail;
    private Button mBtnSubmit;
    private TextView title;
    /**
     * Stays empty until a radio button is chosen, and both submit and isFinish treat empty as "no
     * type".
     */
    private String problemType = "";
    private RadioGroup radioGroup;
    private FeedbackModel feedBack;
    private TextView contentSize;
    /**
     * Email loaded from UserManager and kept so that isFinish can tell whether the field was
     * edited.
     */
    private String email;
    private IOSDialog iosDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        mEtContent = (EditText) findViewById(R.id.et_content);
        name = (EditText) findViewById(R.id.name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtEmail = (EditText) findViewById(R.id.et_email);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        title = (TextView) findViewById(R.id.title_bar);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // The model reports back to this activity through HttpResultCallBack.
        feedBack = new FeedbackModel(FeedbackActivity.this, this);
        contentSize = (TextView) findViewById(R.id.content_size);
    }

    @Override
    public void initData() {
        title.setText(R.string.label_proposal);
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        // Runs the activity's submit-button check once against the current fields.
        afterTextChanged(mEtContent.getText());
        // Colour for the clickable email link text built by AppUtils.setTextClickListener.
        int color = getResources().getColor(R.color.color_217cf0);
        AppUtils.setTextClickListener(getString(R.string.label_email_text), getString(R.string
                .lable_daltaza_email), this, color, mTvEmail);
        UserManager manager = UserManager.getInstance(this);
        String phoneData = manager.getMobile();
        email = manager.getEmail();
        // A known user name locks the name field.
        if (!TextUtils.isEmpty(manager.getUserName())) {
            name.setEnabled(false);
        }
        if (!TextUtils.isEmpty(manager.getUserName())) {
            mEtPhone.setEnabled(false);
        }
        name.setText(manager.getUserName());
        // The phone box shows the value from DigitUtil.phoneHide, and this displayed text is what
        // submit later reads.
        mEtPhone.setText(DigitUtil.phoneHide(phoneData));
        mEtEmail.setText(email);
        mEtPhone.setSelection(phoneData.length());
        // Sets the cursor only when there is an email to place it after.
        if (!TextUtils.isEmpty(email)) {
            mEtEmail.setSelection(email.length());
        }
        // Replaces the earlier filter array, adding the emoticon filter in front of the same
        // length cap.
        mEtContent.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter
                .LengthFilter(MAX_COUNT)});
        // This watcher only refreshes the counter, formatting word_tips with the current length
        // and MAX_COUNT.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contentSize.setText(getResources().getString(R.string.word_tips, editable
                        .toString().length(), MAX_COUNT));
            }
        });
        // Confirm dialog opened by isFinish. The positive button finishes the screen and the
        // negative one only closes the dialog.
        iosDialog = new IOSDialog(this);
        iosDialog.setMessage(R.string.label_you_sure_cancel_edit);
        iosDialog.setTitle("提示");
        iosDialog.setNegativeButton(R.string.cancel, null);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        // The same watcher is added to the content, email and phone fields, so an edit to any of
        // them re-runs the submit-button check.
        mEtContent.addTextChangedListener(this);
        mEtEmail.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Submit is enabled only while the phone field holds exactly 11 characters and the other
        // fields return text. For example, 10 digits keep it disabled.
        if (mEtPhone.getText() != null && mEtPhone.getText().length() == 11 && mEtEmail.getText
                () != null && mEtContent.getText() != null) {
            mBtnSubmit.setEnabled(true);
        } else {
            mBtnSubmit.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                isFinish();
                break;
            case R.id.btn_submit:
                String phone = mEtPhone.getText().toString();
                String email = mEtEmail.getText().toString();
                String content = mEtContent.getText().toString();
                String nameString = name.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so only one message
                // shows: name, type, phone present, phone length, email present, email format,
                // then content.
                if (TextUtils.isEmpty(nameString)) {
                    showText("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(problemType)) {
                    showText("请选择问题类型");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showText(R.string.feedback_tel_null);
                    return;
                }
                // The phone must be exactly 11 characters, and next the email must pass
                // AppUtils.isEmail.
                if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                    showText(R.string.toast_feedback_tel_error);
                    return;
                }
                if (TextUtils.isEmpty(email)) {
                    showText(R.string.feedback_email_null);
                    return;
                }
                if (!TextUtils.isEmpty(email) && !AppUtils.isEmail(email)) {
                    showText(R.string.toast_feedback_email_error);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    showText(R.string.toast_feedback_content_empty);
                    return;
                }
                // The statistics event is counted only after every check passes.
                hideKeyboard();
                Record record = new Record();
                record.setEventId("s_my_submitfeedback");
                record.setEventName("提交建议反馈");
                StatisticsUtils.count(record);
                subFeedback(nameString, problemType, email, content, phone);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves at once only when no type is chosen, the content is empty and the trimmed email field
     * still equals the stored email, with null counted as empty. Otherwise the confirm dialog
     * opens. Edits to name or phone are not considered.
     */
    private void isFinish() {
        if (TextUtils.isEmpty(problemType) && TextUtils.isEmpty(mEtContent.getText()) && (email == null ? "" : email)
                .equals(mEtEmail.getText
                        ().toString().trim())) {
            finish();
        } else {
            iosDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        isFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 53 is the only one handled, and a denied grant shows a toast.
            case 53:
                if (!AppUtils.hasSelfPermission(grantResults)) {
                    showText(R.string.toast_not_permission);
                }
                break;
        }
    }

    /**
     * 提交反馈
     *
     * @param nameString  姓名
     * @param problemType 问题类型
     * @param email       邮箱
     * @param contct      内容
     * @param mobile      电话号码
     */
    private void subFeedback(String nameString, String problemType, String email, String contct,
                             String mobile) {
        // The model sends the request, and its outcome returns through onSuccessBack or
        // onFailureBack.
        feedBack.getFeedback(nameString, problemType, email, contct, mobile);
    }

    @Override
    public void onSuccessBack(Object object, int type) {
        switch (type) {
            // Only the submit type is handled: the BaseBean message is shown, the loader is hidden
            // and the screen closes.
            case FeedbackModel.SUBMIT:
                BaseBean baseBean = (BaseBean) object;
                showText(baseBean.getMsg());
                LoadingDialogHelper.dismissDialog();
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int type) {
        // On failure the form stays open with its input, ready for another try.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button sets both the type text sent with the feedback and a matching content hint.
        // Unknown ids leave both unchanged.
        switch (checkedId) {
            case R.id.radio_1:
                problemType = "用户体验";
                mEtContent.setHint("用的不爽？快来告诉我们~   ");
                break;
            case R.id.radio_2:
                problemType = "新功能建议";
                mEtContent.setHint("大声说出您想要的功能，我们尽力满足您！");
                break;
            case R.id.radio_3:
                problemType = "其他";
                mEtContent.setHint("好的产品离不开您宝贵的建议！");
                break;
            default:
                break;
        }
    }
}
