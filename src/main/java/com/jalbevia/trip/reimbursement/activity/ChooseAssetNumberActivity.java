/*
 * Lets the user pick asset numbers from a paged, searchable server list and returns the chosen
 * ones to the calling screen. initData reads the FromBody and maxCount from the intent, parses the
 * entries already chosen from the FromBody's value JSON into headList, and takes an MD5 of
 * headList. It then requests the first page through MainDataModel. Responses arrive in
 * onSuccessBack, where tag 1 replaces contentList and other list tags append to it.
 * MainEntityUtils merges each page with headList. The confirm action and every back path work from
 * headList, which is handed to the adapter in initView while still empty and filled only later in
 * initData. Search and load-more change keyword, pageIndex and tag, and the next doWork reuses
 * them.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.asset_number.ChooseAssetNumberAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainData;
import com.jalbevia.trip.reimbursement.bean.MainDataBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.remote.MainDataModel;
import com.jalbevia.trip.reimbursement.utils.AssetAndCarNumberUtils;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择资产编号的界面
 */
public class ChooseAssetNumberActivity extends BaseActivity implements HttpResultListener2, OnLoadmoreListener, View.OnClickListener, BaseDialogFragment.OnClickDialogListener, TextView.OnEditorActionListener {
    private ChooseAssetNumberAdapter adapter;
    /**
     * 头部的资产编号
     */
    private List<MainEntity> headList = new ArrayList<>();
    /**
     * item条目
     */
    private List<MainEntity> contentList = new ArrayList<>();

    private SmartRefreshLayout smartRefreshLayout;
    private MainDataModel departmentModel;
    private RecyclerViewUtils recyclerViewUtils;
    /**
     * 从前一个界面返回过来的数据
     */
    private FromBody fromBody;
    private StatusView statusView;
    /**
     * The last page response; onLoadmore reads its pageIndex, which onSuccessBack has already
     * advanced when there is a next page.
     */
    private MainData mainData;
    String costId;
    /**
     * MD5 of headList taken right after parsing in initData, before any user change; each back
     * path passes it to checkBackLastActivity with the current headList.
     */
    String dateMd5;
    /**
     * 选择资产编号接口需要的参数
     */
    private String keyword = "";
    /**
     * The page requested by the retry listener's doWork; onLoadmore and search update it.
     */
    int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * 1 marks a first load or new search, so the response replaces contentList; 2 marks load-more,
     * so the response is appended.
     */
    int tag = 1;
    /**
     * 刷新点击事件
     */
    private View.OnClickListener listener;

