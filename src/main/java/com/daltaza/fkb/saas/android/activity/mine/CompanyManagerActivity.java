/*
 * Lets a user manage company settings. On start it shows a loading dialog and asks
 * CompanyManagerModel for the organisation status. The reply stores the user's role id and, for
 * role 1, turns the multistage-approval switch on or off to match the server. Both replies, to the
 * status read and to a change sent with setStatus, come back through onSuccessBack or
 * onFailureBack and are told apart by task id. currentsState mirrors the last value loaded or
 * sent, so switch changes made from code send no request. The other rows open other screens, and
 * two of them log a statistics event first.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrganisationBean;
import com.daltaza.fkb.saas.android.model.CompanyManagerModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 公司管理
 */
public class CompanyManagerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, HttpResultCallBack {

    private Switch mSlideSwitch;
    /**
     * The last switch value known to match the server, or the one just sent. onCheckedChanged
     * compares against it to tell a user toggle from a setChecked call made from code.
     */
    private boolean currentsState;
    private TextView employee_manager;
    private CompanyManagerModel companyManagerModel;
    private LinearLayout lin;
    /**
     * Stays 0 until the status reply arrives. It is passed on to the new-employee approval screen.
     */
    private int systemRoleId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_manager;
    }

    @Override
    public void initData() {
        LoadingDialogHelper.showLoad(this);
        companyManagerModel = new CompanyManagerModel(this, this);
        companyManagerModel.getStatus(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar);
        textView.setText(R.string.label_title_company_manager);
        mSlideSwitch = (Switch) findViewById(R.id.multistage_approval);
        employee_manager = (TextView) findViewById(R.id.employee_manager);
        lin = findViewById(R.id.lin);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.employee_manager).setOnClickListener(this);
        findViewById(R.id.invite_employee).setOnClickListener(this);
        findViewById(R.id.review_employee).setOnClickListener(this);
        findViewById(R.id.set_child_manager).setOnClickListener(this);
        findViewById(R.id.reset_main_manager).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        mSlideSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.employee_manager:     //员工管理
                JumpActivityUtils.jumpEmployeeManager(this);
                break;
            case R.id.invite_employee://邀请员工加入
                Record event = new Record();
                event.setEventId("s_my_Company_add");
                event.setEventName("公司管理-邀请员工加入");
                StatisticsUtils.count(event);
                JumpActivityUtils.jumpInviteEmployee(this);
                break;
            case R.id.review_employee://新员工审核
                Record event1 = new Record();
                event1.setEventId("s_my_Company_Approval");
                event1.setEventName("公司管理-新员工审核");
                StatisticsUtils.count(event1);
                // If the row is tapped before the status reply arrives, systemRoleId is still 0
                // and 0 is passed on.
                JumpActivityUtils.jumpEmployeeApprove(this,systemRoleId);
                break;
            case R.id.set_child_manager://设置部门负责人
                JumpActivityUtils.jumpChildManager(this);
                break;
            case R.id.reset_main_manager://法人代表变更
                // This row only shows a short message and opens nothing.
                showText("暂无");
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessBack(Object object, int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            // GET is the getStatus reply. Only role 1 makes the switch row and employee
            // management visible; other roles keep the layout's default visibility.
            case CompanyManagerModel.GET:
                OrganisationBean bean = (OrganisationBean) object;
                systemRoleId = bean.getData().getSystemRoleId();
                if (systemRoleId == 1) {    //1-系统管理员
                    // Any value other than 1 reads as off.
                    currentsState = bean.getData().getIsMultiLevelExamine() == 1 ? true : false;
                    lin.setVisibility(View.VISIBLE);
                    employee_manager.setVisibility(View.VISIBLE);
                    // currentsState was set just above, so the onCheckedChanged that setChecked
                    // fires sees no change and sends no request.
                    mSlideSwitch.setChecked(currentsState);
                }
                break;
            case CompanyManagerModel.SET:
                showText("操作成功");
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // Runs for any failed task. For a failed setStatus (task SET) it flips currentsState back
        // before setChecked, so the revert does not trigger another request.
        LoadingDialogHelper.dismissDialog();
        //失败状态取消
        if (taskId == CompanyManagerModel.SET) {
            currentsState = !currentsState;
            mSlideSwitch.setChecked(currentsState);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.multistage_approval:              //点击多级
                if (buttonView == mSlideSwitch) {
                    // The two are equal when the change came from code, either from loading or
                    // from the failure revert, so no request is sent then.
                    if(currentsState!=isChecked) {
                        currentsState = isChecked;
                        // The server value is 1 for on and 2 for off, so switching on sends 1.
                        // currentsState is updated before the reply so that onFailureBack can flip
                        // it back.
                        companyManagerModel.setStatus(this, isChecked ? 1 : 2);
                        LoadingDialogHelper.showLoad(this);
                    }
                }
                break;
        }
    }
}
