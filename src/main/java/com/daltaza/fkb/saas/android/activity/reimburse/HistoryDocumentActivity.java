/*
 * Shows a paged list of past documents in a pull-to-refresh list and passes the tapped one on to
 * the next step. Refresh and load-more gestures call HistoryDocumentModel with a page number and a
 * request code. The model answers through onSuccessBack or onFailureBack with that same code, so
 * one pair of callbacks serves both kinds of request. The shared pageIndex field holds the next
 * page to ask for. initData and remoteData rely on views and the adapter set up in initView, and
 * every request relies on the model that initData creates.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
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
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.model.HistoryDocumentModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryDocumentActivity extends RelationApplyActivity implements OnRefreshLoadmoreListener,
        HttpResultCallBack, OnMoreItemClickListener {
    private View backView;
    private TextView titleView;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private RelationApplyAdapter adapter;
    /**
     * Next page to request. It starts at 1, a refresh resets it to 1, and it is increased only
     * after a page that holds rows, so after page 2 loads it is 3.
     */
    private int pageIndex = 1;
    private HistoryDocumentModel model;
    /**
     * Read from the intent extra "type" in initData, defaulting to 0, and used only in onItemClick
     * to choose where the selected document goes.
     */
    private int jumpType;


    @Override
    public void initView(Bundle state) {
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.hd_refresh_layout);
        statusView = findViewById(R.id.hd_status_view);
        RecyclerView recyclerView = findViewById(R.id.hd_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Each row is separated by a divider line drawn from the divider_double drawable.
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
        adapter = new RelationApplyAdapter(this);
        adapter.addListener(this);
        adapter.setSHowTop(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initData() {
        jumpType = getIntent().getIntExtra("type", 0);
        titleView.setText("历史单据");
        model = new HistoryDocumentModel(this, this);
    }

    @Override
    public void remoteData() {
        // The loading dialog shown here is dismissed in whichever callback answers. autoRefresh
        // starts the refresh gesture, which reaches onRefresh and requests page 1.
        LoadingDialogHelper.showLoad(this);
        refreshLayout.autoRefresh();
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself receives both the refresh and the load-more events.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Request code MORE_PAGE marks a load-more, and both callbacks branch on it. pageIndex
        // already points past the last page shown.
        model.getHistoryDocumentList(pageIndex, HistoryDocumentModel.MORE_PAGE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh restarts from page 1 under request code FIRST_PAGE.
        pageIndex = 1;
        model.getHistoryDocumentList(pageIndex,HistoryDocumentModel.FIRST_PAGE);
    }

    @Override
    public void onSuccessBack(Object bean, int requestCode) {
        // Dismissed before the switch, so the dialog from remoteData or from a retry closes for
        // every request code.
        LoadingDialogHelper.dismissDialog();
        switch (requestCode) {
            case HistoryDocumentModel.FIRST_PAGE:
                // The pull animation ends before any of the early returns below.
                refreshLayout.finishRefresh();
                ApplyListBean applyList = (ApplyListBean) bean;
                // A null bean, null data or an empty list all count as no history. Load-more is
                // switched off, the empty state is shown and any old rows are cleared, so a
                // refresh never leaves stale rows behind.
                if (applyList == null) {
                    refreshLayout.setLoadmoreFinished(true);
                    statusView.showApply();
                    adapter.clear();
                    return;
                }
                if(applyList.getData() == null){
                    refreshLayout.setLoadmoreFinished(true);
                    statusView.showApply();
                    adapter.clear();
                    return;
                }

                List<ApplyListBean.DataBean.ResultBean> list = applyList.getData().getList();
                if (list == null || list.size() <= 0) {
                    refreshLayout.setLoadmoreFinished(true);
                    statusView.showApply();
                    adapter.clear();
                    return;
                }
                int totalPage = applyList.getData().getTotalPage();
                // With totalPage 3, loading page 3 makes this true and disables load-more, while
                // page 1 leaves it enabled. The test uses equality, so it must run before
                // pageIndex is increased below.
                boolean isLastPage = pageIndex == totalPage;
                refreshLayout.setLoadmoreFinished(isLastPage);
                // The first page goes through addDataFirst, while later pages are appended with
                // addMore.
                adapter.addDataFirst(list);
                statusView.showContent();
                pageIndex++;
                break;
            case HistoryDocumentModel.MORE_PAGE:

                // For load-more, a missing or empty page only stops further loading. Rows already
                // shown and the content state are left as they are.
                refreshLayout.finishLoadmore();
                ApplyListBean applyList1 = (ApplyListBean) bean;
                if (applyList1 == null) {
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }
                if(applyList1.getData() == null){
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }
                List<ApplyListBean.DataBean.ResultBean> list1 = applyList1.getData().getList();

                if (list1 == null || list1.size() <= 0) {
                    refreshLayout.setLoadmoreFinished(true);
                    return;
                }
                // Same last-page test as for the first page: pageIndex 2 with totalPage 2 disables
                // load-more once these rows are appended.
                boolean isLastPage1 = pageIndex == applyList1.getData().getTotalPage();
                refreshLayout.setLoadmoreFinished(isLastPage1);
                adapter.addMore(list1);
                pageIndex++;

                break;
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
        switch (requestCode){
            case HistoryDocumentModel.FIRST_PAGE:
                refreshLayout.finishRefresh();
                // A failed first page clears the list and shows an error view. Tapping that view
                // shows the loader again and starts a new refresh.
                adapter.clear();
                statusView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingDialogHelper.showLoad(HistoryDocumentActivity.this);
                        refreshLayout.autoRefresh();
                        // An earlier empty result may have switched load-more off, so it is turned
                        // back on for the retry.
                        refreshLayout.setLoadmoreFinished(false);
                    }
                });
                break;
            case HistoryDocumentModel.MORE_PAGE:
                // A failed load-more leaves pageIndex unchanged, so the next load-more asks for
                // the same page again.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_document;
    }

    @Override
    public void onItemClick(int type, int position) {
        // The clicked position is resolved to a row through the adapter and then serialized to
        // JSON, which both destinations receive.
        ApplyListBean.DataBean.ResultBean select = adapter.getSelectId(position);
        String data = JsonUtils.objectToJson(select);
        // A jumpType of 1 opens reimbursement creation with the chosen document. Any other value,
        // including the default 0, posts a Message with what HISTORY_ITEM_CLICK carrying the
        // document JSON. The screen closes either way.
        if(jumpType == 1){
            JumpActivityUtils.jumpCreateReimburseFirst(this,data,select.getOrderNo(),1);
        }else{
            Message msg = new Message();
            msg.obj = data;
            msg.what = ConstantInt.HISTORY_ITEM_CLICK;
            EventBus.getDefault().post(msg);
        }
        finish();
    }
}
