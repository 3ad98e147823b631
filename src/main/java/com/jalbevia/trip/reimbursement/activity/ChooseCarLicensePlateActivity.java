/*
 * Lets the user pick one or more car licence plates from a searchable, paged list and saves the
 * choice for the form field passed in. initData seeds headList, the current selection, from the
 * field's stored JSON value and hashes it. It then requests the first page. Each page is merged
 * with that selection into contentList for the adapter. Confirming sends headList to the save
 * request. The save result comes back through onSuccessBack under the SAVE_MUITY_SELECT request
 * code and is written back to the form with a title. Every back route passes the selection and the
 * initial hash to AssetAndCarNumberUtils.checkBackLastActivity.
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
import com.jalbevia.trip.reimbursement.adapter.car_number.ChooseCarNumberNewAdapter;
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

public class ChooseCarLicensePlateActivity extends BaseActivity implements HttpResultListener2, OnLoadmoreListener, View.OnClickListener, BaseDialogFragment.OnClickDialogListener, TextView.OnEditorActionListener {

    private RecyclerViewUtils recyclerViewUtils;
    private MainDataModel departmentModel;
    private SmartRefreshLayout smartRefreshLayout;
    private String keyword = "";
    private ChooseCarNumberNewAdapter adapter;
    private MainData mainData;
    int pageIndex = RecyclerViewUtils.pageIndex;
    int tag = 1;
    private View.OnClickListener listener;
    private FromBody fromBody;

    private StatusView statusView;
    /**
     * Selected plates: seeded from the form field's value in initData, handed to the adapter, and
     * the only list that is saved or passed on back navigation.
     */
    private List<MainEntity> headList = new ArrayList<>();
    /**
     * Rows shown in the list; it is emptied for a requestCode 1 response and otherwise grows page
     * by page.
     */
    private List<MainEntity> contentList = new ArrayList<>();

    /**
     * Digest of headList taken right after it is seeded, given to the back-navigation helper
     * together with the live selection.
     */
    String dateMd5;
    String costId;
    int showDetails;
    /**
     * Selection limit for the adapter, read from the "maxCount" extra with 1 as the default.
     */
    int maxCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_asset_number;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        ActionBarUtils.initActionBarTitleSure(this, getString(R.string.rts_choose_car_license_plate), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back arrow in the action bar; it takes the same route as onBackPressed and the
                // hardware back key.
                AssetAndCarNumberUtils.checkBackLastActivity(ChooseCarLicensePlateActivity.this,ChooseCarLicensePlateActivity.this,headList,dateMd5);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the loaded page list, but what gets saved is headList.
                selectList(contentList);
            }
        });

        RecyclerView rvRecyclerView = findViewById(R.id.rvRecyclerView);
        EditText etSearch = findViewById(R.id.etSearch);
        etSearch.setOnEditorActionListener(this);
        statusView = findViewById(R.id.svStatusView);
        smartRefreshLayout = findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(this);
        smartRefreshLayout.setEnableRefresh(false);
        statusView = findViewById(R.id.svStatusView);
        adapter = new ChooseCarNumberNewAdapter(this);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initLinearLayout(rvRecyclerView,this);
        recyclerViewUtils.initRefreshLayouts(rvRecyclerView, this, statusView, smartRefreshLayout);
        // Builds the retry listener now, so it exists before any request can fail.
        onClick(null);
        rvRecyclerView.setAdapter(adapter);
        adapter.addHeadList(headList);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        fromBody = (FromBody) intent.getSerializableExtra("data");
        costId = intent.getStringExtra("costId");
        // A missing "maxCount" extra gives 1 and a missing "showDetails" extra gives 0.
        maxCount = intent.getIntExtra("maxCount",1);
        showDetails = intent.getIntExtra("showDetails",0);
        adapter.setMaxCount(maxCount);
        // Without a "data" extra the method stops here, so no model is built and no list is
        // requested.
        if (fromBody==null) {
            return;
        }
        if (!TextUtils.isEmpty(fromBody.getValueData())) {
            List<MainEntity> mainEntities = JsonUtils.jsonToObjectList(fromBody.getValueData(), MainEntity.class);
            // Unparseable or empty JSON adds nothing, leaving the starting selection empty.
            if (mainEntities!=null&&mainEntities.size()>0)
                headList.addAll(mainEntities);
        }
        dateMd5 = MainEntityUtils.md5(headList);

        departmentModel = new MainDataModel(this);
        departmentModel.setHttpResultListener2(this);
        LoadingDialogHelper.showLoad(this);
        // The model and listener must be in place before this first request, since doWork calls
        // the model directly.
        doWork(pageIndex, tag);
    }

    /**
     * 获取数据
     *
     * @param pageIndex pageIndex
     */
    private void doWork(int pageIndex, int tag) {
        departmentModel.chooseCarLicensePlate(keyword,pageIndex,RecyclerViewUtils.pageSize, tag);
    }

    @Override
    public void onBackPressed() {
        // The selection and initial digest go to the helper instead of finishing directly; this
        // activity is passed both as the context and as the second argument.
        AssetAndCarNumberUtils.checkBackLastActivity(ChooseCarLicensePlateActivity.this,ChooseCarLicensePlateActivity.this,headList,dateMd5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the key-down of back is taken over and reported as handled, so super never
                // sees it; other keys and actions fall through to super.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    AssetAndCarNumberUtils.checkBackLastActivity(ChooseCarLicensePlateActivity.this,ChooseCarLicensePlateActivity.this,headList,dateMd5);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Builds the retry listener that onFailureBack hands to recyclerViewUtils. initView calls
        // this once so the listener is set before any request.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialogHelper.showLoad(ChooseCarLicensePlateActivity.this);
                doWork(pageIndex, tag);
            }
        };
    }

    private void selectList(List<MainEntity> list) {
        // Only the null check uses the argument; the saved list is a fresh copy of headList, and
        // an empty selection shows a toast instead of a request.
        if (list != null) {
            List<MainEntity> saveList = new ArrayList<>();
            if (headList!=null&&headList.size()>0)
                saveList.addAll(headList);

            if (saveList.size()>0){
                saveAssetNumber(saveList);
            }else {
                ToastUtils.show("请选择车牌号");
            }
        }
    }

    /**
     * Titles the result with the first plate number; with more than one, the count is added
     * through rts_multi_select_value. For example, three plates whose first is X are formatted
     * from X and 3, and the list and title then go back to the form field.
     */
    private void saveAssetNumberSuccessBack(List<MainEntity> contentList) {
        if (contentList!=null&&contentList.size()>0){
            String title = contentList.get(0).getCarNo();
            if (contentList!=null&&contentList.size()>1){
                title = String.format(getString(R.string.rts_multi_select_value),title,contentList.size());
            }
            TemplateUtils.setResultMuitySelect(this,fromBody,contentList,title);
        }
    }

    /**
     * 保存资产卡片
     * @param mainEntities 保存的主数据集合
     */
    private void saveAssetNumber(List<MainEntity> mainEntities){
        if (mainEntities==null||mainEntities.size()==0){
            return;
        }
        // Uses SAVE_MUITY_SELECT as the request code, which is how onSuccessBack and onFailureBack
        // tell this reply from list pages.
        departmentModel.saveAssetNumber(costId,mainEntities,MainDataModel.SAVE_MUITY_SELECT);
    }

    @Override
    public void onSuccessBack(Object baseBean, int requestCode) {
        // The loading dialog is closed for every reply, both list pages and saves.
        LoadingDialogHelper.dismissDialog();
        if (baseBean instanceof MainDataBean) {
            MainDataBean mainDataBean = (MainDataBean) baseBean;
            mainData = mainDataBean.getData();

            if (mainData != null) {
                List<MainEntity> saveAssetNumberList = mainData.getList();
                if (requestCode==MainDataModel.SAVE_MUITY_SELECT){
                    saveAssetNumberSuccessBack(saveAssetNumberList);
                }else {
                    // requestCode 1 is treated as a first page, so the old rows are dropped before
                    // the merge. Other codes close the load-more indicator and append.
                    if (requestCode==1){
                        contentList.clear();
                        smartRefreshLayout.finishRefresh();
                    }else {
                        smartRefreshLayout.finishLoadmore(true);
                    }

                    if (mainData.isNextPage()) {
                        mainData.setPageIndex(mainData.getPageIndex() + 1);
                        smartRefreshLayout.setEnableLoadmore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }
                    // Page rows are combined with the current selection into contentList, and the
                    // whole list is handed to the adapter again.
                    MainEntityUtils.contentListAddMainData(saveAssetNumberList, headList, contentList);
                    adapter.addContentList(contentList);

                    // The empty view shows only when neither earlier pages nor this page left any
                    // rows.
                    if (contentList == null || contentList.size() == 0) {
                        statusView.showEmpty();
                    } else {
                        statusView.showContent();
                    }
                }
            }
        }
    }

    @Override
    public void onFailureBack(int requestCode, Object baseBean) {
        LoadingDialogHelper.dismissDialog();
        // Save failures only close the dialog. List failures pass the status code and retry
        // listener to RecyclerViewUtils; the cast assumes the reply is a BaseBean.
        if (requestCode!=MainDataModel.SAVE_MUITY_SELECT){
            BaseBean base = (BaseBean) baseBean;
            recyclerViewUtils.onFailureBack(requestCode, base.getStatusCode(), this, listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // No request until a response has been stored; the page is the index onSuccessBack
        // advanced, sent with tag 2.
        if (mainData!=null){
            pageIndex = mainData.getPageIndex();
            tag = 2;
            doWork(pageIndex,tag);
        }
    }

    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // The keyboard search action restarts at page 1 with tag 1 and the field text as keyword,
        // and returns true to consume it. Other actions return false.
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

    //##################################################监听器###################################################################

    @Override
    public void onClickDialog(int dialogTag, int viewId, Bundle bundle) {
        // Only the confirm button of dialog 1 closes the activity; every other dialog or view is
        // ignored.
        if (dialogTag==1) {
            if (viewId == R.id.tvSure) {
                finish();
            }
        }
    }

    @Override
    public void initOnClick() {
    }
}
