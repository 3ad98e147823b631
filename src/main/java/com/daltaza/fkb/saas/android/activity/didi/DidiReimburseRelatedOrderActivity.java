/*
 * Lists the orders that can be linked to a reimbursement form, page by page, with a filter popup,
 * per-row check boxes, a select-all box and a confirm button that sends the checked rows on to the
 * next screen. Every load goes through DidiReimburseModel.getRelatedOrder with the current filter
 * fields and a request code: 1 replaces the list from the first page, and 2 appends the next page.
 * Results come back in onSuccessBack or onFailureBack with the same code. The page counter, the
 * filter fields and the setAll flag are shared by the refresh, load-more, retry and filter paths,
 * so each path that restarts the list first sets page back to 1 and re-enables load-more.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DidiRelatedOrderAdapter;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.listener.CheckItemClickListener;
import com.daltaza.fkb.saas.android.model.DidiReimburseModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DidiReimbursePopUp;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * 滴滴报销单关联市内用车订单页面
 */
public class DidiReimburseRelatedOrderActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, HttpResultFailResult, OnRefreshLoadmoreListener, CheckItemClickListener {

    private RecyclerView recyclerView;
    private TextView rightBar;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private CheckBox cbCheckAll;
    private Button btConfirm;
    private DidiReimburseModel didiReimburseModel;
    /**
     * Number of the next page to request; it starts at 1 and is advanced only after a successful
     * response.
     */
    private int page = 1;
    private DidiRelatedOrderAdapter adapter;
    private DidiReimbursePopUp didiReimbursePopUp;
    /**
     * Mirrors the select-all box; it is reset to false on every first-page load so no stale
     * selection carries over to a new list.
     */
    private boolean setAll = false;
    /**
     * Filter values chosen in the popup and sent with every request; 0 for costType also hides the
     * select-all box once a filter has been applied.
     */
    private int costType = 0; //费用类型
    private int useType; //用车类型
    private String costWbs;//wbs编码
    private String startDate;//创建开始时间
    private String endDate;//创建结束时间


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_reimburse_related_order;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("关联市内用车订单");
        rightBar = (TextView) findViewById(R.id.right_bar);
        rightBar.setText("筛选");
        recyclerView = (RecyclerView) findViewById(R.id.rvReimburseList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        statusView = (StatusView) findViewById(R.id.svReimburseList);
        cbCheckAll = (CheckBox) findViewById(R.id.cbCheckAll);
        btConfirm = (Button) findViewById(R.id.btConfirm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(this, LinearLayout.VERTICAL, R.drawable.divider_double));
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled by the first successful response.
        adapter = new DidiRelatedOrderAdapter(null);
        adapter.setCheckItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initData() {
        didiReimbursePopUp = new DidiReimbursePopUp(this);
        didiReimburseModel = new DidiReimburseModel(this, this);
        didiReimburseModel.setHttpFailResult(this);
        ShowLoadUtils.showLoad(this);
        // The first load uses request code 1, so its result takes the replace-list branch in
        // onSuccessBack.
        didiReimburseModel.getRelatedOrder(page, 1, costType, useType, startDate, endDate, costWbs);

    }


    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightBar.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        cbCheckAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

                // RecyclerView refuses adapter updates while it is laying out, so in that state
                // the select-all change is posted to run after the current pass.
                if (recyclerView.isComputingLayout()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            setAll = isChecked;
                            adapter.setAllDate(setAll);//刷新数据
                            // Confirm is enabled only while at least one row is checked, counted
                            // after the adapter has applied the select-all state.
                            btConfirm.setEnabled(adapter.getCheckIsTrue() > 0);
                        }
                    });
                } else {
                    setAll = isChecked;
                    adapter.setAllDate(setAll);//刷新数据
                    btConfirm.setEnabled(adapter.getCheckIsTrue() > 0);
                }


            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        didiReimbursePopUp.setDissMissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // However the popup closes, the right-hand button goes back to its filter label,
                // which onClick uses to know the popup is shut.
                rightBar.setText("筛选");
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked rows are read from the adapter after finish(), which works because
                // finish() only schedules the close, so the adapter and its data are still in
                // place.
                finish();
                MyLog.e("onClick"+JsonUtils.objectToJson(adapter.getCheckDate()));
                JumpActivityUtils.jumpDidiReimbursement(DidiReimburseRelatedOrderActivity.this, JsonUtils.objectToJson(adapter.getCheckDate()));

            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_bar) {
            // The button text is the popup's open/closed state: "取消" is shown only while the popup
            // is up, so a tap either closes it or opens it.
            if (rightBar.getText().equals("取消")) {
                didiReimbursePopUp.dissMiss();
            } else {
                rightBar.setText("取消");
                // The popup is seeded with the current filters, and its callback fires only when
                // new ones are applied.
                didiReimbursePopUp.show(v, costType, useType, costWbs, startDate, endDate, new DidiReimbursePopUp.Callback() {
                    @Override
                    public void onCallBack(int costType, int useType, String startDate, String endDate, String costWbs) {
                        DidiReimburseRelatedOrderActivity.this.costType = costType;
                        DidiReimburseRelatedOrderActivity.this.useType = useType;
                        DidiReimburseRelatedOrderActivity.this.costWbs = costWbs;
                        DidiReimburseRelatedOrderActivity.this.startDate = startDate;
                        DidiReimburseRelatedOrderActivity.this.endDate = endDate;
                        cbCheckAll.setVisibility(DidiReimburseRelatedOrderActivity.this.costType == 0 ? View.GONE : View.VISIBLE);
                        ShowLoadUtils.showLoad(DidiReimburseRelatedOrderActivity.this);
                        // New filters restart paging: page goes back to 1 and load-more is
                        // re-enabled before the first page is requested again.
                        page = 1;
                        refreshLayout.setLoadmoreFinished(false);
                        didiReimburseModel.getRelatedOrder(page, 1, DidiReimburseRelatedOrderActivity.this.costType, DidiReimburseRelatedOrderActivity.this.useType, DidiReimburseRelatedOrderActivity.this.startDate, DidiReimburseRelatedOrderActivity.this.endDate, DidiReimburseRelatedOrderActivity.this.costWbs);
                    }
                });
            }
        }
    }


    @Override
    public void onSuccessBack(Object bean, int what) {
        LoadingDialogHelper.dismissDialog();
        // Both request codes return the same bean type, so the data block is unwrapped once before
        // branching.
        DidiReimburseListBean.DataBean dataBean = ((DidiReimburseListBean) bean).getData();
        switch (what) {
            case 1:  //刷新
                // A fresh first page clears any selection: the select-all box, the confirm button
                // and every row's check state are all reset.
                cbCheckAll.setChecked(setAll = false);
                btConfirm.setEnabled(setAll);
                adapter.setAllDate(setAll);
                refreshLayout.finishRefresh();
                List<DidiReimburseListBean.DataBean.ListBean> bannerBeans = dataBean.getList();
                if (bannerBeans != null && bannerBeans.size() > 0) {
                    adapter.setNewData(bannerBeans);
                    // Load-more is switched off when the page just shown is the last one; with
                    // totalPage 3, loading page 1 leaves it on and page becomes 2.
                    if (page == dataBean.getTotalPage()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();
                } else {
                    // An empty first page clears the old rows, shows the empty message and stops
                    // load-more.
                    adapter.clearAll();
                    statusView.showEmpty("您还没有可关联的单据");
                    refreshLayout.setLoadmoreFinished(true);
                }
                // The counter is advanced even when the page was empty, so the next load-more asks
                // for the page after this one.
                page++;

                break;

            case 2://加载更多
                refreshLayout.finishLoadmore();
                List<DidiReimburseListBean.DataBean.ListBean> bannerBeans1 = dataBean.getList();
                if (bannerBeans1 != null && bannerBeans1.size() > 0) {
                    adapter.addData(bannerBeans1);
                    // Newly appended rows are passed to the adapter's setCostType so they match
                    // the current state of the list.
                    adapter.setCostType();
                } else {
                    // An empty extra page is taken as the end of the data, and load-more is
                    // disabled.
                    refreshLayout.setLoadmoreFinished(true);
                }
                page++;
                break;

        }
    }

    @Override
    public void onFailureBack(int what) {
        LoadingDialogHelper.dismissDialog();
        switch (what) {
            case 1:  //刷新
                // A failed first-page load resets the selection and empties the list, so the retry
                // error view appears once no rows remain.
                setAll = false;
                btConfirm.setEnabled(setAll);
                adapter.setAllDate(setAll);
                refreshLayout.finishRefresh();
                adapter.clearAll();
                if (adapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;

            case 2://加载更多
                // A failed load-more only stops the footer animation; page is not advanced, so the
                // next attempt asks for the same page.
                refreshLayout.finishLoadmore();
                break;

        }
    }

    @Override
    public void onNetStatus(boolean result, int task) {
        // A true result means the device is offline; the offline view gets the same retry action
        // as the error view.
        if (result) {//离线状态
            statusView.showOffline(listener);
        }
    }

    /**
     * Retry action for the error and offline views: it reloads from page 1 with the current
     * filters and a loading indicator.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowLoadUtils.showLoad(DidiReimburseRelatedOrderActivity.this);
            page = 1;
            refreshLayout.setLoadmoreFinished(false);
            didiReimburseModel.getRelatedOrder(page, 1, costType, useType, startDate, endDate, costWbs);
        }
    };


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more asks for the current page with code 2, so the rows are appended rather than
        // replacing the list.
        didiReimburseModel.getRelatedOrder(page, 2, costType, useType, startDate, endDate, costWbs);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        didiReimburseModel.getRelatedOrder(page, 1, costType, useType, startDate, endDate, costWbs);
    }


    @Override
    public void onCheckItemClick(final boolean b, final int position) {
        // The row update is posted when a layout pass is running, for the same reason as in the
        // select-all listener.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setCostType(b, position);
                }
            });
        } else {
            adapter.setCostType(b, position);
        }
        // setAll becomes false when nothing is checked and true when every row is checked; a
        // partial selection leaves it unchanged.
        if (adapter.getCheckIsTrue() == 0) {
            setAll = false;
        }
        if (adapter.getCheckIsTrue() == adapter.getItemCount()) {
            setAll = true;
        }
        btConfirm.setEnabled(adapter.getCheckIsTrue() > 0);
        // If this changes the box's state, its listener runs and applies setAll to every row
        // through the adapter.
        cbCheckAll.setChecked(setAll);

    }

}
