/*
 * Lists the organisation's employees with paging, pull-to-refresh and auto load-more, fetching
 * each page through EmployeeModel.getList with the org id from UserManager. page holds the next
 * page to request. A non-empty successful page increments it, and refresh, retry and a new search
 * reset it to 1. The search box stores its text as it is typed and applies it when Enter is
 * released, as either a mobile or a name filter. That filter is kept in fields for later requests.
 * Intent type "child_employee" turns the screen into a picker, and EmployeeModel replies through
 * onSuccessBack and onFailureBack by task id.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.EmployeeManagerAdapter;
import com.daltaza.fkb.saas.android.bean.EmployeeManger;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.EmployeeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.DividerLine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeeManageActivity extends BaseActivity implements OnItemClickListener, HttpResultCallBack, View.OnClickListener, OnRefreshLoadmoreListener, HttpResultFailResult {

    private ClearEditText clearEditText;
    private EmployeeModel inquireModel;
    private EmployeeManagerAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusView statusView;
    private InputMethodManager imm;
    /**
     * Read once in initData and sent with every list request.
     */
    private int orgId;
    private String type;
    private String name;
    private String mobile;
    private String tempName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBusUtils.register(this);
        TextView textView = findViewById(R.id.title_bar);
        type = getIntent().getStringExtra("type");
        // type comes from the intent's "type" extra. Only "child_employee" selects picker mode,
        // and null or any other value gives the management screen.
        if ("child_employee".equals(type)){
            textView.setText(R.string.choose_employee);
        }else {
            textView.setText(R.string.label_title_employee_manger);
        }
        statusView = findViewById(R.id.status_view);
        if ("child_employee".equals(type)){
            findViewById(R.id.add_employee).setVisibility(View.GONE);
        }
        clearEditText = findViewById(R.id.query);
        clearEditText.setFocusable(true);
        clearEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // This runs for every key event, but only the Enter key release resets page to
                // 1 and searches.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    page = 1;
                    imm.hideSoftInputFromWindow(clearEditText.getWindowToken(), 0);
                    // Numeric text is searched as mobile with name null. Any other text is
                    // searched as name with mobile null. The other stored field is cleared so
                    // later refresh, load-more and retry requests use the same filter.
                    if (AppUtils.isNumeric(tempName)){
                        mobile = tempName;
                        name = null;
                        inquireModel.getList(orgId,page,pageSize,null,mobile);
                    }else {
                        name = tempName;
                        mobile = null;
                        inquireModel.getList(orgId,page,pageSize,name,null);
                    }
                    // The loading dialog is shown after the request starts, and onSuccessBack or
                    // onFailureBack dismisses it.
                    LoadingDialogHelper.showLoad(EmployeeManageActivity.this);
                }
                return false;
            }
        });
        smartRefreshLayout = findViewById(R.id.smart);
        // Auto load-more triggers onLoadmore, which requests whatever page currently holds.
        smartRefreshLayout.setEnableAutoLoadmore(true);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.emrecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new EmployeeManagerAdapter(this,type);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                tempName = s.toString();
            }
        });
    }

    @Override
    public void initData() {
        orgId = UserManager.getInstance(this).getOrgId();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inquireModel = new EmployeeModel(this, this);
        inquireModel.setHttpFailResult(this);
        LoadingDialogHelper.showLoad(this);
        // The first request uses page 1 with no name or mobile filter.
        inquireModel.getList(orgId,page,pageSize,name,mobile);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.add_employee).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_employee:
                // -1 is passed here in place of the row id that item taps pass from getSelectId.
                JumpActivityUtils.jumpAddEmployee(this,-1);
                break;
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // In picker mode the tapped item is posted through EventBusUtils.selectEmployee with
        // CHOOSE_EMPLOYEE, and the screen closes. Otherwise the row's id opens the add screen.
        if ("child_employee".equals(type)){
            adapter.getPosition(position);
            EventBusUtils.selectEmployee(ConstantInt.CHOOSE_EMPLOYEE,adapter.getPosition(position));
            finish();
        }else {
            JumpActivityUtils.jumpAddEmployee(this, adapter.getSelectId(position));
        }
    }

    @Override
    public void onSuccessBack(Object bean, int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId){
            // FIRST is handled as a first-page result and MORE as a further page.
            case EmployeeModel.FIRST:
                smartRefreshLayout.finishRefresh();
                EmployeeManger employeeManger = (EmployeeManger) bean;
                if (employeeManger != null && employeeManger.getData() != null && employeeManger.getData().getList() != null && employeeManger.getData().getList().size() > 0){
                    // page now points at the next page. For example, the first page succeeds, page
                    // goes from 1 to 2, and the next load-more asks for page 2. An empty first
                    // page leaves page at 1 and clears the list.
                    page++;
                    adapter.addDataFirst(employeeManger.getData().getList());
                    statusView.showContent();
                }else {
                    adapter.clearAll();
                    statusView.showEmpty();
                }
                break;
            case EmployeeModel.MORE:
                EmployeeManger employeeManger1 = (EmployeeManger) bean;
                if (employeeManger1 != null && employeeManger1.getData() != null && employeeManger1.getData().getList() != null && employeeManger1.getData().getList().size() >0){
                    // page advances only when rows came back. An empty further page leaves it
                    // unchanged, so the next load-more asks for the same page again.
                    adapter.addDataMore(employeeManger1.getData().getList());
                    page++;
                }
                // This call runs whether or not rows came back, so the footer's loading state ends
                // on every MORE reply.
                smartRefreshLayout.finishLoadmore();
                break;
        }
    }
    /**
     * Although they are declared down here, these instance fields are initialised at construction,
     * so page starts at 1 before initData's first request.
     */
    private int pageSize = 20;
    private int page = 1;
    @Override
    public void onFailureBack(int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId){
            case EmployeeModel.FIRST:
                smartRefreshLayout.finishRefresh();
                // A failed first page shows the error view only when nothing is listed, so a
                // failed refresh keeps the old rows on screen.
                if (adapter.getItemCount() == 0)
                    statusView.showError(listener);
                break;
            case EmployeeModel.MORE:
                // page is not changed on failure, so the next load-more retries the same page.
                smartRefreshLayout.finishLoadmore();
                break;

        }

    }

    @Override
    public void onNetStatus(boolean result, int requestCode) {
        if (result){
            statusView.showOffline(listener);
        }
    }
    /**
     * Retry action for the error and offline views. It restarts from page 1 with the stored name
     * and mobile filter.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(EmployeeManageActivity.this);
            page = 1;
            inquireModel.getList(orgId,page,pageSize,name,mobile);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        inquireModel.getList(orgId,page,pageSize,name,mobile);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Passes 1 directly, which matches page, so a successful reply advances page to 2.
        inquireModel.getList(orgId,1,pageSize,name,mobile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Only messages with what CODE_UPDATE_LIST trigger a reload, which runs as a refresh from
        // page 1.
        if (message.what == ConstantInt.CODE_UPDATE_LIST){
            // The reload goes through onRefresh, so no loading dialog is shown for it, unlike the
            // search and retry paths.
            onRefresh(smartRefreshLayout);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView, so logout stops receiving messages once the
        // activity is destroyed.
        EventBusUtils.unRegister(this);
    }

}
