/*
 * Shows a paged list of the current user's past trips, with pull-to-refresh and load-more.
 * initData creates a TripListModel that reports to this activity as both its result and failure
 * callback. It fixes today's date as the filter and requests page 1 behind a loading dialog.
 * Responses come back through onSuccessBack and onFailureBack, keyed by the model's task ids
 * (FIRST, MORE, EMPTY, NO_MORE), which drive the adapter and the status view. The page field
 * carries the next page between load-more calls. A retry listener on the offline view asks for
 * page 1 again.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.trip.NewTripAdapter;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.TripListModel;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.Date;
import java.util.List;

public class HistoryTripActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadmoreListener, HttpResultCallBack, HttpResultFailResult {
    /**
     * Passed with dateStr to every getList call, so refresh, load-more and retry all use the same
     * date filter.
     */
    private static final String END_DATE = "endDate";
    private StatusView statusView;
    private SmartRefreshLayout refreshLayout;
    private TripListModel tripListModel;
    /**
     * Holds the next page for load-more. It becomes 2 when a first page arrives and goes up by one
     * after each extra page. Until a first page succeeds it stays 1, so a load-more would fetch
     * page 1 again.
     */
    private int page = 1;
    private int pageSize = 10;
    private String card;
    private String dateStr;
    private NewTripAdapter newAdapter;
    /**
     * Retry action for the offline status view: it shows the loading dialog and requests page 1
     * with the same card and date.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(HistoryTripActivity.this);
            tripListModel.getList(card, 1, pageSize, END_DATE, dateStr);
        }
    };

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar);
        textView.setText("历史行程");
        RecyclerView recyclerView = findViewById(R.id.apply_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
        recyclerView.setLayoutManager(manager);
        statusView = findViewById(R.id.status_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        newAdapter = new NewTripAdapter();
        recyclerView.setAdapter(newAdapter);
    }

    @Override
    public void initData() {
        tripListModel = new TripListModel(this, this);
        tripListModel.setHttpFailResult(this);
        card = UserManager.getInstance(this).getCard();
        // Computed once here, so later refreshes keep the date from when the screen opened.
        dateStr = DateUtil.DATE_FORMAT_DATE.format(new Date());
        LoadingDialogHelper.showLoad(this);
        tripListModel.getList(card, 1, pageSize, END_DATE, dateStr);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_trip;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Uses page, the next unfetched page, rather than a fixed number.
        tripListModel.getList(card, page, pageSize, END_DATE, dateStr);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh always asks for page 1; the page counter itself is reset only when the FIRST
        // result arrives.
        tripListModel.getList(card, 1, pageSize, END_DATE, dateStr);
    }

    @Override
    public void onSuccessBack(Object object, int taskId) {
        // Both indicators and the dialog are stopped before the null check, so they end even when
        // the response carries no object.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LoadingDialogHelper.dismissDialog();
        if (object == null) {
            return;
        }
        // Assumes every non-null success is a TripListBean. The list is read before the switch, so
        // an EMPTY result also dereferences getData().
        TripListBean tripListBean = (TripListBean) object;
        List<TripListBean.DataBean.ListBean> list = tripListBean.getData().getList();
        // FIRST replaces the list with the first page and resets paging. MORE appends and
        // advances the page. EMPTY clears the list and shows the history status view.
        switch (taskId) {
            case TripListModel.FIRST:
                statusView.showContent();
                // Page 1 has just been shown, so the next load-more asks for page 2. After one
                // MORE result page becomes 3.
                page = 2;
                newAdapter.setFirstPageList(list);
                break;
            case TripListModel.MORE:
                newAdapter.addMoreList(list);
                page++;
                refreshLayout.finishLoadmore();
                break;
            case TripListModel.EMPTY:
                statusView.showHistoryTrip();
                newAdapter.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LoadingDialogHelper.dismissDialog();
        // Only NO_MORE and EMPTY change the view; any other failure just stops the indicators and
        // the dialog, leaving the current list as it is.
        switch (taskId) {
            case TripListModel.NO_MORE:
                refreshLayout.finishLoadmore();
                break;
            case TripListModel.EMPTY:
                refreshLayout.finishRefresh();
                statusView.showHistoryTrip();
                newAdapter.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(boolean isConnection, int taskId) {
        // The offline view with its retry listener is shown only when isConnection is true; false
        // leaves the view unchanged.
        if (isConnection) {
            statusView.showOffline(listener);
        }
    }
}
