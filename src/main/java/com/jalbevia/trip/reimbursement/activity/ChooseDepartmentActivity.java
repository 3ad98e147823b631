/*
 * Lets the user pick departments for cost sharing from a server list and returns the choice to the
 * caller. Departments already chosen arrive under the "jump_data" extra and seed headList, which
 * is the running selection. Each query result is merged into contentList and handed to the adapter
 * through addContentList. Check-box changes and the select-all toggle edit headList and call
 * notifyDataSetChanged; an adapter observer then recomputes the toggle and enables confirm only
 * while headList has entries. Queries go through MainDataModel with tag 1 for a fresh search and 2
 * for load-more, and the replies come back through onSuccessBack or onFailureBack; confirm sends a
 * copy of headList back under "jump_data" with RESULT_OK.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.department.ChooseDepartmentAdapter;
import com.jalbevia.trip.reimbursement.adapter.department.content.DepartmentContentHolder;
import com.jalbevia.trip.reimbursement.bean.ChooseDepartmentBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.MainDataModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 费用分摊选择
 */
public class ChooseDepartmentActivity extends BaseActivity implements View.OnClickListener, HttpResultListener2,
        OnLoadmoreListener, TextView.OnEditorActionListener,
        DepartmentContentHolder.CheckedChangedListener {
    /**
     * Starts with a fixed code, but initData overwrites it from RTSCreateManager before any query
     * runs.
     */
    private String profitCentreCode = "LDS0000001"; //利润中心

    /**
     * The current selection: seeded from the intent, changed by check-box and select-all actions,
     * and the only list returned on confirm.
     */
    private List<MainEntity> headList = new ArrayList<>();
    /**
     * Rows of the latest query; cleared on each fresh search (type 1) and appended to otherwise.
     */
    private List<MainEntity> contentList = new ArrayList<>();

    private Button btnSure;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusView statusView;
    private MainDataModel model;
    private ChooseDepartmentAdapter adapter;
    /**
     * Search text from the keyboard; empty means an unfiltered query and is also the condition for
     * showing the bottom select-all bar.
     */
    private String deptNameLike = "";

    private String companyId;
    private String deptCode;
    private String costTypeCode;
    private String shareRule;

    private View bottomView;
    private View showAllChoice; //全部选中
    private View showCancelAllChoice; //取消全部选中
    /**
     * Mirrors which toggle view is visible: true shows ll_select_all, false shows
     * ll_cancel_select_all.
     */
    private boolean isAllChoice = true;


    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_department;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast; a missing or empty list leaves headList empty.
            List<MainEntity> getList = (List<MainEntity>) intent.getSerializableExtra("jump_data");
            if (getList != null && getList.size() > 0) {
                headList.addAll(getList);
            }
        }
        companyId = intent.getStringExtra("companyId");
        deptCode = intent.getStringExtra("deptCode");
        costTypeCode = intent.getStringExtra("costTypeCode");
        shareRule = intent.getStringExtra("shareRule");

        bottomView = findViewById(R.id.ll_bottom);
        showAllChoice = findViewById(R.id.ll_select_all);
        showCancelAllChoice = findViewById(R.id.ll_cancel_select_all);
        btnSure = (Button) findViewById(R.id.btn_sure);


        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_department_title));
        RecyclerView rvRecyclerView = (RecyclerView) findViewById(R.id.rvRecyclerView);
        RecyclerViewUtils.create().initLinearLayout(rvRecyclerView, this);
        ((EditText) findViewById(R.id.etSearch)).setOnEditorActionListener(this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // Load-more starts disabled, so onLoadmore fires only if something enables it later.
        smartRefreshLayout.setEnableLoadmore(false);
        statusView = (StatusView) findViewById(R.id.svStatusView);
        adapter = new ChooseDepartmentAdapter(this, this);
        rvRecyclerView.setAdapter(adapter);
        adapter.addHeadList(headList);
        // notifyDataSetChanged calls this observer synchronously, so every check-box or select-all
        // change recomputes the toggle from contentList and enables confirm only while headList
        // has entries.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                boolean isAll = MainEntityUtils.isShowAllChoice(contentList);
                showAllChoiceView(isAll);
                reSetSureButton(headList.size() > 0);
            }
        });
    }

    /**
     * 设置是否能点击确认的状态
     */
    private void reSetSureButton(boolean isEnable) {
        btnSure.setEnabled(isEnable);
    }


    @Override
    public void initData() {
        profitCentreCode = RTSCreateManager.getInstance().getCreateBeanData().getProfitCenter();
        model = new MainDataModel(this);
        model.setHttpResultListener2(this);
        LoadingDialogHelper.showLoad(this);
        doWork(1);
    }

    /**
     * The tag decides how the reply is handled: 1 replaces contentList, 2 appends to it and ends
     * load-more.
     */
    private void doWork(int tag) {
        model.chooseApportionDepartment(deptNameLike, companyId, deptCode, costTypeCode, shareRule, tag);
    }

    @Override
    public void initOnClick() {
        btnSure.setOnClickListener(this);
        showAllChoice.setOnClickListener(this);
        showCancelAllChoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            // contentList only guards against confirming with no results loaded and nothing
            // checked. The returned data is headList.
            selectList(contentList);
        } else if (v.getId() == R.id.ll_select_all) {
            // Tapping ll_select_all passes false and tapping ll_cancel_select_all passes true;
            // after the update the other view of the pair becomes visible.
            updateAllChoice(false);
        } else if (v.getId() == R.id.ll_cancel_select_all) {
            updateAllChoice(true);
        }
    }


    private void updateAllChoice(boolean isAll) {
        // The cancel-state helper runs only when the toggle currently shows ll_select_all
        // (isAllChoice true) and that view was tapped; every other combination goes to
        // setMainEntityByAllChoiceState with isAll.
        if (isAllChoice && !isAll) {
            MainEntityUtils.setMainEntityByClickCancelAllChoiceState(headList, contentList);
        } else {
            MainEntityUtils.setMainEntityByAllChoiceState(headList, contentList, isAll);
        }
        // The observer also calls showAllChoiceView during this notify; the explicit call below
        // runs afterwards and overrides it with isAll.
        adapter.notifyDataSetChanged();
        showAllChoiceView(isAll);
    }

    private void showAllChoiceView(boolean isAll) {
        isAllChoice = isAll;
        showAllChoice.setVisibility(isAll ? View.VISIBLE : View.GONE);
        showCancelAllChoice.setVisibility(isAll ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns without a message when no results are loaded and nothing is checked. An empty
     * selection shows a toast and keeps the screen open.
     */
    private void selectList(List<MainEntity> selectList) {
        if ((selectList == null || selectList.size() <= 0) && headList.isEmpty()) {
            return;
        }
        // A new list is sent, so later edits to headList do not change the result; ArrayList is
        // Serializable, which the cast relies on.
        List<MainEntity> newList = new ArrayList<>();
        if (headList != null && headList.size() > 0) {
            newList.addAll(headList);
        }
        if (newList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("jump_data", (Serializable) newList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Reached when results are loaded but no department is checked.
            ToastUtils.show("\u8bf7\u9009\u62e9\u90e8\u95e8");
        }
    }

    @Override
    public void onCheckedChanged(MainEntity entity, boolean isChecked) {
        if (isChecked) {
            // Each check appends to headList; the notify below makes the observer update the
            // confirm button and the toggle.
            headList.add(entity);
        } else {
            MainEntityUtils.containsDelete(headList, entity);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccessBack(Object result, int type) {  //请求服务器成功后返回数据
        LoadingDialogHelper.dismissDialog();
        if (result instanceof ChooseDepartmentBean) {
            // The bottom select-all bar is shown only for the unfiltered list; any keyword hides
            // it.
            showBottom(TextUtils.isEmpty(deptNameLike));
            List<MainEntity> data = ((ChooseDepartmentBean) result).getData();
            if (type == 1) {
                // Type 1 is a fresh query, so old rows are dropped; any other type is a load-more
                // page appended to them.
                contentList.clear();
            } else {
                smartRefreshLayout.finishLoadmore(true);
            }
            // contentList is refilled through the helper, which also receives headList, and then
            // handed to the adapter.
            MainEntityUtils.contentListAddMainData(data, headList, contentList);
            adapter.addContentList(contentList);
            statusView.showContent();
        }
    }

    private void showBottom(boolean isShow) {
        bottomView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailureBack(int type, Object message) {
        LoadingDialogHelper.dismissDialog();
        showBottom(TextUtils.isEmpty(deptNameLike));
        // A failed load-more only closes the footer and keeps the rows; a failed fresh query
        // switches to the empty state.
        if (type == 2) {
            smartRefreshLayout.finishLoadmore(true);
        } else {
            statusView.showEmpty();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        doWork(2);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action runs a query; other actions return false so default
        // handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideInput(this);
            LoadingDialogHelper.showLoad(this);
            int tag = 1;
            // The text is taken untrimmed; an empty field reloads the unfiltered list and brings
            // back the bottom bar.
            deptNameLike = v.getText().toString();
            doWork(tag);
            MyLog.e(" doWork(pageIndex,tag)");
            return true;
        }
        return false;
    }
}
