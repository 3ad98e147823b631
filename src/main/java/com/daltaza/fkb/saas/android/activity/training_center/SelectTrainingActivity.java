/*
 * Shows the list of trainings to pick from and returns the picked one to the caller. initData
 * builds the adapter and calls getList, which shows a loading dialog and asks TrainingModel for
 * the list. onSuccessBack fills the adapter or shows the empty state, while failures or the
 * offline signal show a state whose retry calls getList again. Tapping a row serializes that item
 * to JSON with Gson and sets it as the "data" extra with RESULT_OK before finishing; the search
 * icon opens the separate search screen.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class SelectTrainingActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener, HttpResultFailResult, HttpResultCallBack {

    private RecyclerView recyclerView;
    private SelectTrainingAdapter selectTrainingAdapter;
    private TrainingModel trainingModel;
    private StatusView statusView;
    private ImageView search;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_training;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView textView = findViewById(R.id.title_bar);
        textView.setText(R.string.select_training);
        search = findViewById(R.id.right_bar_add);
        // The add slot of the title bar is reused as the search button, with a search icon.
        search.setBackground(getResources().getDrawable(R.drawable.icon_search_city_select));
        search.setVisibility(View.VISIBLE);
        recyclerView = findViewById(R.id.recyclerView);
        statusView = findViewById(R.id.status_view);
    }

    @Override
    public void initData() {
        trainingModel = new TrainingModel(this, this);
        // Registers this activity for failure notices, in addition to being the result callback
        // passed to the constructor.
        trainingModel.setHttpFailResult(this);
        selectTrainingAdapter = new SelectTrainingAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(selectTrainingAdapter);
        selectTrainingAdapter.addListener(this);
        getList();
    }

    /**
     * Each request shows the loading dialog, and both result callbacks dismiss it.
     */
    private void getList() {
        LoadingDialogHelper.showLoad(this);
        trainingModel.getTrainingList();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.right_bar_search).setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the search icon (right_bar_add) are handled; other ids do
        // nothing.
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_bar_add) {
            JumpActivityUtils.jumpSelectTrainingSearch(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        SelectTrainingBean.trainBean select = selectTrainingAdapter.getSelect(position);
        // The caller gets a JSON string, not an object, and must parse it back into
        // SelectTrainingBean.trainBean.
        intent.putExtra("data", new Gson().toJson(select));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccessBack(Object object, int type) {
        LoadingDialogHelper.dismissDialog();
        // GET_TRAINING_LIST is the training list request made in getList.
        if (type == TrainingModel.GET_TRAINING_LIST) {
            SelectTrainingBean selectTrainingBean = (SelectTrainingBean) object;
            // A null or empty list shows the plain empty state.
            if (selectTrainingBean.getList() == null || selectTrainingBean.getList().size() == 0) {
                statusView.showEmpty();
            } else {
                // In the search screen the second argument is the search text; null here means the
                // full list with no query.
                selectTrainingAdapter.addData(selectTrainingBean.getList(), null);
                statusView.showContent();
            }
        }
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog();
        // Failures of other task types leave the status view as it is.
        if (type == TrainingModel.GET_TRAINING_LIST) {
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean isOnline, int type) {
        // The offline state, with the same retry, is shown when isOnline is true; false changes
        // nothing.
        if (isOnline) {
            statusView.showOffline(listener);
        }
    }

    /**
     * Shared retry for the error and offline states; it reloads the whole list.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();
        }
    };
}
