/*
 * The screen registers with EventBus in initView and unregisters in onDestroy, so the list reloads
 * on events for as long as it exists. The admin list is fetched first in initData, then again on
 * reload events and when the retry listener is tapped. Each reply goes to onSuccessBack. That
 * method fills the adapter and keeps the response in manger. onItemClick later indexes into manger
 * to find the tapped admin.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.SetChildManagerListAdapter;
import com.daltaza.fkb.saas.android.bean.ChildManagerBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.EmployeeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists sub-company administrators. "Add" opens the add screen, and tapping a row opens that admin
 * in "delete" mode. The list reloads on message CODE_UPDATE_LIST.
 */
public class SettingChildCompanyActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener, HttpResultCallBack, HttpResultFailResult {
    private SetChildManagerListAdapter adapter;
    private EmployeeModel employeeModel;
    private StatusView statusView;
    /**
     * The last list response. onItemClick maps a row position to its result list, so it assumes
     * the adapter shows that same list in the same order.
     */
    private ChildManagerBean manger;

    @Override
    public void initData() {
        employeeModel = new EmployeeModel(this, this);
        // Registers this activity for failure results, which is how onNetStatus is called.
        employeeModel.setHttpFailResult(this);
        LoadingDialogHelper.showLoad(this);
        employeeModel.getChildManagerList(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must be paired with the unRegister in onDestroy.
        EventBusUtils.register(this);
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.label_set_child_manager);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.apply_recyclerView);
        statusView = findViewById(R.id.status_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new SetChildManagerListAdapter(this);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initOnClick() {

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_manager).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_child_company;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            case R.id.add_manager://   添加管理员
                JumpActivityUtils.jumpAddChildManagerActivity(this, "add", null);
                break;
        }
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        // CHILD_MANAGER_LIST is the admin-list request; other tasks only dismiss the loading
        // dialog.
        if (task == EmployeeModel.CHILD_MANAGER_LIST) {//获取子公司管理员列表
            LoadingDialogHelper.dismissDialog();
            manger = (ChildManagerBean) object;
            // A null or empty result clears the adapter and shows the empty view. Otherwise the
            // rows go in through addDataFirst and the content view is shown.
            if (manger.getData().getResult() == null || manger.getData().getResult().size() == 0) {
                adapter.clearAll();
                statusView.showEmpty();
            } else {
                adapter.addDataFirst(manger.getData().getResult());
                statusView.showContent();
            }
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        if (task == EmployeeModel.CHILD_MANAGER_LIST) {//获取子公司管理员列表
            // Only the list request shows the error view. Its retry button refetches through
            // listener.
            statusView.showError(listener);
        }
    }

    /**
     * Despite its name, this reloads the admin list when message CODE_UPDATE_LIST arrives. Other
     * "what" values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {
        switch (m.what) {
            case ConstantInt.CODE_UPDATE_LIST:
                LoadingDialogHelper.showLoad(this);
                employeeModel.getChildManagerList(this);
                break;
        }
    }


    @Override
    public void onNetStatus(boolean net, int requestCode) {
        // When net is true, the offline view is shown with the same retry listener. A false value
        // changes nothing.
        if (net) {
            statusView.showOffline(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the admin at the same position in manger's result list, which throws if manger
        // has not been set yet.
        JumpActivityUtils.jumpAddChildManagerActivity(this, "delete",
                manger.getData().getResult().get(position));
    }

    /**
     * Shared retry action for the error and offline views. It shows the loading dialog and
     * refetches the list.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(SettingChildCompanyActivity.this);
            employeeModel.getChildManagerList(SettingChildCompanyActivity.this);
        }
    };
}
