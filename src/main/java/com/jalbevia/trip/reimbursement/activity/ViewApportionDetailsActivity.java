/*
 * Shows how one apportionment is split, for the id passed in the "apportion_id" intent extra.
 * initData builds the adapter and the list through RecyclerViewUtils, then loadData sends the
 * request with this activity registered as the callback. On success, setView fills the share-type
 * and rule texts, gives the whole data bean to the adapter and passes the share list to the list
 * helper. On failure it only closes the loading dialog.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.apportion.ViewApportionDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.remote.ApportionDetailModel;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

public class ViewApportionDetailsActivity extends BaseActivity implements HttpResultListener2 {
    RecyclerViewUtils recyclerViewUtils;
    private ViewApportionDetailsAdapter adapter;
    ApportionDetailModel apportionDetailModel;
    String apportionId;
    SPUtils spUtils;
    List<ShareItemBean> list;
    StatusView statusView;
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_view_apportion_details;
    }

    @Override
    public void initData() {
        // If the extra is missing, this is null and is sent to the request as it is.
        apportionId = getIntent().getStringExtra("apportion_id");
        adapter = new ViewApportionDetailsAdapter(this);
        recyclerViewUtils = RecyclerViewUtils.create();
        // The status layout is set up with the adapter before setAdapter is called. Both calls
        // must use the same adapter instance.
        recyclerViewUtils.initStatusLayout(this, adapter);
        recyclerView = recyclerViewUtils.getRecyclerView();
        // Nested scrolling is turned off on the list the helper creates.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewUtils.setAdapter(adapter);
        loadData();
    }


    @Override
    public void initOnClick() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_apportion_details));
        statusView = findViewById(R.id.svStatusView);
        statusView.showPlaceHolderView(false);
    }

    private void loadData() {
        apportionDetailModel = new ApportionDetailModel(this);
        // The callback is registered before getDetail is called, so the response reaches
        // onSuccessBack or onFailureBack on this activity.
        apportionDetailModel.setCallBack2(this);
        apportionDetailModel.getDetail(apportionId,1);
        LoadingDialogHelper.showLoad(this);
    }

    @Override
    public void onSuccessBack(Object t, int taskId) {
        LoadingDialogHelper.dismissDialog();
        // The dialog is closed for any result, but only an ApportionDetailBean updates the views.
        if (t instanceof ApportionDetailBean){
            ApportionDetailBean responses = (ApportionDetailBean) t;
            ApportionDetailBean.DataBean dataBean = responses.getData();
            setView(dataBean);
        }
    }

    private void setView(ApportionDetailBean.DataBean dataBean){
        // A response without data leaves both texts and the list unchanged.
        if (dataBean == null) {
            return;
        }
        TextView tvDepartment = findViewById(R.id.tv_department);
        TextView tvRegular = findViewById(R.id.tv_regular);
        tvDepartment.setText(dataBean.getShareTypeDesc());
        tvRegular.setText(dataBean.getShareRuleDesc());
        // The adapter gets the whole data bean before the list receives the share list, so rows
        // can use fields outside shareList.
        adapter.setDataBean(dataBean);
        recyclerViewUtils.onWaitShareSuccessBack(dataBean.getShareList());
    }


    @Override
    public void onFailureBack(int taskId, Object obj) {
        LoadingDialogHelper.dismissDialog();
    }
}
