/*
 * Pages through the over-standard applications tied to one trip order number taken from the launch
 * intent. The second argument of each request, 40 for loading more and 3 for refresh, matches the
 * task codes the callbacks switch on to decide how the list changes. page is shared state: a
 * non-empty result advances it, refresh resets it to 1, and an empty result marks loading more as
 * finished. The first load also uses 40, so the first page is handled like a load-more.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ExceedingStandardListAdapter;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardListBean;
import com.daltaza.fkb.saas.android.model.ExceedingStandardListModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class ExceedingStandardListActivity extends BaseActivity implements OnRefreshLoadmoreListener, HttpResultCallBack, View.OnClickListener {

    protected SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the next page to request; it only advances after a non-empty result.
     */
    protected int page = 1;
    private ExceedingStandardListModel exceedingStandardListModel;
    private ExceedingStandardListAdapter adapter;
    private String orderNo;
    protected StatusView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exceeding_stanard_list;
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ((TextView) findViewById(R.id.title_bar)).setText("超标预定申请");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ExceedingStandardListAdapter(this);
        recyclerView.addItemDecoration(new DividerLine(this, OrientationHelper.VERTICAL, R.drawable.divider_double));//设置每列分割线
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.relation_apply_refreshLayout);
        statusView = (StatusView) findViewById(R.id.status_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void remoteData() {
        super.remoteData();
        ShowLoadUtils.showLoad(this);
        // orderNo is only set here, and onLoadmore and onRefresh reuse it for every later request.
        orderNo = getIntent().getStringExtra("trip_order_no");
        exceedingStandardListModel = new ExceedingStandardListModel(this, this);
        // Sent as 40, so the first page is appended through addMore. An empty first page only ends
        // loading more and does not show the empty status view.
        exceedingStandardListModel.getReimburseList(page, 40, orderNo);
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Asks for the current page; since page only advances on success, a failed load-more
        // retries the same page next time.
        exceedingStandardListModel.getReimburseList(page, 40, orderNo);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting page and re-enabling loading more come before the request, so a list that had
        // reached its end can page again after a refresh.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        exceedingStandardListModel.getReimburseList(page, 3, orderNo);
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        // The cast and getResult() run before the switch, for both task codes alike.
        ExceedingStandardListBean exceedingStandardListBean = (ExceedingStandardListBean) object;
        List<ExceedingStandardListBean.ResultBean.ListBean> list = exceedingStandardListBean.getResult().getList();

        switch (task) {
            case 3:
                refreshLayout.finishRefresh();
                if (list != null && list.size() != 0) {
                    // With page reset to 1, a non-empty refresh moves it to 2, so the next
                    // load-more asks for page 2.
                    adapter.addFirst(list);
                    page++;
                } else {
                    // An empty refresh shows the empty-apply state and stops further load-more
                    // requests.
                    statusView.showApply();
                    refreshLayout.setLoadmoreFinished(true);
                }
                break;
            case 40:
                refreshLayout.finishLoadmore();
                if (list == null || list.size() == 0) {
                    refreshLayout.setLoadmoreFinished(true);
                } else {
                    adapter.addMore(list);
                    page++;

                }
                break;
        }

    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // A failure only stops the matching spinner; page is left unchanged.
        switch (task) {
            case 3:
                refreshLayout.finishRefresh();
                break;
            case 40:
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click closes the screen.
        finish();
    }
}
