/*
 * Pages through ERP WBS codes, optionally filtered by a search term, and returns the one picked.
 * Each ApplyCodeModel request carries a tag, FIRST or MORE, that comes back as afid and decides
 * which refresh animation stops. page holds the next page to request and advances after each
 * successful list. Clearing the search box reloads the unfiltered first page. A selection posts an
 * event with the bean as JSON, returns its code as the "data" result and finishes.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.CodeSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.ApplyCodeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

/**
 * @desc : wbs选择
 */

public class WBSSelectActivity extends BaseActivity implements HttpResultCallBack, OnLoadmoreListener,
        View.OnClickListener, OnItemClickListener {

    protected ApplyCodeModel applyCodeModel;
    private RecyclerView recyclerView;
    protected CodeSelectAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private EditText editText;
    /**
     * Request tags echoed back as afid; FIRST is also used as a page number in onClick.
     */
    private final int FIRST = 1;
    private final int MORE = 2;
    /**
     * Next page to request: reset to 1 for a new search or a cleared box, and incremented after
     * each list that arrives.
     */
    private int page = 1;
    /**
     * Decides which getErpWBS overload onLoadmore calls, the filtered one or the plain one.
     */
    private boolean isSearch = false;
    private int type;
    private TextView pageTV;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wbsselect;
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        // The model is created here rather than in initData, so it exists only from remoteData
        // onward.
        applyCodeModel = new ApplyCodeModel(this, this);
        applyCodeModel.getErpWBS(page, FIRST, getIntent().getStringExtra("id"));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editText = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        statusView = findViewById(R.id.status_view);
        String title = getIntent().getStringExtra("title");
        TextView root = findViewById(R.id.title_bar);
        root.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1,
                R.drawable.divider_double));
        adapter = new CodeSelectAdapter(this);
        String selectData = getIntent().getStringExtra("select_code");
        pageTV = findViewById(R.id.page_tv);
        // A preselected code from the caller is applied before the adapter is attached.
        if (!TextUtils.isEmpty(selectData)) {
            adapter.setSelectDate(selectData);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnLoadmoreListener(this);
        // Only load-more is used; pull-to-refresh is off.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        // Relies on initView having created the adapter already.
        adapter.setType(type);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        adapter.addListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLog.emptyMethod(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box triggers a reload; typing text does nothing until the search
                // button is tapped.
                if (s.toString().isEmpty()) {
                    isSearch = false;
                    refreshLayout.setLoadmoreFinished(false);
                    page = 1;
                    applyCodeModel.getErpWBS(page, FIRST, getIntent().getStringExtra("id"));
                }
            }
        });
    }

    @Override
    public void onSuccessBack(Object o, int afid) {
        // Every success is treated as an ApplyCommonBean, whatever the tag.
        ApplyCommonBean.DataBean result = ((ApplyCommonBean) o).getData();
        pageTV.setVisibility(View.VISIBLE);
        LoadingDialogHelper.dismissDialog();
        statusView.showContent();
        switch (afid) {
            case FIRST:
                refreshLayout.finishRefresh();
                break;
            case MORE:
                refreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
        if (result != null && result.getList() != null) {
            // Example: with page 2 requested and a total of 2 pages, the label reads "2/2",
            // load-more is turned off, the list is appended, and page becomes 3.
            pageTV.setText(result.getPageIndex() + "" + "/" + result.getTotalPage());
            if (page == result.getTotalPage()) {
                refreshLayout.setLoadmoreFinished(true);
            }
            // Page index 1 replaces the list and any later page appends to it.
            if (result.getPageIndex() == 1) {
                adapter.setData(result.getList(), null);
            } else {
                adapter.addMoreData(result.getList(), null);
            }
            page = page + 1;
        }
    }

    @Override
    public void onFailureBack(int afid) {
        LoadingDialogHelper.dismissDialog();
        switch (afid) {
            case FIRST:
                refreshLayout.finishRefresh();
                break;
            case MORE:
                refreshLayout.finishLoadmore();
                break;
            // No data hides the page label and shows the empty state instead of the list.
            case ApplyCodeModel.NO_DATA: // no data
                pageTV.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                statusView.showNoData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (isSearch) {
            // Search pages are sent with the MORE tag, so their callback takes the MORE branch.
            applyCodeModel.getErpWBS(page, MORE, editText.getText().toString(),
                    getIntent().getStringExtra("id"));
        } else {
            applyCodeModel.getErpWBS(page, MORE, getIntent().getStringExtra("id"));
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_tv) {
            String search = editText.getText().toString();
            if (!TextUtils.isEmpty(search)) {
                AppUtils.hideInput(this);
                LoadingDialogHelper.showLoad(this);
                isSearch = true;
                refreshLayout.setLoadmoreFinished(false);
                page = 1;
                // FIRST serves here as both page number 1 and tag, which matches page = 1 above,
                // so a success moves page to 2 for the next search page.
                applyCodeModel.getErpWBS(FIRST, FIRST, search, getIntent().getStringExtra("id"));
            }
        } else if (id == R.id.back) {
            AppUtils.hideInput(this);
            finish();
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is returned as soon as selectOne reports a selection.
        if (adapter.selectOne(position)) {
            selectFinish(adapter.getSelect());
        }
    }

    public void selectFinish(ApplyCommonBean.DataBean.ListBean bean) {
        AppUtils.hideInput(WBSSelectActivity.this);
        // CODE_CODE_SELECT: WBS code selected event
        EventBusUtils.selectCode(ConstantInt.CODE_CODE_SELECT, new Gson().toJson(bean));
        Intent intent = new Intent();
        // The caller receives only the code string, while event listeners get the whole bean.
        intent.putExtra("data", bean.getCode());
        setResult(RESULT_OK, intent);
        finish();
    }
}
