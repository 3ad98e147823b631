/*
 * Lets a user create or edit an employee record. When launched with type 1, it instead reviews a
 * pending employee application and passes or refuses it. The intent's id and type pick the mode: a
 * positive id loads existing data through CreateEmployeesModel, and onSuccessBack copies that data
 * into both the views and the mirror fields that later submissions read. Department, position
 * level, post and cost center are chosen in other screens and come back through the EventBus
 * subscriber or onActivityResult, while the profit center list is fetched through ReimburseModel
 * and shown in a pop-up menu. Post needs a department and cost center needs a profit center, and
 * changing either parent clears the choice that depends on it.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.google.gson.Gson;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.DepCodeBean;
import com.daltaza.fkb.saas.android.bean.EditChildManagerBean;
import com.daltaza.fkb.saas.android.bean.PositionBean;
import com.daltaza.fkb.saas.android.bean.PostBean;
import com.daltaza.fkb.saas.android.bean.StaffDetailsBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CreateEmployeesModel;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click handler for views, as the HTTP callback for both models, and as the
 * positive-button handler of the exit confirmation dialog.
 */
public class AddEmployeeActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, DialogInterface.OnClickListener {
    private EditText staff_name, job_number;
    private TextView position_level, position, hight, profit_center, cost_center, staff_number, staff_mailbox, staff_status, save, departmen;
    private EditText supplier_id;
    private CreateEmployeesModel createEmployeesModel;
    private ReimburseModel reimburseModel;
    //存放选择的在离职条件
    private List<String> lists = new ArrayList<>();
    // 存放选择的是否是高管
    private List<String> hightList = new ArrayList<>();
    //在离职选择框
    private SelectListMenu selectListMenu;
    //是否是高管的选择框
    private SelectListMenu listMenu;
    //是否是在离职 默认０，在职，１，离职
    private int userStatus;
    //是否是高管 3，是高管，１不是高管
    private int customerLevel;
    /**
     * Refreshed from the views at the start of every save, pass or refuse, so their values only
     * hold what was on screen at the last submission.
     */
    private String phoneNumber, mailBox, name;
    /**
     * Filled from loaded data or from a department pick, and sent only by the save path.
     */
    private String depName;
    private IOSDialog exitDialog;
    /**
     * Zero means no position level has been chosen yet; both validations reject zero.
     */
    private int positionLevel;
    private String jobNumber;
    private String supplierId;
    /**
     * Defaults to -1 when the extra is absent; only a positive value triggers loading, and this
     * field is also passed as the record id when saving.
     */
    private int id;
    /**
     * A value of 1 selects application review mode; any other value, including the -1 default,
     * selects normal create/edit mode.
     */
    private int type;
    /**
     * Organisation values from UserManager, read in initData and used only for the profit center
     * lookup.
     */
    private String orgCode;
    private int orgId;

