/*
 * Shows the approval history records for one order in a vertical list. initView reads the order
 * number and page type from the launching intent and builds the adapter. initData then creates the
 * model, with this activity as its callback, and requests the records, so it relies on initView
 * having run first. Results come back through onSuccessBack or onFailureBack. Taps on a row open a
 * detail page only for page type 1, and either of two header controls closes the screen.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.ApproveRecordAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveRecordBean;
import com.daltaza.fkb.saas.android.model.ApproveRecordModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.List;

public class ApproveRecordActivity extends BaseActivity implements HttpResultCallBack, OnItemClickListener, View.OnClickListener {

    private ApproveRecordAdapter adapter;
    private String orderNo;
    private RelativeLayout head;
    private int pageType;
    private ApproveRecordModel recordModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_approve_record;
    }

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setStatusBarColor(this, android.R.color.transparent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        // Stays null if the extra is absent and is passed as-is to the request and to the detail
        // jump.
        orderNo = mIntent.getStringExtra("maxchoose");
        // Defaults to -1 when missing, which matches neither the detail-jump check nor any known
        // type here.
        pageType = mIntent.getIntExtra("page_type",-1);
        RecyclerView recyclerView=findViewById(R.id.recyclerView);
        head=findViewById(R.id.head);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ApproveRecordAdapter(this,pageType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The task id given to both callbacks is ignored, so every response is treated as this
        // list request.
        recordModel = new ApproveRecordModel(this, this);
        getList();
    }

    @Override
    public void initOnClick() {
        adapter.setListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.lin).setOnClickListener(this);
    }


    @Override
    public void onSuccessBack(Object object, int task) {
        // Dismissed on both the success and the failure path.
        LoadingDialogHelper.dismissDialog();
        ApproveRecordBean info = (ApproveRecordBean) object;
        // Null data or an empty list adds nothing and leaves the header's visibility unchanged.
        if (info!=null&&info.getData()!=null&&info.getData().getList()!=null&&info.getData().getList().size()!=0){
            List<ApproveRecordBean.DataBean.FlowTaskNodeAndHisListBean> list = info.getData().getList();
            adapter.addData(list);
            head.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
    }

    private void getList() {
        recordModel.getReimburseHistory(orderNo,pageType);
    }

    @Override
    public void onItemClick(int position) {
        // 仅申请单类型的记录可跳转到详情
        if (1==pageType){
            // Sends the order number, the tapped row's batch number and request code 100.
            JumpActivityUtils.jumpApplyDetail(this,orderNo,adapter.getOne(position).getBatchNo(),100);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back||view.getId() == R.id.lin) {
            finish();
        }
    }
}
