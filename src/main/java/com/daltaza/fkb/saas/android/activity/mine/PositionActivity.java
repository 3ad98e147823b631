/*
 * Lets the user pick a rank from a vertical list loaded once through PositionModel and returns the
 * choice to the caller. initData starts the request with this activity as the callback, and
 * onSuccessBack appends the received rows to the adapter's list. Tapping a row finishes the
 * activity with RESULT_OK and the row serialized to JSON under "data".
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.PositionAdapter;
import com.daltaza.fkb.saas.android.bean.PositionBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.PositionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位界面
 */
public class PositionActivity extends BaseActivity implements OnRefreshLoadmoreListener,HttpResultCallBack,View.OnClickListener,OnItemClickListener {

    private RecyclerView recyPosition;
    /**
     * This backing list is shared with PositionAdapter; rows are appended here and then the
     * adapter is notified.
     */
    private List<PositionBean.DataBean.ListBean> list = new ArrayList<>();
    private PositionAdapter adapter;
    private PositionModel positionModel;
    private int orgId;
    /**
     * Holds the rows from the most recent response; onItemClick reads from this list rather than
     * from list.
     */
    private List<PositionBean.DataBean.ListBean> data;

    @Override
    public void initData() {
        orgId = UserManager.getInstance(this).getOrgId();
        positionModel = new PositionModel(this, this);
        // The result arrives in onSuccessBack or onFailureBack, both implemented by this activity.
        positionModel.getPositionModel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText("请选择职级");
        recyPosition = findViewById(R.id.position_recycle);
        adapter = new PositionAdapter(this,list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyPosition.setLayoutManager(manager);
        recyPosition.setAdapter(adapter);
        adapter.addListener(this);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_position;
    }

    /**
     * The refresh and load-more callbacks do nothing, so the list is loaded only once, in
     * initData.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onSuccessBack(Object show, int showId) {
        // The response is cast to PositionBean without a check, and getData().getList() is
        // appended as it is.
        PositionBean bean = (PositionBean) show;

        data = bean.getData().getList();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailureBack(int showId) {
        // A failed request leaves the list empty and shows no message.
        MyLog.emptyMethod(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            this.finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        // Returns the tapped row as Gson JSON with RESULT_OK and closes the screen.
        PositionBean.DataBean.ListBean bean = data.get(position);
        intent.putExtra("data", new Gson().toJson(bean));
        setResult(RESULT_OK,intent);
        this.finish();
    }
}
