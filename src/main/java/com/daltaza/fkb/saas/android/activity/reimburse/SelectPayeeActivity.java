/*
 * Lists payees from SelectPayeeModel in pages of 40, lets the user toggle selection, and on
 * confirm returns RESULT_OK with "data" set to "update" only when the adapter reports a selection.
 * Each request passes a mod (first page, more, search), and the result comes back through
 * onSuccessBack or onFailureBack with that same mod; `page` holds the next page to request. One
 * adapter backs both the main list and the search overlay, so search results are loaded into the
 * adapter the main list also shows. Tapping a search result toggles it, leaves search, clears the
 * adapter and reloads from page 1. The search overlay appears when the root layout shrinks by more
 * than a third of the screen height, which is taken as the keyboard opening.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.PayeeListAdapter;
import com.daltaza.fkb.saas.android.bean.PayeeListBean;
import com.daltaza.fkb.saas.android.model.SelectPayeeModel;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * Description: 选择收款人
 */
public class SelectPayeeActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, OnItemClickListener, OnRefreshLoadmoreListener, View.OnLayoutChangeListener {

    private View searchLayout, mask;
    private RecyclerView searchRecycler;
    private PayeeListAdapter adapter;
    private SelectPayeeModel payeeModel;
    private EditText editText;
    private SmartRefreshLayout refreshLayout;
    private TextView rightBar;
    /**
     * Layout-shrink threshold for detecting the keyboard: screen height / 3, e.g. 1920 px gives
     * 640.
     */
    private int keyHeight = 0;
    /**
     * True only while the adapter holds search results; onItemClick uses it to return to the
     * normal list.
     */
    private boolean isSearch = false;

    @Override
    public void initData() {
        keyHeight = ScreenUtils.getScreenHeight(this) / 3;
        // The model reports results to this activity through its HttpResultCallBack methods.
        payeeModel = new SelectPayeeModel(this, this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_payee;
    }

    /**
     * Next page number for load more; a successful first-page load sets it to 2.
     */
    private int page = 1;
    private int pageSize = 40;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("添加收款人");
        editText = findViewById(R.id.et_search);
        rightBar = findViewById(R.id.right_bar);
        rightBar.setText(R.string.positive);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // autoRefresh triggers onRefresh, which asks for page 1.
        refreshLayout.autoRefresh();

        searchLayout = findViewById(R.id.search_layout);
        searchRecycler = findViewById(R.id.search_recyclerView);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchRecycler.addItemDecoration(new DividerLine(this, 1));
        mask = findViewById(R.id.mask);
        adapter = new PayeeListAdapter(this);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // The same adapter instance is set on both recyclers, so both show the same data and
        // selection.
        searchRecycler.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightBar.setOnClickListener(this);
        mask.setOnClickListener(this);
        // Layout changes of the root view are watched to detect the soft keyboard opening or
        // closing.
        findViewById(R.id.root_view).addOnLayoutChangeListener(this);
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter searches, so one press sends one request; returning
                // false lets the key event continue to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    Editable key = editText.getText();
                    LoadingDialogHelper.showLoad(SelectPayeeActivity.this);
                    payeeModel.searchKey(key);
                    page = 1;
                    AppUtils.hideInput(SelectPayeeActivity.this);

                }
                return false;
            }
        });
    }

    @Override
    public void onSuccessBack(Object o, int mod) {
        // mod FIRST_PAGE is refresh, MORE_PAGE is load more and SEARCH is search. Selection markers
        // are shown except on search results.
        adapter.setShowSelect(true);
        PayeeListBean dataCoast = (PayeeListBean) o;
        PayeeListBean.DataBean data = dataCoast.getData();
        // Cleared on every success and set again only in the search branch.
        isSearch = false;
        switch (mod) {
            // refresh
            case SelectPayeeModel.FIRST_PAGE:
                searchLayout.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
                // A total size of 0 leaves the adapter and page unchanged.
                if (data.getTotalSize() > 0) {
                    adapter.addFirst(data.getList());
                    page = 2;
                    // With one page or fewer in total, load more is disabled at once.
                    if (data.getTotalPage() <= 1)
                        refreshLayout.setLoadmoreFinished(true);
                }
                break;
            // load more
            case SelectPayeeModel.MORE_PAGE:
                refreshLayout.finishLoadmore();
                // Trace with 3 pages: the load of page 2 adds it and sets page to 3; the load of
                // page 3 matches the total, disables load more, adds it and sets page to 4.
                if (page == data.getTotalPage())
                    refreshLayout.setLoadmoreFinished(true);

                if (data.getTotalPage() >= page) {
                    adapter.addMore(data.getList());
                    page++;
                }
                break;
            // search
            case SelectPayeeModel.SEARCH:
                LoadingDialogHelper.dismissDialog();
                // Selection markers are hidden while search results are shown.
                adapter.setShowSelect(false);
                isSearch = true;
                searchRecycler.setVisibility(View.VISIBLE);
                List<PayeeListBean.DataBean.ListBean> list = data.getList();
                adapter.addFirst(list);
                break;
        }
    }

    @Override
    public void onFailureBack(int mod) {
        // A failure only stops the spinner or dialog; page is unchanged, so the next load more
        // asks for the same page again.
        switch (mod) {
            case SelectPayeeModel.FIRST_PAGE:
                refreshLayout.finishRefresh();
                break;
            case SelectPayeeModel.MORE_PAGE:
                refreshLayout.finishLoadmore();
                break;
            case SelectPayeeModel.SEARCH:
                LoadingDialogHelper.dismissDialog();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar:
                // Confirm is blocked with a prompt until the adapter reports a selected payee.
                if (!adapter.getSelect()) {
                    showText("请选择收款人");
                    return;
                }
                Intent intent = new Intent();
                // The result carries only the string "update", not the chosen payee.
                intent.putExtra("data", "update");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.mask:
                // Tapping the mask closes the search overlay, shows selection markers again and
                // hides the keyboard.
                searchLayout.setVisibility(View.GONE);
                adapter.setShowSelect(true);
                AppUtils.hideInput(this);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tap toggles selection first, so a search result is selected before the adapter is
        // cleared.
        adapter.selectChange(position);
        if (isSearch) {
            adapter.setShowSelect(true);
            // Clearing the field and adapter, then autoRefresh, rebuilds the normal list from page
            // 1.
            editText.setText(null);
            isSearch = false;
            searchLayout.setVisibility(View.GONE);
            adapter.clear();
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load more is re-enabled, and page 1 is requested; page becomes 2 only when that load
        // succeeds.
        refreshLayout.setLoadmoreFinished(false);
        payeeModel.getList(SelectPayeeModel.FIRST_PAGE, 1, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        payeeModel.getList(SelectPayeeModel.MORE_PAGE, page, pageSize);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped. A shrink above keyHeight shows the overlay and mask with
        // results hidden, e.g. 1920 to 1100 px (820 > 640); a growth of the same size hides only
        // the mask.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            searchLayout.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            mask.setVisibility(View.GONE);
        }
    }
}
