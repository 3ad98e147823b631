/*
 * Shows the full list of customer-service question categories. The model is built with this
 * activity as its HTTP callback. remoteData shows a loading dialog and asks the model for every
 * category. onSuccessBack hands the data list of the returned AllClassifyBean to the adapter of a
 * vertical RecyclerView, and either callback dismisses the dialog. Every exit, whether through the
 * back button or any other call to finish, first records a statistics event.
 */
package com.daltaza.fkb.saas.android.activity.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.AllQuestionAdapter;
import com.daltaza.fkb.saas.android.bean.AllClassifyBean;
import com.daltaza.fkb.saas.android.model.AllQuestionModel;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/***
 * 全部分类
 */
public class AllQuestionActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
    private AllQuestionModel allQuestionModel;
    private AllQuestionAdapter adapter;

    @Override
    public void initData() {
        // The second argument registers this activity as the HttpResultCallBack, so the model's
        // results arrive in onSuccessBack or onFailureBack.
        allQuestionModel = new AllQuestionModel(this, this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        allQuestionModel.getAllQues();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("全部分类");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds a DividerLine built from the double-line divider drawable between the rows.
        RecyclerView.ItemDecoration decoration0 = new DividerLine(this, 1, R.drawable.divider_double);
        recyclerView.addItemDecoration(decoration0);
        adapter = new AllQuestionAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int msgcode) {
        AllClassifyBean allClassifyBean = (AllClassifyBean) result;
        // The dialog is dismissed before the null check, so it closes even when the result is
        // null.
        LoadingDialogHelper.dismissDialog();
        if (allClassifyBean != null) {
            List<AllClassifyBean.DataBean> list = allClassifyBean.getData();
            adapter.setData(list);
        }
    }

    @Override
    public void onFailureBack(int msgCode) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void finish() {
        // Because finish itself is overridden, the return event is counted on every exit path, not
        // only when the back button is pressed.
        Record record = new Record();
        record.setEventId("s_service_all_return");
        record.setEventName("客服_全部分类_返回点击事件");
        StatisticsUtils.count(record);
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_question;
    }
}
