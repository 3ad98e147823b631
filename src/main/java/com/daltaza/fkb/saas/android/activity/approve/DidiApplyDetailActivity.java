/*
 * Fills the base approval detail screen for car-use trip applications. It sets the title and binds
 * the response's data to a DetailAdapter on the shared recyclerView, closing the page with a
 * "数据异常" toast when that data is missing.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.content.DialogInterface;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;

/**
 * @descripe 查看审批里滴滴申请单详情
 */
public class DidiApplyDetailActivity extends ApproveBaseActivity implements HttpResultCallBack, DialogInterface.OnClickListener {

    @Override
    protected void handleRequest(ApproveDetailBean response) {
        TextView title = (TextView) findViewById(R.id.title_bar);
        title.setText("用车出差申请单审批");
        ApproveDetailBean.DataBean detailBean = response.getData();
        if (detailBean == null) {
            showText("数据异常");
            finish();
            return;
        }
        // A fresh adapter is set on each response, so it replaces any earlier list rather than
        // adding to it.
        DetailAdapter adapter = new DetailAdapter(DidiApplyDetailActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.setDetailBean(detailBean);
    }
}
