/*
 * Shows a searchable, paged list of contracts and gives the adapter the form field it was opened
 * for. initData builds the MainDataModel, registers this activity for its results and loads the
 * first page. Replies go through onSuccessBack and onFailureBack into RecyclerViewUtils, and the
 * reply decides whether load-more stays available. The fields keyword, pageIndex and tag remember
 * the last request, so a search, load-more or the retry listener all reach doWork with them.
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
import com.jalbevia.trip.reimbursement.adapter.ChooseContractAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainData;
import com.jalbevia.trip.reimbursement.bean.MainDataBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.remote.MainDataModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

public class ChooseContractActivity extends BaseActivity implements HttpResultListener2, OnLoadmoreListener, TextView.OnEditorActionListener {

    private RecyclerViewUtils recyclerViewUtils;
    private MainDataModel    departmentModel;
    private SmartRefreshLayout    smartRefreshLayout;
    private String keyword = "";
    private ChooseContractAdapter adapter;
    private MainData mainData;
    /**
     * Starts at the shared default page, then follows the response's stored index on load-more and
     * drops back to 1 on a new search.
     */
    int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * Set to 1 for a first page or new search and 2 for a further page; sent with every request.
     */
    int tag = 1;
    /**
     * Built in initOnClick; RecyclerViewUtils receives it on failure, and it resends doWork using
     * the fields as they stand at that moment.
     */
    private View.OnClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_contract;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_contract));
        RecyclerView rvRecyclerView = findViewById(R.id.rvRecyclerView);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        StatusView svStatusView = findViewById(R.id.svStatusView);
        smartRefreshLayout = findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off, so only a keyboard search restarts the list.
        smartRefreshLayout.setEnableRefresh(false);

        adapter = new ChooseContractAdapter(this);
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
        // Unlike the department screen, no profit centre is sent, only keyword, page, shared page
        // size and tag.
        departmentModel.chooseContract(keyword,pageIndex,RecyclerViewUtils.pageSize, tag);
    }

    @Override
    public void initData() {
        FromBody fromBody = (FromBody) getIntent().getSerializableExtra("data");
        // The "data" extra may be absent, and the adapter then receives null.
        adapter.setFormBody(fromBody);
        // doWork uses the model directly, so it is built and given this listener before the first
        // request.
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
                LoadingDialogHelper.showLoad(ChooseContractActivity.this);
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

            // Replies without data leave the list and load-more switch as they were.
            if (mainData != null) {
                List<MainEntity> contentList = mainData.getList();
                recyclerViewUtils.onSuccessBack(contentList, requestCode, 1);
                if (mainData.isNextPage()) {
                    // When more pages exist, the stored index moves, for example page 2
                    // becomes 3, and load-more is switched back on after an earlier last page.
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
        // Ignored until a reply has been stored; the request then uses the advanced stored index
        // with tag 2.
        if (mainData!=null){
            pageIndex = mainData.getPageIndex();
            tag = 2;
            doWork(pageIndex,2);
        }
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Only the keyboard search action starts a query: it closes the keyboard, resets to page 1
        // with tag 1 and sends the field text, even when empty. It returns true to consume the
        // action and false for any other action.
        if (actionId== EditorInfo.IME_ACTION_SEARCH){
            AppUtils.hideInput(this);
            tag = 1;
            LoadingDialogHelper.showLoad(this);
            keyword = tv.getText().toString();
            pageIndex = 1;
            doWork(1,tag);
            MyLog.e(" doWork(pageIndex,tag)");
            return true;
        }
        return false;
    }
}
