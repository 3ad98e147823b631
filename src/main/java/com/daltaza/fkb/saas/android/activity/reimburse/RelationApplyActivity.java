/*
 * Lists approved applications in pages of ten with pull to refresh and load more.
 * RelationApplyModel supplies the data, and this activity serves as its success, failure and
 * network callback. The extras read in initData decide which request is made (a url selects
 * getReimburseList over getList) and what a pick does. pageIndex is shared between requests and
 * responses: refresh resets it to 1, and each non-empty page advances it. Each response carries
 * the id it was sent with (FIRST_LIST or MORE_LIST). The id decides whether rows go through
 * addDataFirst or addMore and which animation is stopped.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.RelationApplyAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.model.RelationApplyModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * 关联申请单: approved trip applications that a reimbursement can be linked to, page by page.
 * With "type" 1 a pick opens reimbursement creation; otherwise the pick goes back to the caller
 * as JSON under "data" (request 4098). A "url" extra lists from that path instead. The right bar
 * opens the history documents with the same type.
 */
public class RelationApplyActivity extends BaseActivity implements OnRefreshLoadmoreListener,
        HttpResultCallBack, HttpResultFailResult, OnMoreItemClickListener {
    /**
     * Sent only on the getList path; getReimburseList receives just the page index.
     */
    private static final int PAGE_SIZE = 10;
    protected View backView;
    protected TextView rightView;
    protected RecyclerView recyclerView;
    protected RelationApplyAdapter adapter;
    protected SmartRefreshLayout refreshLayout;
    protected StatusView statusView;
    private RelationApplyModel model;
    private String url;
    /**
     * The "type" extra, 0 when absent. Only 1 makes a pick open reimbursement creation.
     */
    private int jumpType;
    /**
     * The next page to request, counted from 1.
     */
    private int pageIndex = 1;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation_apply;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_relation_apply);
        rightView = findViewById(R.id.right_bar);
        rightView.setText(R.string.history_document);
        recyclerView = findViewById(R.id.relation_apply_recyclerView);
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RelationApplyAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.relation_apply_refreshLayout);
        statusView = findViewById(R.id.status_view);
    }

    @Override
    public void initData() {
        jumpType = getIntent().getIntExtra("type", 0);
        // Null when absent, which loadPage treats as empty and routes to getList.
        url = getIntent().getStringExtra("url");
        model = new RelationApplyModel(this, this);
        // The failure callback is registered separately from the success callback passed to the
        // constructor.
        model.setHttpFailResult(this);
        model.setUrl(url);
    }

    @Override
    public void remoteData() {
        // The blocking dialog is shown only for the first load and for retry; a pull to refresh
        // relies on the refresh animation. Both response paths dismiss the dialog.
        LoadingDialogHelper.showLoad(this);
        loadPage(RelationApplyModel.FIRST_LIST);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(v -> finish());
        rightView.setOnClickListener(v -> {
            // History is opened with the same jumpType, and this screen is finished, so going back
            // from history skips it.
            JumpActivityUtils.jumpHistoryDocumentActivity(this, jumpType);
            finish();
        });
        adapter.addListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * Page pageIndex of the list, under FIRST_LIST for a refresh and MORE_LIST for load-more.
     */
    private void loadPage(int id) {
        // Both branches send the current pageIndex, so callers must set or advance it before
        // calling.
        if (TextUtils.isEmpty(url)) {
            model.getList(PAGE_SIZE, pageIndex, id, true, false);
        } else {
            model.getReimburseList(pageIndex, id);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The page is reset and load more is re-enabled, because an earlier last or empty page may
        // have switched load more off.
        pageIndex = 1;
        refreshLayout.setLoadmoreFinished(false);
        loadPage(RelationApplyModel.FIRST_LIST);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // pageIndex has already been advanced past the last loaded page, so this requests the next
        // one.
        loadPage(RelationApplyModel.MORE_LIST);
    }

    @Override
    public void onSuccessBack(Object bean, int id) {
        LoadingDialogHelper.dismissDialog();
        ApplyListBean applyList = (ApplyListBean) bean;
        // A null bean, null data or null list all count as an empty page.
        List<ApplyListBean.DataBean.ResultBean> list =
                applyList == null || applyList.getData() == null ? null : applyList.getData().getList();
        if (id == RelationApplyModel.FIRST_LIST) {
            refreshLayout.finishRefresh();
            // An empty first page clears the rows, shows the empty status and stops load more.
            // pageIndex stays at 1.
            if (list == null || list.isEmpty()) {
                refreshLayout.setLoadmoreFinished(true);
                adapter.clear();
                statusView.showApply();
                return;
            }
            adapter.addDataFirst(list);
            statusView.showContent();
        } else {
            refreshLayout.finishLoadmore();
            // An empty further page only stops load more. Rows and pageIndex are kept.
            if (list == null || list.isEmpty()) {
                refreshLayout.setLoadmoreFinished(true);
                return;
            }
            adapter.addMore(list);
        }
        // Example: with totalPage 3, loading page 3 gives 3 >= 3, so load more ends and pageIndex
        // becomes 4. A totalPage of 0 on a non-empty first page also ends load more.
        refreshLayout.setLoadmoreFinished(pageIndex >= applyList.getData().getTotalPage());
        pageIndex++;
    }

    @Override
    public void onFailureBack(int id) {
        LoadingDialogHelper.dismissDialog();
        // A failed load more keeps the rows and pageIndex, so the next load more asks for the same
        // page again.
        if (id == RelationApplyModel.MORE_LIST) {
            refreshLayout.finishLoadmore();
            return;
        }
        // A failed first load clears the rows and shows an error with the retry action.
        refreshLayout.finishRefresh();
        adapter.clear();
        statusView.showError(retry);
    }

    @Override
    public void onNetStatus(boolean notConnected, int id) {
        // Only the first load reports being offline; a failed load more leaves the list as it is.
        if (notConnected && id == RelationApplyModel.FIRST_LIST) {
            statusView.showOffline(retry);
        }
    }

    /**
     * Retry goes through onRefresh, so it always restarts from page 1, with the blocking dialog
     * shown.
     */
    private final View.OnClickListener retry = v -> {
        LoadingDialogHelper.showLoad(this);
        onRefresh(refreshLayout);
    };

    @Override
    public void onItemClick(int type, int position) {
        // Only item clicks of type 1 select a row; other click types are ignored.
        if (type != 1) {
            return;
        }
        ApplyListBean.DataBean.ResultBean select = adapter.getSelectId(position);
        // The whole row is serialized to JSON, both for creation and for returning a result.
        String data = JsonUtils.objectToJson(select);
        if (jumpType == 1) {
            JumpActivityUtils.jumpCreateReimburseFirst(this, data, select.getOrderNo(), 1);
        } else {
            // The result intent carries the JSON under "data".
            Intent intent = new Intent();
            intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
        }
        // The screen is finished on both paths, after the result is set.
        finish();
    }
}
