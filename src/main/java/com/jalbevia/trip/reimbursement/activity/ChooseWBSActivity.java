/*
 * Shows a searchable, paged list of WBS entries for the profit centre of the claim being created,
 * and passes the intent's FromBody to the adapter. initView sets up the views and adapter, which
 * initData then uses before it sends the first request; initOnClick prepares the retry action.
 * Results arrive through onSuccessBack or onFailureBack and are handed to RecyclerViewUtils, and
 * the load-more switch follows whether the server reports another page. keyword, pageIndex and tag
 * hold the state of the current query, which a search restarts and load-more continues.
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
import com.jalbevia.trip.reimbursement.adapter.ChooseWbSAdapter;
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

/**
 * @description 选择WBS
 */
public class ChooseWBSActivity extends BaseActivity implements HttpResultListener2, OnLoadmoreListener, TextView.OnEditorActionListener {

    /**
     * Set up in initView with the list, status view, refresh layout and adapter, then fed each
     * response's data or status code.
     */
    private RecyclerViewUtils recyclerViewUtils;
    private SmartRefreshLayout smartRefreshLayout;
    private ChooseWbSAdapter adapter;
    /**
     * Created in initData; any doWork call before that would have no model to call.
     */
    private MainDataModel departmentModel;
    /**
     * Latest page response; it holds the page index for the next load-more and stays null until
     * the first successful MainDataBean.
     */
    private MainData mainData;
    /**
     * Passed to recyclerViewUtils on failure so the user can retry; it stays null until
     * initOnClick runs.
     */
    private View.OnClickListener listener;//点击了空数据提示

    private String keyword = "";
    //利润中心code
    private String profitCentreCode = "";
    /**
     * Starts at RecyclerViewUtils.pageIndex, returns to 1 on a search and follows mainData on
     * load-more.
     */
    int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * Marks the request kind: 1 for the first load and for searches, 2 for load-more.
     */
    int tag = 1;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_wbs;
    }

    //控件初始化
    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_wbs));
        // Captured once when the screen opens and sent with every WBS query.
        profitCentreCode = RTSCreateManager.getInstance().getCreateBeanData().getProfitCenter();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvRecyclerView);
        EditText etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        StatusView svStatusView = (StatusView) findViewById(R.id.svStatusView);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off; only the load-more gesture is wired to this screen.
        smartRefreshLayout.setEnableRefresh(false);
        adapter = new ChooseWbSAdapter(this);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(recyclerView, this, svStatusView, smartRefreshLayout, adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The current keyword and profit centre go with the given page and tag, so keyword must
     * already hold the search text.
     */
    private void doWork(int pageIndex, int tag) {
        //查询WBS列表
        departmentModel.chooseWBSList(keyword, pageIndex, RecyclerViewUtils.pageSize, profitCentreCode, tag);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        // getSerializableExtra returns null when "data" is absent, and that null is what the
        // adapter receives.
        FromBody fromBody = (FromBody) getIntent().getSerializableExtra("data");
        adapter.setFromBody(fromBody);
        departmentModel = new MainDataModel(this);
        departmentModel.setHttpResultListener2(this);
        LoadingDialogHelper.showLoad(this);
        // The first load uses the starting page and tag 1.
        doWork(pageIndex, tag);
    }

    /**
     * 事件监听
     */
    @Override
    public void initOnClick() {
        listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(ChooseWBSActivity.this);
                // Sends the failed request again unchanged, so a retry after a failed load-more
                // fetches that same page.
                doWork(pageIndex, tag);
            }
        };
    }

    @Override
    public void onSuccessBack(Object obj, int task) {
        // The response is first sent through onFailureBack, so any BaseBean status code reaches
        // recyclerViewUtils before the data is read.
        onFailureBack(task, obj);
        if (obj instanceof MainDataBean) {
            mainData = ((MainDataBean) obj).getData();
            if (mainData != null) {
                List<MainEntity> datas = mainData.getList();
                recyclerViewUtils.onSuccessBack(datas, task, 1);
                // Example: a page 3 response that has more pages sets mainData's index to 4 and
                // keeps load-more on; on the last page load-more is disabled.
                if (mainData.isNextPage()) {
                    mainData.setPageIndex(mainData.getPageIndex() + 1);
                    smartRefreshLayout.setEnableLoadmore(true);
                } else {
                    smartRefreshLayout.setEnableLoadmore(false);
                }
            }
        }
    }

    @Override
    public void onFailureBack(int task, Object obj) {
        if (obj instanceof BaseBean) {
            recyclerViewUtils.onFailureBack(task, ((BaseBean) obj).getStatusCode(), this, listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more before any response does nothing, because there is no next page index yet.
        if (mainData != null) {
            pageIndex = mainData.getPageIndex();
            // Continues the current keyword from the page that onSuccessBack stored.
            tag = 2;
            doWork(pageIndex, tag);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideInput(this);//隐藏软键盘
            tag = 1;
            LoadingDialogHelper.showLoad(this);
            keyword = v.getText().toString();
            // A new search always restarts at page 1 with tag 1.
            pageIndex = 1;
            doWork(pageIndex, tag);
            MyLog.e(" doWork(pageIndex,tag)");
            // Only the search action is consumed; other editor actions return false and go to
            // default handling.
            return true;
        }
        return false;
    }
}
