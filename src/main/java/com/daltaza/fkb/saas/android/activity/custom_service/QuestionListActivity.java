/*
 * Lists the questions that belong to one category. initData reads the category id and a second int
 * from the launching intent, both defaulting to 0 when absent, and builds the model with this
 * activity as its callback. remoteData asks the model for the questions of that id, and
 * onSuccessBack appends the returned list to the RecyclerView adapter.
 */
package com.daltaza.fkb.saas.android.activity.custom_service;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.QuestionListAdapter;
import com.daltaza.fkb.saas.android.bean.QuesListBean;
import com.daltaza.fkb.saas.android.model.QuestionListModel;

import java.util.List;

/**
 * 分类问题列表
 */
public class QuestionListActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {

    QuestionListModel questionListModel;
    RecyclerView recyclerView;
    int position;
    int PID;
    QuestionListAdapter adapter;

    @Override
    public void initData() {
        // This id is passed to getAllQues in remoteData as the category to load.
        PID = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("maxchoose", 0);
        questionListModel = new QuestionListModel(this, this);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.dismissDialog();
        questionListModel.getAllQues(PID);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("全部问题");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuestionListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_listctivity;
    }

    @Override
    public void initOnClick() {
        // Only the back button is wired, and onClick finishes the activity for it.
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int msgcode) {

        LoadingDialogHelper.dismissDialog();
        QuesListBean quesListBean = (QuesListBean) result;
        List<QuesListBean.DataBean> list = quesListBean.getData();
        // A null data list leaves the adapter untouched, while a non-null one is appended with
        // addData rather than replacing what is shown.
        if (list != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void onFailureBack(int msgCode) {
        // On failure only the dialog is closed, and the list keeps whatever it already held.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
