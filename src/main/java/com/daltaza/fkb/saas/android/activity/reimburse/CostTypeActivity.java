/*
 * Shows the cost types of the user's organisation as a list and opens the add-self-order screen
 * for the tapped one. initData reads the org id from UserManager and asks CostTypeModel for all
 * types while a loading dialog is shown. The result comes back in onSuccessBack, which fills the
 * adapter and the data field, or in onFailureBack. The error and offline views share one retry
 * listener that repeats the same request. The activity registers on EventBus in preOnCreate and
 * unregisters in onDestroy, and a matching message closes it.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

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

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CostTypeAdapter;
import com.daltaza.fkb.saas.android.bean.CostTypeBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CostTypeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CostTypeActivity extends BaseActivity implements HttpResultCallBack, HttpResultFailResult, OnItemClickListener, View.OnClickListener {
    private CostTypeModel costTypeModel;
    /**
     * Set only by onSuccessBack; onItemClick indexes into it by adapter position, so it must stay
     * in step with the adapter's rows and is null until the first successful load.
     */
    private List<CostTypeBean.DataBean.OrgdicListBean> data;
    private CostTypeAdapter adapter;
    private UserManager userManager;
    private StatusView statusView;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
        EventBusUtils.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cost_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.select_cost_detail);
        RecyclerView rv = findViewById(R.id.cost_type_recyclerview);
        statusView = findViewById(R.id.status_view);
        rv.addItemDecoration(new DividerLine(this, RecyclerView.VERTICAL));
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter = new CostTypeAdapter(this));
        adapter.addListener(this);
    }

    @Override
    public void initData() {
        // The screen is both context and success callback; failures are wired separately on the
        // next line, so both outcomes come back to this activity.
        costTypeModel = new CostTypeModel(this, this);
        costTypeModel.setHttpFailResult(this);
        userManager = UserManager.getInstance(this);
        int orgId = userManager.getOrgId();
        LoadingDialogHelper.showLoad(this);
        // The request is asynchronous; the loading dialog shown just before is dismissed in
        // onSuccessBack or onFailureBack.
        costTypeModel.getAllType(orgId);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }
    /**
     * 请求成功返回
     *
     * @param obj
     * @param task
     */
    @Override
    public void onSuccessBack(Object obj, int task) {
        LoadingDialogHelper.dismissDialog();
        List<CostTypeBean.DataBean> beanList = ((CostTypeBean) obj).getData();
        // Only the first DataBean is used. A null or empty data list, or a first bean whose orgdic
        // list is null or empty, shows the empty view and leaves the adapter and data untouched;
        // for example data [bean with orgdicList []] gives the empty view.
        if (beanList == null || beanList.size() == 0 || beanList.get(0).getOrgdicList() == null || beanList.get(0).getOrgdicList().size() == 0) {
            statusView.showEmpty();
            return;
        }
        statusView.showContent();
        List<CostTypeBean.DataBean.OrgdicListBean> orgdicListBeanList = beanList.get(0).getOrgdicList();
        // Keeps the list that was handed to the adapter so a tap position can be mapped back to
        // its bean.
        this.data = orgdicListBeanList;
        adapter.addData(orgdicListBeanList);
    }

    /**
     * 请求失败返回
     *
     * @param task
     */
    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // The retry listener lets the user repeat the request from the error view.
        statusView.showError(listener);
    }

    @Override
    public void onItemClick(View view, int position) {
        CostTypeBean.DataBean.OrgdicListBean bean = data.get(position);
        // Passes null, then the tapped item's template id and data, to the jump helper.
        JumpActivityUtils.jumpAddSelfOrder(this,null,bean.getTemplateId(),bean.getData());

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * ThreadMode.MAIN delivers the message on the UI thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Message code CODE_UPDATE_LIST closes this screen; every other code is ignored.
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            finish();
        }
    }

    @Override
    public void onNetStatus(boolean status, int order) {
        // Only a true status switches to the offline view; false leaves the current view as it is,
        // and order is not read.
        if (status) {
            statusView.showOffline(listener);
        }
    }

    /**
     * Shared retry for the error and offline views; it relies on userManager and costTypeModel
     * already being set by initData and re-reads the org id each time.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(CostTypeActivity.this);
            int orgId = userManager.getOrgId();
            costTypeModel.getAllType(orgId);
        }
    };
}
