/*
 * Lets the user search the training list locally and pick one. The full list is fetched once
 * through TrainingModel and cached in selectTrainingBean. Every text change then filters that
 * cache by name or number and passes the matches, with the query, to the adapter, so no request is
 * made while typing. Tapping a row returns the item as a Gson JSON string in the "data" extra with
 * RESULT_OK, as the plain select screen does.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.SelectTrainingAdapter;
import com.daltaza.fkb.saas.android.bean.SelectTrainingBean;
import com.daltaza.fkb.saas.android.model.TrainingModel;
import com.daltaza.fkb.saas.android.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class SelectTrainingSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, OnItemClickListener, HttpResultFailResult, HttpResultCallBack {
    private RecyclerView recyclerView;
    private SelectTrainingAdapter selectTrainingAdapter;
    private TrainingModel trainingModel;
    private ClearEditText mSearch;
    /**
     * Null until the first successful load; filter does nothing while it is null.
     */
    private SelectTrainingBean selectTrainingBean;
    private StatusView statusView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_training_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.recyclerView);
        mSearch = findViewById(R.id.et_search);
        statusView = findViewById(R.id.status_view);
    }

    @Override
    public void initData() {
        trainingModel = new TrainingModel(this, this);
        trainingModel.setHttpFailResult(this);
        selectTrainingAdapter = new SelectTrainingAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(selectTrainingAdapter);
        selectTrainingAdapter.addListener(this);
        getList();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        mSearch.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    private void getList() {
        LoadingDialogHelper.showLoad(this);
        trainingModel.getTrainingList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, including clearing the field, so the list follows the text keystroke
        // by keystroke.
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void filter(String str) {
        List<SelectTrainingBean.trainBean> list = new ArrayList<>();
        // Text typed before the list arrives is not kept; when the load succeeds, onSuccessBack
        // shows the full list whatever the field holds.
        if (selectTrainingBean == null || selectTrainingBean.getList() == null) {
            return;
        }
        // An empty field restores the full list with a null query.
        if (TextUtils.isEmpty(str)) {
            selectTrainingAdapter.addData(selectTrainingBean.getList(), null);
        } else {
            list.clear();
            for (SelectTrainingBean.trainBean bean : selectTrainingBean.getList()) {
                // Case-sensitive substring match on either field. For example, the query "01"
                // matches a trainNo of "T0105" even when the name does not contain it.
                if (bean.getTrainName().contains(str) || bean.getTrainNo().contains(str)) {
                    list.add(bean);
                }
            }
            // An empty match list is still passed to the adapter; the status view is not switched
            // to the empty state here.
            selectTrainingAdapter.addData(list, str);
        }
    }

    @Override
    public void onSuccessBack(Object object, int type) {
        LoadingDialogHelper.dismissDialog();
        if (type == TrainingModel.GET_TRAINING_LIST) {
            // Stored before the size check, so filter can use the cache even when it is empty.
            selectTrainingBean = (SelectTrainingBean) object;
            if (selectTrainingBean.getList() == null || selectTrainingBean.getList().size() == 0) {
                statusView.showEmpty();
            } else {
                selectTrainingAdapter.addData(selectTrainingBean.getList(), null);
                statusView.showContent();
            }
        }
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog();
        // Only a failed list request shows the error state with retry.
        if (type == TrainingModel.GET_TRAINING_LIST) {
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean isOnline, int type) {
        // Same offline handling as the plain select screen: the offline state is shown when
        // isOnline is true.
        if (isOnline) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        SelectTrainingBean.trainBean select = selectTrainingAdapter.getSelect(position);
        // The item is serialized with Gson, so the caller receives a JSON string.
        intent.putExtra("data", new Gson().toJson(select));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Retry reloads the full list into the cache.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();
        }
    };
}