    /**
     * -1 is the "no department chosen" sentinel checked before picking a post and before
     * submitting.
     */
    private int deptCode = -1;
    private String positionLevelName;
    private String profitCenter;
    /**
     * The codes, not the display names, are what the validations check and what gets submitted.
     */
    private String profitCenterCode;
    private String costCenter;
    private String costCenterCode;
    private SelectListMenu profitListMenu;
    /**
     * Holds the last fetched profit center list; the menu's click position indexes straight into
     * it, so it must be the list passed to setCommonData.
     */
    private List<ApplyCommonBean.DataBean.ListBean> profitCenterData;
    /**
     * Zero means no post chosen, and it is reset to zero whenever the department changes.
     */
    private int positionCode;
    private String positionName;
    /**
     * Request codes that onActivityResult uses to tell which picker screen returned.
     */
    private static final int POSITION = 100;
    private static final int POST = 101;
    private static final int COST_CENTER = 102;
    public static final int COST_CENTER_BACK = 103;
    private LinearLayout check_employee;
    /**
     * Unmasked invitee phone in review mode, kept because the phone field only shows a hidden form
     * of the number.
     */
    private String tempTel;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both extras default to -1, so a launch without extras opens a blank, non-review form.
        id = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);
        // Needed so department choices posted over EventBus reach selectCode; onDestroy
        // unregisters it.
        EventBusUtils.register(this);
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_title_employee);
        save = findViewById(R.id.save);
        check_employee = findViewById(R.id.check_employee);
        save.setText(R.string.label_save_user);
        staff_name = findViewById(R.id.staff_name);
        staff_number = findViewById(R.id.staff_number);
        staff_mailbox = findViewById(R.id.staff_mailbox);
        staff_status = findViewById(R.id.staff_status);
        LinearLayout linearLayout_status = findViewById(R.id.linearLayout_status);
        LinearLayout linear_senior = (LinearLayout) findViewById(R.id.linearLayout_senior);
        job_number = findViewById(R.id.job_number);
        departmen = findViewById(R.id.departmen);
        position_level = findViewById(R.id.position_level);
        position = findViewById(R.id.position);
        hight = findViewById(R.id.hight);
        profit_center = findViewById(R.id.profit_center);
        cost_center = findViewById(R.id.cost_center);
        supplier_id = findViewById(R.id.supplier_id);
        // Review mode swaps the save button for the pass/refuse panel, hides status and executive
        // rows, and locks name, phone and department.
        if (type == 1) {
            check_employee.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            linearLayout_status.setVisibility(View.GONE);
            linear_senior.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_new_employee);
            staff_name.setEnabled(false);
            staff_number.setEnabled(false);
            departmen.setEnabled(false);
        } else {
            // The phone number is locked when an existing record is loaded and editable for a new
            // employee.
            staff_number.setEnabled(id <= 0);
        }
    }

    @Override
    public void initData() {
        createEmployeesModel = new CreateEmployeesModel(this, this);
        reimburseModel = new ReimburseModel(this, this);
        // Loading runs only for a positive id, with a loading dialog that onSuccessBack or
        // onFailureBack dismisses.
        if (id > 0) {
            LoadingDialogHelper.showLoad(this);
            if (type == 1) {
                createEmployeesModel.getEmployeeContent(id);
            } else {
                createEmployeesModel.getApplyMode(id);
            }
        } else {
            // A new record starts as in service (0) and not an executive (1), matching the labels
            // set next.
            userStatus = 0;
            staff_status.setText("在职");
            customerLevel = 1;
            hight.setText("否");
        }
        // The order of these entries must match the index switches in selectClick and
        // hightSelectClick, where index 0 maps to 0/3 and index 1 maps to 1/1.
        lists.add("在职");
        lists.add("离职");
        hightList.add("是");
        hightList.add("否");
        //在离职选择框
        selectListMenu = new SelectListMenu(this);
        selectListMenu.addListener(selectClick);
        selectListMenu.setData(lists);
        //是否是高管选择框
        listMenu = new SelectListMenu(this);
        listMenu.addListener(hightSelectClick);
        listMenu.setData(hightList);
        profitListMenu = new SelectListMenu(this);
        // Picking a profit center stores its name and code, then clears the cost center because
        // cost centers are chosen per profit center code.
        profitListMenu.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                profitListMenu.dismiss();
                // The assignment inside setText updates the name field and the label in one step.
                profit_center.setText(profitCenter = profitCenterData.get(position).getName());
                profitCenterCode = profitCenterData.get(position).getCode();
                cost_center.setText("请选择成本中心（必填）");
                costCenter = "";
                costCenterCode = "";
            }
        });
        // Only the positive button has a listener (this activity), which finishes the screen; the
        // negative button just closes the dialog.
        exitDialog = new IOSDialog(this);
        exitDialog.setMessage(R.string.label_you_sure_cancel_edit);
        exitDialog.setPositiveButton(R.string.btn_sure, this);
        exitDialog.setNegativeButton(R.string.btn_cancel, null);

        UserManager instance = UserManager.getInstance(this);
        orgId = instance.getOrgId();
        orgCode = instance.getOrgCode();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        save.setOnClickListener(this);
        findViewById(R.id.staff_status).setOnClickListener(this);
        findViewById(R.id.linearLayout_status).setOnClickListener(this);
        position_level.setOnClickListener(this);
        findViewById(R.id.departmen).setOnClickListener(this);
        findViewById(R.id.hight).setOnClickListener(this);
        findViewById(R.id.profit_center).setOnClickListener(this);
        findViewById(R.id.cost_center).setOnClickListener(this);
        position.setOnClickListener(this);
        // 审批通过
        findViewById(R.id.pass).setOnClickListener(this);
        // 审批拒绝
        findViewById(R.id.refuse).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_employee;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Refusal skips validation and submits whatever is on screen with status 3, using
            // tempTel as the phone in review mode.
            case R.id.refuse:
                name = staff_name.getText().toString().trim();
                if (type == 1) {
                    phoneNumber = tempTel;
                } else {
                    phoneNumber = staff_number.getText().toString().trim();
                }
                profitCenter = profit_center.getText().toString().trim();
                // costCenter is refreshed here, but the request sends only the code fields.
                costCenter = cost_center.getText().toString().trim();
                supplierId = supplier_id.getText().toString().trim();
                jobNumber = job_number.getText().toString().trim();
                mailBox = staff_mailbox.getText().toString().trim();
                LoadingDialogHelper.showLoad(this);
                // Position level and department code are sent as strings, so an unset department
                // goes out as "-1".
                createEmployeesModel.EditNewEmployeeInfo(id, name, phoneNumber, profitCenterCode, costCenterCode, String.valueOf(deptCode), mailBox, supplierId, positionName, jobNumber, String.valueOf(positionLevel), 3, positionCode);
                break;
            case R.id.pass:
                // checkUser refreshes the fields and shows the loading dialog only when every
                // check passes.
                if (!checkUser()) {
                    return;
                }
                // Same request as refusal but with status 2, after the fields have been validated.
                createEmployeesModel.EditNewEmployeeInfo(id, name, phoneNumber, profitCenterCode, costCenterCode, String.valueOf(deptCode), mailBox, supplierId, positionName, jobNumber, String.valueOf(positionLevel), 2, positionCode);
                break;
            case R.id.back:
                // Outside review mode leaving asks for confirmation, so edits are not dropped by
                // one tap; review mode closes at once.
                if (type != 1) {
                    exitDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.save://保存更新成员列表
                addUser();
                break;
            case R.id.staff_status:
                //在离职选择框
                selectListMenu.show();
                break;
            case R.id.hight:
                listMenu.show();
                break;
            case R.id.departmen:
                // The chosen department does not come back through onActivityResult but through
                // the EventBus message handled in selectCode.
                JumpActivityUtils.jumpDepSelect(this, 3, "请选择部门");
                break;
            case R.id.profit_center:
                // Fetches the list over the network; the menu is filled and shown only in
                // onSuccessBack under ReimburseModel.Profit_center.
                reimburseModel.getProfitCenter(orgId, orgCode, CodeType.PROFIT_CENTRE.getValue());
                break;
            case R.id.position_level:
                JumpActivityUtils.JumpPosition(this, POSITION);
                break;
            case R.id.position:
                // Posts are looked up per department, so the picker receives deptCode and cannot
                // open without one.
                if (deptCode == -1) {
                    showText("请选择部门");
                    return;
                }
                JumpActivityUtils.JumpPost(this, POST, deptCode);
                break;
            case R.id.cost_center:
                // The cost center picker needs the profit center code, plus the current cost
                // center code.
                if (TextUtils.isEmpty(profitCenterCode)) {
                    showText("请先选择利润中心");
                    return;
                }
                JumpActivityUtils.JumpCostCenter(this, profitCenterCode, COST_CENTER, costCenterCode);
                break;
            default:
                break;
        }
    }

    //点击保存
    private void addUser() {
        // Reads every input afresh; the checks below stop at the first failure and show one
        // message.
        phoneNumber = staff_number.getText().toString().trim();
        mailBox = staff_mailbox.getText().toString().trim();
        name = staff_name.getText().toString().trim();
        profitCenter = profit_center.getText().toString().trim();
        supplierId = supplier_id.getText().toString().trim();
        jobNumber = job_number.getText().toString().trim();
        // A name that is empty after trimming is rejected.
        if (!(name != null && name.length() != 0)) {
            showText("请先输入姓名");
            return;
        }
        if (TextUtils.isEmpty(profitCenterCode)) {
            showText("请选择利润中心");
            return;
        }
        if (TextUtils.isEmpty(costCenterCode)) {
            showText("请选择成本中心");
            return;
        }
        // trim() on view text never yields null, so in this path only the length check below can
        // fail.
        if (phoneNumber == null) {
            showText("请输入手机号");
            return;
        }
        // Only an entry of exactly 11 characters passes; for example, a 10-character or a
        // 12-character entry gets the format message.
        if (phoneNumber.length() != 11) {
            showText("输入的手机号的格式不对");
            return;
        }
        if (deptCode == -1) {
            showText("请选择部门");
            return;
        }
        // Both the id and the name must be set, so a level loaded with an empty name still counts
        // as unset.
        if (positionLevel == 0 || TextUtils.isEmpty(positionLevelName)) {
            showText("请先选择职级");
            return;
        }
        if (positionCode == 0 || TextUtils.isEmpty(positionName)) {
            showText("请先选择岗位");
            return;
        }
        // An empty mailbox is allowed; only a non-empty one has to pass AppUtils.isEmail.
        boolean b = AppUtils.isEmail(mailBox);
        if (mailBox != null && mailBox.length() > 0 && !b) {
            showText("邮箱格式不正确");
            return;
        }
        LoadingDialogHelper.showLoad(AddEmployeeActivity.this);
        UserManager instances = UserManager.getInstance(this);
        // This local id holds the organisation id and shadows the field, which is why the record
        // id is passed as this.id.
        int id = instances.getOrgId();
        String orgCode = instances.getOrgCode();
        String orgName = instances.getOrgName();
        // Sends the record id first and the organisation id second, then the other fields,
        // including status and executive level from the selection menus.
        createEmployeesModel.getCreateEmployeesModel(this.id, id, orgCode, orgName, name, phoneNumber, depName, deptCode, positionName, positionCode, positionLevelName, positionLevel, jobNumber, mailBox, customerLevel, userStatus, profitCenter, profitCenterCode, costCenter, costCenterCode, supplierId);
    }

    // 点击审批通过校验
    private boolean checkUser() {
        // Uses the same rules as addUser, but in review mode the phone comes from tempTel because
        // the field holds a masked number.
        name = staff_name.getText().toString().trim();
        if (type == 1) {
            phoneNumber = tempTel;
        } else {
            phoneNumber = staff_number.getText().toString().trim();
        }
        profitCenter = profit_center.getText().toString().trim();
        supplierId = supplier_id.getText().toString().trim();
        jobNumber = job_number.getText().toString().trim();
        mailBox = staff_mailbox.getText().toString().trim();
        if (!(name != null && name.length() != 0)) {
            showText("请先输入姓名");
            return false;
        }
        if (TextUtils.isEmpty(profitCenterCode)) {
            showText("请选择利润中心");
            return false;
        }
        if (TextUtils.isEmpty(costCenterCode)) {
            showText("请选择成本中心");
            return false;
        }
        // In review mode tempTel stays null until setChildManagerInfo has run, so passing before
        // the data loads stops here.
        if (phoneNumber == null) {
            showText("请输入手机号");
            return false;
        }
        if (phoneNumber.length() != 11) {
            showText("输入的手机号的格式不对");
            return false;
        }
        if (deptCode == -1) {
            showText("请选择部门");
            return false;
        }
        if (positionLevel == 0 || TextUtils.isEmpty(positionLevelName)) {
            showText("请先选择职级");
            return false;
        }
        if (positionCode == 0 || TextUtils.isEmpty(positionName)) {
            showText("请先选择岗位");
            return false;
        }
        boolean b = AppUtils.isEmail(mailBox);
        if (mailBox != null && mailBox.length() > 0 && !b) {
            showText("邮箱格式不正确");
            return false;
        }
        // Shown here rather than in onClick, so the dialog only appears when a request will
        // actually be sent.
        LoadingDialogHelper.showLoad(this);
        return true;
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        // Dismissed for every task, including Profit_center, for which no loading dialog was shown
        // here.
        LoadingDialogHelper.dismissDialog();
        // Each task id names which request finished, and the result object is cast to that
        // request's bean type.
        switch (task) {
            case CreateEmployeesModel.CREATE:
                showText("操作成功");
                // Tells other screens to reload their employee list before this one closes; the
                // EDIT branch does the same.
                EventBusUtils.upDateList();
                finish();
                break;
            case CreateEmployeesModel.DETAIL:
                StaffDetailsBean staffDetailsBean = (StaffDetailsBean) object;
                StaffDetailsBean.DataBean data = staffDetailsBean.getData();
                setDataForView(data);
                break;
            case CreateEmployeesModel.CHILDEMPLOYEE:
                EditChildManagerBean editChildManagerBean = (EditChildManagerBean) object;
                EditChildManagerBean.DataBean data1 = editChildManagerBean.getData();
                setChildManagerInfo(data1);
                break;
            case CreateEmployeesModel.EDIT:
                showText("操作成功");
                EventBusUtils.upDateList();
                finish();
                break;
            case ReimburseModel.Profit_center:
                ApplyCommonBean applyCommonBean = (ApplyCommonBean) object;
                // Keeps the list so the menu listener can map a click position back to a name and
                // code.
                profitCenterData = applyCommonBean.getData()
                        .getList();
                profitListMenu.setCommonData(profitCenterData);
                profitListMenu.show();
                break;
        }
    }

    /**
     * Fills the views and the mirror fields together, so a save right after loading sends the
     * stored values unchanged.
     */
    private void setDataForView(StaffDetailsBean.DataBean data) {
        staff_name.setText(data.getUserName());
        staff_number.setText(data.getMobile());
        profit_center.setText(data.getProfitCenterName());
        profitCenter = data.getProfitCenterName();
        profitCenterCode = data.getProfitCenter();
        costCenter = data.getCostCenterName();
        costCenterCode = data.getCostCenter();
        if (!TextUtils.isEmpty(costCenter)) {
            // The code is appended in full-width brackets only when present; for example, name
            // "Sales" with code "C01" shows "Sales（C01）", and with no code just "Sales".
            cost_center.setText(costCenter + (TextUtils.isEmpty(costCenterCode) ? "" : ("（" + costCenterCode + "）")));
        }
        supplier_id.setText(data.getSupplierNum());
        supplierId = data.getSupplierNum();
        depName = data.getDepartment();
        departmen.setText(depName);
        // With a loaded department, deptCode leaves -1, so posts can be picked without choosing
        // the department again.
        deptCode = data.getDepartmentId();
        positionLevel = data.getPositionLevel();
        positionName = data.getPositionName();
        positionLevelName = data.getPositionLevelName();
        position_level.setText(positionLevelName);
        positionCode = data.getPosition();
        position.setText(positionName);
        job_number.setText(data.getErpAccount());
        staff_mailbox.setText(data.getEmail());
        userStatus = data.getUserStatus();
        // Any status other than 0 is shown as having left.
        if (userStatus == 0) {
            staff_status.setText("在职");
        } else {
            staff_status.setText("离职");
        }
        customerLevel = data.getCustomerLevel();
        // Only level 3 shows as an executive; every other value shows "否".
        if (customerLevel == 3) {
            hight.setText("是");
        } else {
            hight.setText("否");
        }
    }

    /**
     * Fills the review form; the phone view gets a masked number while the real one goes to
     * tempTel for submission.
     */
    private void setChildManagerInfo(EditChildManagerBean.DataBean data) {
        staff_name.setText(data.getInviteeName());
        staff_number.setText(DigitUtil.phoneHide(data.getInviteeMobile()));
        tempTel = data.getInviteeMobile();
        profit_center.setText(data.getProfitCenterName());
        profitCenter = data.getProfitCenterName();
        profitCenterCode = data.getProfitCenterCode();
        costCenter = data.getCostCenterName();
        costCenterCode = data.getCostCenterCode();
        if (!TextUtils.isEmpty(costCenter)) {
            cost_center.setText(costCenter + (TextUtils.isEmpty(costCenterCode) ? "" : ("（" + costCenterCode + "）")));
        }
        supplier_id.setText(data.getSupplierNo());
        supplierId = data.getSupplierNo();
        depName = data.getInviteeDepartment();
        departmen.setText(depName);
        deptCode = data.getInviteeDepartmentId();
        positionName = data.getInviteePositionName();
        // Integer.parseInt needs a numeric string here and for the position level below; a null or
        // non-digit value throws NumberFormatException.
        positionCode = Integer.parseInt(data.getInviteePosition());
        position.setText(positionName);
        positionLevel = Integer.parseInt(data.getInviteePositionLevel());
        positionLevelName = data.getInviteePositionLevelName();
        position_level.setText(positionLevelName);
        job_number.setText(data.getInviteeCard());
        staff_mailbox.setText(data.getInviteeEMail());
        // Only a check status of 1 keeps the pass/refuse panel visible and the fields editable;
        // any other status hides the panel and locks every field the reviewer could change.
        userStatus = data.getCheckStatus();
        if (userStatus != 1) {
            check_employee.setVisibility(View.GONE);
            profit_center.setEnabled(false);
            cost_center.setEnabled(false);
            position.setEnabled(false);
            position_level.setEnabled(false);
            job_number.setEnabled(false);
            supplier_id.setEnabled(false);
            staff_mailbox.setEnabled(false);
        } else {
            check_employee.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureBack(int task) {
        // Every failure only closes the loading dialog; any message for the user would come from
        // the model.
        LoadingDialogHelper.dismissDialog();
    }

    //在职在离职选择框
    private OnItemClickListener selectClick = new OnItemClickListener() {
        // Maps the menu index to the status code: 0 means in service and 1 means left; other
        // indexes only close the menu.
        @Override
        public void onItemClick(View view, int position) {
            selectListMenu.dismiss();
            switch (position) {
                case 0: {
                    userStatus = 0;
                    staff_status.setText("在职");
                }
                break;
                case 1: {
                    userStatus = 1;
                    staff_status.setText("离职");
                }
                break;
            }

        }
    };
    //是否是高管选择框
    private OnItemClickListener hightSelectClick = new OnItemClickListener() {
        // Maps the menu index to the executive level: index 0 gives 3 (executive) and index 1
        // gives 1.
        @Override
        public void onItemClick(View view, int position) {
            listMenu.dismiss();
            switch (position) {
                case 0: {
                    customerLevel = 3;
                    hight.setText("是");
                }
                break;
                case 1: {
                    customerLevel = 1;
                    hight.setText("否");
                }
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so a destroyed activity gets no further
        // department messages.
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so it can update views directly; only department messages are
     * handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message msg) {
        switch (msg.what) {
            case ConstantInt.CODE_DEPARTMENT:
                String data = (String) msg.obj;
                Gson gson = new Gson();
                // The message object is a JSON string for a DepCodeBean, from which the name and
                // id are taken.
                DepCodeBean mDepCodeBean = gson.fromJson(data, DepCodeBean.class);
                depName = mDepCodeBean.getDeptName();
                deptCode = mDepCodeBean.getId();
                departmen.setText(depName);
                // The post belongs to the old department, so it is cleared, while the position
                // level is kept.
                positionCode = 0;
                positionName = "";
                position.setText("请选择岗位信息（选填）");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent leaves every selection unchanged.
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        // Position level and post results come as JSON under the "data" extra, while cost center
        // results use separate code and name extras.
        String mBack = data.getStringExtra("data");
        switch (requestCode) {
            case POSITION:
                PositionBean.DataBean.ListBean dataBean = gson.fromJson(mBack, PositionBean.DataBean.ListBean.class);
                positionLevel = dataBean.getId();
                positionLevelName = dataBean.getPositionLevelName();
                position_level.setText(dataBean.getPositionLevelName());
                break;
            case POST:
                PostBean.DataBean.ListBean listBean = gson.fromJson(mBack, PostBean.DataBean.ListBean.class);
                positionCode = listBean.getId();
                positionName = listBean.getDutiesName();
                position.setText(listBean.getDutiesName());
                break;
            case COST_CENTER:
                costCenterCode = data.getStringExtra("cost_center_code");
                costCenter = data.getStringExtra("cost_center_name");
                // Always adds the bracketed code, unlike the loaders, which leave it out when it
                // is empty.
                cost_center.setText(costCenter + "（" + costCenterCode + "）");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the back button in onClick, so the system back key and the toolbar follow the
        // same exit rule.
        if (type != 1) {
            exitDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs only for the exit dialog's positive button, closing the screen without saving.
        finish();
    }
}