    /**
     * 最多可选择的数量
     */
    int maxCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_asset_number;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The first listener handles the back arrow, and the second handles the confirm button.
        ActionBarUtils.initActionBarTitleSure(this, getString(R.string.rts_choose_asset_number), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetAndCarNumberUtils.checkBackLastActivity(ChooseAssetNumberActivity.this, ChooseAssetNumberActivity.this, headList, dateMd5);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList(contentList);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rvRecyclerView);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        statusView = findViewById(R.id.svStatusView);
        smartRefreshLayout = findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        // Pull-to-refresh is off; only load-more paging is used, and each search restarts from
        // page 1.
        smartRefreshLayout.setEnableRefresh(false);
        statusView = findViewById(R.id.svStatusView);
        adapter = new ChooseAssetNumberAdapter(this);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(recyclerView, this, statusView, smartRefreshLayout);
        recyclerView.setAdapter(adapter);
        // 把头部的资产编号添加进去
        adapter.addHeadList(headList);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        fromBody = (FromBody) intent.getSerializableExtra("data");
        // Defaults to 1 when the caller sends no maxCount; it goes to the adapter before the null
        // check, so it applies even without a FromBody.
        maxCount = intent.getIntExtra("maxCount", 1);
        adapter.setMaxCount(maxCount);
        // Without a FromBody no model is created, so doWork makes no request and the list stays
        // blank.
        if (fromBody == null) {
            return;
        }
        if (!TextUtils.isEmpty(fromBody.getValueData())) {
            List<MainEntity> mainEntityList = JsonUtils.jsonToObjectList(this.fromBody.getValueData(), MainEntity.class);
            if (mainEntityList != null && mainEntityList.size() > 0) {
                headList.addAll(mainEntityList);
            }
        }
        dateMd5 = MainEntityUtils.md5(headList);
        departmentModel = new MainDataModel(this);
        departmentModel.setHttpResultListener2(this);
        // 默认为搜索为空时,搜索所有的数据
        LoadingDialogHelper.showLoad(this);
        // pageIndex starts at RecyclerViewUtils.pageIndex and tag at 1, so the first response
        // replaces the list.
        doWork(pageIndex, tag);
    }

    private void doWork(int pageIndex, int tag) {
        // Without a FromBody there is no model, so no request is made.
        if (departmentModel == null) {
            LoadingDialogHelper.dismissDialog();
            return;
        }
        // Page size comes from the shared RecyclerViewUtils.pageSize; the tag goes to the model,
        // and both callbacks switch on the tag they receive.
        departmentModel.chooseAssetNumber(keyword, pageIndex, RecyclerViewUtils.pageSize, tag);
    }

    @Override
    public void initOnClick() {
        // Retry handler given to recyclerViewUtils on failure; it repeats the request with the
        // current pageIndex and tag.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(ChooseAssetNumberActivity.this);
                doWork(pageIndex, tag);
            }
        };
    }

    @Override
    public void onBackPressed() {
        AssetAndCarNumberUtils.checkBackLastActivity(this, this, headList, dateMd5);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        // A back key press is consumed here and sent through the same check as the action bar back
        // and onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
            AssetAndCarNumberUtils.checkBackLastActivity(ChooseAssetNumberActivity.this, ChooseAssetNumberActivity.this, headList, dateMd5);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void selectList(List<MainEntity> contentList) {
        // The result is built from headList alone, and an empty headList only shows a toast.
        if (contentList != null) {
            List<MainEntity> selectList = new ArrayList<>();
            if (headList != null && headList.size() > 0) {
                selectList.addAll(headList);
            }
            if (selectList.size() > 0) {
                // 添加到上一个界面
                saveAssetNumberSuccessBack(selectList);
            } else {
                ToastUtils.show("请选择资产编号");
            }
        }
    }

    /**
     * 选择资产编号保存成功,到上一个界面
     */
    private void saveAssetNumberSuccessBack(List<MainEntity> mainEntityList) {
        if (mainEntityList == null || mainEntityList.size() <= 0) {
            return;
        }
        // The display text is the first entry's code; with more entries, rts_multi_select_value is
        // formatted with that code and the count, so three entries give the format applied to
        // (code, 3).
        String name = mainEntityList.get(0).getCode();
        String formatString = name;
        if (mainEntityList.size() > 1) {
            formatString = String.format(getString(R.string.rts_multi_select_value), formatString, mainEntityList.size());
        }
        // 这个用来回显
        TemplateUtils.setResultMuitySelect(this, fromBody, mainEntityList, formatString);
    }

    @Override
    public void onSuccessBack(Object data, int tag) {
        LoadingDialogHelper.dismissDialog();
        if (data instanceof MainDataBean) {
            mainData = ((MainDataBean) data).getData();
            if (mainData == null) {
                return;
            }
            List<MainEntity> mainEntityList = mainData.getList();
            // SAVE_MUITY_SELECT responses leave the list alone and send the returned list back to
            // the caller.
            if (tag == MainDataModel.SAVE_MUITY_SELECT) {
                // 选择资产编号 保存成功的话
                saveAssetNumberSuccessBack(mainEntityList);
                return;
            } else if (tag == 1) {
                // 第一次,或者搜索设置新的数据
                smartRefreshLayout.finishRefresh();
                // Clearing only on tag 1 is what makes load-more append while search replaces.
                this.contentList.clear();
            } else {
                // 加载更多的情况
                smartRefreshLayout.finishLoadmore(true);
            }
            // 设置下一次的页数
            if (mainData.isNextPage()) {
                // The page index is advanced on the response object itself; a response for page 1
                // with a next page makes the next load-more request page 2.
                mainData.setPageIndex(mainData.getPageIndex() + 1);
                smartRefreshLayout.setEnableLoadmore(true);
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
            }
            // 设置内容
            MainEntityUtils.contentListAddMainData(mainEntityList, headList, this.contentList);
            adapter.addContentList(this.contentList);
            if (this.contentList == null || this.contentList.size() == 0) {
                // The empty state is chosen from contentList after merging, so a first load with
                // no rows shows the empty view.
                statusView.showEmpty();
            } else {
                statusView.showContent();
            }
            return;
        }
    }


    @Override
    public void onFailureBack(int tag, Object data) {
        LoadingDialogHelper.dismissDialog();
        // A failed save is dropped after closing the loading dialog; list failures go to
        // recyclerViewUtils with the retry listener.
        if (tag == MainDataModel.SAVE_MUITY_SELECT) {
            return;
        }
        // data must be a BaseBean here; anything else throws ClassCastException.
        BaseBean bean = (BaseBean) data;
        recyclerViewUtils.onFailureBack(tag, bean.getStatusCode(), this, listener);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Before any successful response mainData is null, so load-more does nothing.
        if (mainData != null) {
            pageIndex = mainData.getPageIndex();
            // Setting tag to 2 also affects the retry listener, which reuses it.
            tag = 2;
            doWork(pageIndex, tag);
        }
    }


    /**
     * 搜索的事件点击
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideInput(this);
            // 关于，车辆 和 资产编号 请更换为这个tag
            tag = 1;
            LoadingDialogHelper.showLoad(this);
            // keyword stays set for later load-more pages, so paging continues within the search
            // results.
            keyword = v.getText().toString();
            // Search resets to page 1 with tag 1, so the response replaces contentList.
            pageIndex = 1;
            doWork(1, tag);
            MyLog.e(" doWork(pageIndex,tag)");
            return true;
        }
        return false;
    }

    @Override
    public void onClickDialog(int tag, int dialogId, Bundle bundle) {
        // Only tag 1 dialogs are handled; tvSure closes the screen and other buttons leave it
        // open.
        if (tag == 1) {
            if (dialogId == R.id.tvSure) {
                finish();
            }
        }
    }

}
