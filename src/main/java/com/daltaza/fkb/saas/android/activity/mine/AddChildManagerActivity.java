/*
 * Adds a sub-administrator, or edits the department of an existing one or deletes it, with the
 * mode set by the "type" extra ("add" or "delete"). Employee and department choices come back from
 * other screens as EventBus Messages handled by selectCode, which fill userId/userName and
 * deptCode/deptName. In delete mode these fields are prefilled from the "list" extra. Every submit
 * first passes checkInfo, which also shows the loading dialog, and then calls
 * CreateEmployeesModel, whose replies arrive in onSuccessBack or onFailureBack tagged with a flag.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ChildManagerBean;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.EmployeeManger;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.CreateEmployeesModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：添加子管理员
 */
public class AddChildManagerActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {

    private TextView name;
    private TextView department;
    /**
     * "delete" means editing an existing manager and "add" means creating one; any other value
     * leaves the title and buttons as the layout defines them.
     */
    private String type;
    /**
     * 0 means no department chosen yet; checkInfo rejects it together with an empty deptName.
     */
    private int deptCode;
    private String deptName;
    /**
     * 0 means no employee chosen yet; checkInfo rejects it together with an empty userName.
     */
    private int userId;
    private String userName;
    /**
     * Record id of the existing manager, used for edit and delete; it stays 0 unless delete mode
     * loads it from the extra.
     */
    private int id;
    private CreateEmployeesModel createEmployeesModel;

    @Override
    public void initData() {
        createEmployeesModel = new CreateEmployeesModel(this, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registration must come before a selection screen posts its Message, or selectCode would
        // miss the result; onDestroy unregisters.
        EventBusUtils.register(this);
        type = getIntent().getStringExtra("type");
        ChildManagerBean.DataBean.Results results = (ChildManagerBean.DataBean.Results) getIntent().getSerializableExtra("list");
        TextView save = findViewById(R.id.save);
        name = findViewById(R.id.name);
        department = findViewById(R.id.department);
        if ("delete".equals(type)) {
            ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_edit_child_manager);
            save.setText(R.string.delete);
            save.setBackground(getResources().getDrawable(R.drawable.shape_solid_d94646_radius_8));
            ((TextView) findViewById(R.id.right_bar)).setText("确认修改");
            // Copying all four fields from the extra lets checkInfo pass in delete mode without
            // any new selection.
            if (results != null) {
                deptCode = results.getDeptId();
                deptName = results.getDeptName();
                userId = results.getUserId();
                userName = results.getUserName();
                name.setText(userName);
                department.setText(results.getDeptName());
                id = results.getId();
            }
        }
        if ("add".equals(type)) {
            ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_add_child_manager);
            save.setText(R.string.save);
            save.setBackground(getResources().getDrawable(R.drawable.selector_blue_button));
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.choose_employee).setOnClickListener(this);
        findViewById(R.id.control_limit).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.name).setOnClickListener(this);
        findViewById(R.id.department).setOnClickListener(this);
        findViewById(R.id.right_bar).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_child_manager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_employee:
            case R.id.name:
                // The employee can only be chosen when adding; an existing manager keeps its user
                // and only the department can change.
                if ("add".equals(type)) {
                    JumpActivityUtils.jumpEmployeeForChildManager(this);
                } else {
                    showText("员工姓名不可以修改，只能修改部门");
                }
                break;
            case R.id.control_limit:
            case R.id.department:
                // The chosen department comes back through selectCode as a CODE_DEPARTMENT
                // message.
                JumpActivityUtils.jumpDepSelectEmployee(this, 3, "选择部门");
                break;
            case R.id.save:
                // Delete also goes through checkInfo, so the department and employee fields must
                // be filled, which the extra does in delete mode.
                if (checkInfo()) {
                    if ("delete".equals(type)) {
                        createEmployeesModel.DeleteChildManager(id);
                    } else {
                        createEmployeesModel.AddChildManager(userId, deptCode);
                    }
                }
                break;
            case R.id.right_bar:
                if (checkInfo()) {
                    // Sends the record id with the newly chosen department code; the user id is
                    // not resent.
                    createEmployeesModel.EditChildManager(id, deptCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when both a department and an employee are set, and then shows the loading
     * dialog. For example, deptCode 0 shows the department prompt and returns false without any
     * request.
     */
    private boolean checkInfo() {
        if (deptCode == 0 || TextUtils.isEmpty(deptName)) {
            showText("请选择部门");
            return false;
        }
        if (userId == 0 || TextUtils.isEmpty(userName)) {
            showText("请选择子管理员");
            return false;
        }
        LoadingDialogHelper.showLoad(this);
        return true;
    }


    /**
     * Messages tagged CODE_DEPARTMENT carry the chosen department as a JSON string. Messages tagged
     * CHOOSE_EMPLOYEE carry the chosen employee bean. Other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message m) {
        switch (m.what) {
            case ConstantInt.CODE_DEPARTMENT:
                String data = (String) m.obj;
                // The department message carries a JSON string, so it is parsed into DepCodeBean
                // before its id and name are stored.
                DepCodeBean de = new Gson().fromJson(data, DepCodeBean.class);
                deptCode = de.getId();
                deptName = de.getDeptName();
                department.setText(deptName);
                break;
            case ConstantInt.CHOOSE_EMPLOYEE:
                // The employee message carries the bean object itself, so it is cast rather than
                // parsed.
                EmployeeManger.DataBean.ListBean all = (EmployeeManger.DataBean.ListBean) m.obj;
                userId = all.getId();
                userName = all.getUserName();
                name.setText(userName);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }


    @Override
    public void onSuccessBack(Object object, int flag) {
        // Only the manager add, edit and delete replies refresh the list and finish the screen.
        // Other flags are ignored.
        switch (flag) {
            case CreateEmployeesModel.ADD_MANAGER:
            case CreateEmployeesModel.EDIT_MANAGER:
            case CreateEmployeesModel.DELETE_MANAGER:
                showText("操作成功");
                EventBusUtils.upDateList();
                finish();
                break;
        }
    }


    @Override
    public void onFailureBack(int b) {
        // Only the manager add, edit and delete flags dismiss the loading dialog; other flags
        // leave the screen unchanged.
        switch (b) {
            case CreateEmployeesModel.ADD_MANAGER:
            case CreateEmployeesModel.EDIT_MANAGER:
            case CreateEmployeesModel.DELETE_MANAGER:
                LoadingDialogHelper.dismissDialog();
                break;
        }
    }
}
