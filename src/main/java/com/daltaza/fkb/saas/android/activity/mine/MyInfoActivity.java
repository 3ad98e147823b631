/*
 * Shows an account's details and lets the user change sex and email. remoteData asks
 * AccountInfoModel for the account. onSuccessBack then fills the views through setData and mirrors
 * the email into UserManager. The sex menu sets sexPosition. The save button sends sexPosition and
 * the typed email through updateInfo. A successful update stores that email, marks the profile
 * complete and closes the page.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AccountInfo;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AccountInfoModel;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.Arrays;
import java.util.List;

/**
 * 我的  账号信息  页面
 */

public class MyInfoActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, OnItemClickListener {

    /**
     * Sex picker built in initData; its row clicks arrive in onItemClick.
     */
    private SelectListMenu menuSexList;
    private List<String> sexList;
    /**
     * Sex value sent by updateInfo, not the menu index. setData shows label_sex_boy for 1 and
     * label_sex_girl for any other value. It stays 0 until setData or onItemClick assigns it.
     */
    private int sexPosition;
    private EditText mEmail;

    /**
     * 姓名
     */
    private TextView mName;
    /**
     * 所属公司
     */
    private TextView mCompany;
    /**
     * 所属部门
     */
    private TextView mDepartment;
    /**
     * 手机号码
     */
    private TextView mMobile;
    /**
     * 性别
     */
    private TextView mSex;
    /**
     * 返回
     */
    private View mBack;
    private AccountInfoModel accountInfoModel;
    private UserManager userManager;
    private TextView mRightTitle;

    /**
     * Made visible only for user type "S" with status "P"; setData never hides it again.
     */
    private TextView secondment;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle bundle) {
        TextView tv = (TextView) findViewById(R.id.title_bar);
        tv.setText(R.string.account_title);
        mRightTitle = findViewById(R.id.right_bar);
        mRightTitle.setText(R.string.save);
        mName = (TextView) this.findViewById(R.id.tv_name);
        mCompany = (TextView) this.findViewById(R.id.tv_company);
        mDepartment = (TextView) this.findViewById(R.id.tv_department);
        mMobile = (TextView) this.findViewById(R.id.tv_mobile);
        mEmail = (EditText) this.findViewById(R.id.tv_email);
        mSex = (TextView) this.findViewById(R.id.tv_sex);
        mBack = findViewById(R.id.back);
        secondment=findViewById(R.id.secondment);


    }

    @Override
    public void initData() {
        accountInfoModel = new AccountInfoModel(this, this);
        menuSexList = new SelectListMenu(this);
        // Arrays.asList returns a fixed-size list backed by the resource array; onItemClick reads
        // the shown text from it by menu position.
        sexList = Arrays.asList(getResources().getStringArray(R.array.sexList));
        menuSexList.addListener(this);
        menuSexList.setData(sexList);
        userManager = UserManager.getInstance(this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        // The dialog is closed in both result callbacks, whether the request succeeds or fails.
        accountInfoModel.getAccountInfo();
    }

    @Override
    public void initOnClick() {
        mRightTitle.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_bar://点击保存
                // Only an empty email is rejected here; no format check is made. The statistics
                // event is counted before the request, so it is recorded even if the update then
                // fails.
                String email = mEmail.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    showText("邮箱不能为空");
                } else {

                    Record record = new Record();
                    record.setEventId("s_my_Personalinfo_save");
                    record.setEventName("个人信息保存");
                    StatisticsUtils.count(record);

                    accountInfoModel.updateInfo(sexPosition, email);
                }
                break;
            case R.id.tv_sex:    //选择性别
                // Focus moves from the email field to the sex label before the menu opens.
                mEmail.clearFocus();
                mSex.requestFocus();
                mSex.setFocusableInTouchMode(true);
                mSex.setFocusable(true);
                menuSexList.show();
                break;
            case R.id.back:
                // Reads the email held by UserManager, not the field, so typed but unsaved text
                // does not mark the profile complete.
                String userEmail = userManager.getUserBean().getEmail();
                userManager.setPersonalInformCompletely(!TextUtils.isEmpty(userEmail));
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Fills the views from fetched account data and syncs UserManager. The stored email becomes
     * the fetched one, or "" when empty. The complete flag follows whether that email is empty.
     */
    private void setData(AccountInfo.DataBean data) {
        // Calling equalsIgnoreCase on the constant means a null type or status gives false instead
        // of throwing; lowercase "s" and "p" also match.
        if("S".equalsIgnoreCase(data.getUserType()) && "P".equalsIgnoreCase(data.getUserStatus())){
            secondment.setVisibility(View.VISIBLE);
        }
        mCompany.setText(data.getOrgName());
        mDepartment.setText(data.getDepartment());
        String email = data.getEmail();
        if (TextUtils.isEmpty(email)) {
            mEmail.setText("");
            userManager.setEmail("");
        } else {
            mEmail.setText(email);
            // Places the cursor after the last character of the loaded email.
            mEmail.setSelection(email.length());
            userManager.setEmail(email);
        }
        userManager.setPersonalInformCompletely(!TextUtils.isEmpty(email));
        mMobile.setText(DigitUtil.phoneHide(data.getMobile()));
        mName.setText(data.getUserName());
        sexPosition = data.getSex();
        // This text comes from string resources, while onItemClick shows the sexList entry
        // instead.
        mSex.setText(sexPosition==1?R.string.label_sex_boy:R.string.label_sex_girl);
    }

    @Override
    public void onSuccessBack(Object result, int tag) {
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case AccountInfoModel.ACTION_ACCOUNT_INTO:
                AccountInfo bean = (AccountInfo) result;
                setData(bean.getData());
                break;
            // ACTION_UPDATE means the update succeeded. The typed email becomes the stored one and
            // the profile is marked complete.
            case AccountInfoModel.ACTION_UPDATE:
                showText(R.string.toast_email_save_success);
                userManager.setEmail(mEmail.getText().toString());
                userManager.setPersonalInformCompletely(true);
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        menuSexList.dismiss();
        // Menu position 0 maps to sex value 1 and every other position to 0. For example, picking
        // position 1 sets sexPosition to 0, and 0 is what updateInfo later sends.
        sexPosition = position == 0 ? 1 : 0;
        mSex.setText(sexList.get(position));
    }

    @Override
    public void onBackPressed() {
        // Same recomputation as the on-screen back button, so both ways out leave the complete
        // flag in the same state.
        String userEmail = userManager.getUserBean().getEmail();
        userManager.setPersonalInformCompletely(!TextUtils.isEmpty(userEmail));
        super.onBackPressed();
    }
}
