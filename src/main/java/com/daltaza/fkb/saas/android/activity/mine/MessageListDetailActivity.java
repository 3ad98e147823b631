/*
 * Shows the messages that MessageDetailModel returns for the int extra "maxchoose", under the
 * title passed in the "title" extra. remoteData opens a loading dialog and starts the request. The
 * model answers through onSuccessBack or onFailureBack, and both close the dialog. On success,
 * filter flattens the grouped response into one list for MessageListDetailAdapter and copies each
 * group's time onto that group's first item. The back button finishes the activity.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.MessageListDetailAdapter;
import com.daltaza.fkb.saas.android.bean.MessageDetailBean;
import com.daltaza.fkb.saas.android.model.MessageDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表详情
 */

public class MessageListDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, OnItemClickListener {

    /**
     * Built in initData from this activity, which implements HttpResultCallBack, so its results
     * come back to onSuccessBack and onFailureBack.
     */
    private MessageDetailModel messageDetailModel;
    private MessageListDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list_detail;
    }

    @Override
    public void initData() {
        messageDetailModel = new MessageDetailModel(this, this);
    }

    @Override
    public void remoteData() {
        LoadingDialogHelper.showLoad(this);
        // The extra is sent unchanged, and 0 is sent when the intent lacks it.
        messageDetailModel.getMessage(getIntent().getIntExtra("maxchoose", 0));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tv = (TextView) findViewById(R.id.title_bar);
        tv.setText(getIntent().getStringExtra("title"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MessageListDetailAdapter(this);
        // Row clicks come back to onItemClick.
        adapter.setOnItemclick(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object success, int tag) {
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case MessageDetailModel.GET_LIST:
                // Only tag GET_LIST is handled; any other tag still closes the loading dialog and changes
                // nothing.
                filter(((MessageDetailBean) success).getData());
                break;
        }
    }

    /**
     * 把各分组的消息合并成一个列表，分组时间记在每组的第一条上
     */
    private void filter(List<MessageDetailBean.DataBean> data) {
        // A null or empty group list returns early, so the adapter receives nothing and keeps what
        // it already shows.
        if (data == null) return;
        if (data.size() <= 0) return;
        List<MessageDetailBean.DataBean.ListBean> beans = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // size is the index where this group's first item will land in the merged list.
            int size = beans.size();
            beans.addAll(data.get(i).getList());
            // Groups with an empty list add nothing, so their time is dropped rather than put on a
            // later group's item. Example: A (2 items, time t1), B (0 items, t2) and C (1 item,
            // t3) merge to [a1 with t1, a2, c1 with t3].
            if (beans.size() > size) {
                beans.get(size).setTime(data.get(i).getTime());
            }
        }
        // The merged list goes to addData in a single call, after every group has been processed.
        adapter.addData(beans);
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        adapter.getPosition(position);
    }
}
