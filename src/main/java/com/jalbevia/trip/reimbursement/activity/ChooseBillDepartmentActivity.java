/*
 * Shows a searchable, paged list of bill departments filtered by the current profit centre, and
 * gives the list adapter the form field that was passed in. initData builds the MainDataModel,
 * registers this activity for its results and asks for the first page. Responses reach
 * onSuccessBack and onFailureBack, which feed RecyclerViewUtils and switch load-more on or off.
 * The fields pageIndex, tag and keyword hold the last request, so load-more, the search action and
 * the retry listener all resend through doWork with them.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.ChooseBillDepartmentAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainData;
import com.jalbevia.trip.reimbursement.bean.MainDataBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.MainDataModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

public class ChooseBillDepartmentActivity extends BaseActivity implements HttpResultListener2, OnLoadmoreListener, TextView.OnEditorActionListener {

    private RecyclerViewUtils recyclerViewUtils;
    private MainDataModel    departmentModel;
    private SmartRefreshLayout    smartRefreshLayout;
    private String keyword = "";
    /**
     * Filled from the create-bean data in initView, but doWork replaces it before every request
     * with the profit centre RTSCreateManager returns directly, so each request carries the value
     * current when it is sent.
     */
    private String profitCentreCode = "";
    private ChooseBillDepartmentAdapter adapter;
    private MainData mainData;
    /**
     * Page to request: starts at the shared default, is set by onLoadmore from the index stored in
     * the last response, and is reset to 1 by a search.
     */
    int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * Tag 1 marks a first-page load or new search and tag 2 a further page; it is sent with each
     * request.
     */
    int tag = 1;
    /**
     * Retry action handed to RecyclerViewUtils on failure; it resends doWork with whatever
     * pageIndex and tag hold at that moment.
     */
    private View.OnClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_bill_department;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_bill_department));
        profitCentreCode = RTSCreateManager.getInstance().getCreateBeanData().getProfitCenter();
        RecyclerView rvRecyclerView = findViewById(R.id.rvRecyclerView);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        StatusView svStatusView = findViewById(R.id.svStatusView);
        smartRefreshLayout = findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off, so the list restarts only through the keyboard search action.
        smartRefreshLayout.setEnableRefresh(false);

        adapter = new ChooseBillDepartmentAdapter(this);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(rvRecyclerView, this, svStatusView, smartRefreshLayout, adapter);
        rvRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取数据
     *
     * @param pageIndex pageIndex
     */
    private void doWork(int pageIndex,int tag) {
        profitCentreCode = RTSCreateManager.getInstance().getProfitCenter();
        departmentModel.chooseBillDepartmentList(keyword,pageIndex,RecyclerViewUtils.pageSize,profitCentreCode,tag);
    }

    @Override
    public void initData() {
        // getSerializableExtra returns null when the "data" extra is absent, and the adapter then
        // receives null.
        FromBody fromBody = (FromBody) getIntent().getSerializableExtra("data");
        adapter.setFromBody(fromBody);
        // doWork calls the model directly, so it must exist with this listener set before the
        // first request below.
        departmentModel = new MainDataModel(this);
        departmentModel.setHttpResultListener2(this);
        LoadingDialogHelper.showLoad(this);
        doWork(pageIndex,tag);
    }

    @Override
    public void initOnClick() {
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialogHelper.showLoad(ChooseBillDepartmentActivity.this);
                doWork(pageIndex,tag);
            }
        };

    }


    @Override
    public void onSuccessBack(Object baseBean, int requestCode) {
        onFailureBack(requestCode,baseBean);
        if (baseBean instanceof MainDataBean) {
            MainDataBean mainDataBean = (MainDataBean) baseBean;
            mainData = mainDataBean.getData();

            if (mainData != null) {
                List<MainEntity> contentList = mainData.getList();
                recyclerViewUtils.onSuccessBack(contentList, requestCode, 1);
                // With more pages the stored index is advanced: a page-1 response that has a next
                // page stores 2, which onLoadmore then requests.
                if (mainData.isNextPage()) {
                    mainData.setPageIndex(mainData.getPageIndex()+1);
                    smartRefreshLayout.setEnableLoadmore(true);
                } else {
                    smartRefreshLayout.setEnableLoadmore(false);
                }
            }
        }
    }

    @Override
    public void onFailureBack(int requestCode, Object baseBean) {
        if (baseBean instanceof BaseBean){
            BaseBean base = (BaseBean) baseBean;
            recyclerViewUtils.onFailureBack(requestCode,base.getStatusCode(),this, listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Does nothing until some response has been stored.
        if (mainData!=null){
            pageIndex = mainData.getPageIndex();
            tag = 2;
            doWork(pageIndex,tag);
        }
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Only the keyboard search action starts a new query: it resets to page 1 with tag 1 and
        // sends the field text, even when empty, as the keyword. Returning true consumes the
        // action; other actions return false and keep their default handling.
        if (actionId== EditorInfo.IME_ACTION_SEARCH){
            AppUtils.hideInput(this);
            tag = 1;
            LoadingDialogHelper.showLoad(this);
            pageIndex = 1;
            this.keyword = tv.getText().toString();
            doWork(pageIndex,tag);
            MyLog.e(" doWork(pageIndex,tag)");
            return true;
        }
        return false;
    }

}
