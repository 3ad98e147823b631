/*
 * Shows employees awaiting approval, loaded through EmployeeModel.getEmployeeList and shown by
 * EmployeeApproveAdapter. The search box stores its text on every change and sends it when Enter
 * is pressed, as either a mobile number or a name. That filter stays in the name and mobile
 * fields, so the retry listener and the CODE_UPDATE_LIST event reload with the same search.
 * Replies arrive in onSuccessBack or onFailureBack, which dismiss the loading dialog and switch
 * the StatusView between content, empty and error. The class registers with EventBusUtils in
 * initView and unregisters in onDestroy.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.EmployeeApproveAdapter;
import com.daltaza.fkb.saas.android.bean.NewEmployeeBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.EmployeeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.DividerLine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 员工审核
 */

public class EmployeeApproveActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, HttpResultCallBack, HttpResultFailResult {
    private ClearEditText clearEditText;
    private EmployeeModel inquireModel;
    private int pageSize = 20;
    /**
     * page is only ever set to 1 in this class, so every request asks for the first 20 rows and no
     * further pages are fetched.
     */
    private int page = 1;
    private EmployeeApproveAdapter adapter;
    private StatusView statusView;
    private InputMethodManager imm;
    private String name;
    private String mobile;
    private String tempName;
    /**
     * Retry action for the error and offline views. It reloads with the stored name and mobile,
     * not the current box text, so an edit that was never sent with Enter is not applied.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoadingDialogHelper.showLoad(EmployeeApproveActivity.this);
            inquireModel.getEmployeeList(page,pageSize,name,mobile);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_approve;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to -1 when the intent has no "list" extra, and the value goes to the adapter
        // unchanged.
        int list = getIntent().getIntExtra("list",-1);
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.label_new_employee_approve);
        EventBusUtils.register(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        clearEditText = findViewById(R.id.query);
        statusView = findViewById(R.id.status_view);
        clearEditText.setFocusable(true);
        clearEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The reset runs for every key event, before the Enter check.
                page = 1;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    LoadingDialogHelper.showLoad(EmployeeApproveActivity.this);
                    imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
                    // Text that AppUtils.isNumeric accepts is sent as mobile with name null.
                    // Anything else is sent as name with mobile null. The other stored field is
                    // cleared, so the retry and CODE_UPDATE_LIST reloads repeat the last search.
                    if (AppUtils.isNumeric(tempName)){
                        mobile = tempName;
                        name = null;
                        inquireModel.getEmployeeList(page,pageSize,null,mobile);
                    }else {
                        name = tempName;
                        mobile = null;
                        inquireModel.getEmployeeList(page,pageSize,name,null);
                    }
                }
                // Returning false leaves the event unconsumed, so the edit text still handles the
                // key itself.
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new EmployeeApproveAdapter(this,list);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Enter handler reads tempName, which stays null until the text first changes.
                tempName = s.toString();
            }
        });
    }

    @Override
    public void initData() {
        // onKey, listener and logout all dereference imm and inquireModel, so those handlers need
        // initData to have run first.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inquireModel = new EmployeeModel(this, this);
        inquireModel.setHttpFailResult(this);
        LoadingDialogHelper.showLoad(this);
        // The first load has name and mobile both null, so the list is not filtered.
        inquireModel.getEmployeeList(page,pageSize,name,mobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Only messages with what CODE_UPDATE_LIST trigger a reload; all others are ignored. It
        // runs on the main thread because it shows the loading dialog.
        if (message.what == ConstantInt.CODE_UPDATE_LIST){
            LoadingDialogHelper.showLoad(EmployeeApproveActivity.this);
            inquireModel.getEmployeeList(page,pageSize,name,mobile);
        }
    }
    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter item at the tapped position supplies the id passed to the approval screen.
        JumpActivityUtils.jumApproveEmployee(this,adapter.getPosition(position).getId());
    }

    @Override
    public void onSuccessBack(Object bean, int taskId) {
        // The dialog is dismissed for every task id, but only MANAGER_APPROVE_LIST updates the
        // list.
        LoadingDialogHelper.dismissDialog();
        if (taskId == EmployeeModel.MANAGER_APPROVE_LIST){
            NewEmployeeBean employeeBean = (NewEmployeeBean) bean;
            // A null bean, null data and an empty list all take the else branch. It clears the old
            // rows, so a search with no hits does not keep showing earlier results.
            if (employeeBean != null && employeeBean.getData() != null && employeeBean.getData() != null && employeeBean.getData().size() != 0){
                adapter.addDataFirst(employeeBean.getData());
                statusView.showContent();
            }else {
                adapter.clearAll();
                statusView.showEmpty();
            }
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        LoadingDialogHelper.dismissDialog();
        // Only list failures show the error view, with listener as its retry action.
        if (taskId == EmployeeModel.MANAGER_APPROVE_LIST ){
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean result, int requestCode) {
        // The offline view appears only when result is true, and this method leaves the loading
        // dialog as it is.
        if (result){
           statusView.showOffline(listener);
        }
    }


}
