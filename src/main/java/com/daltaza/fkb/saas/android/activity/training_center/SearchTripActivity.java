/*
 * Searches employees by name and shows the hits for selection. Pressing the keyboard's search
 * action sends the typed text through InvitationModel with the TRIP_SEARCH task. onSuccessBack
 * then fills SearchTripPersonAdapter or shows the no-results state, and onFailureBack shows an
 * error whose retry repeats the query. The selection made here is handed on through the
 * SearchTripManager singleton, which is written only when the back key is pressed; the confirm
 * button just returns RESULT_OK with an empty Intent.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.SearchTripPersonAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.manager.SearchTripManager;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;

public class SearchTripActivity extends BaseActivity implements HttpResultCallBack {
    private RecyclerView rlOa;
    private ClearEditText cetSearch;
    private StatusView statusView;
    private TextView tvPositive;
    private InvitationModel model;
    private SearchTripPersonAdapter adapter;
    private CustomStateOptions customStateOption;
    private SearchTripManager manager;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_oa;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key: store the adapter's selection in the shared manager
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs before super.onKeyDown, so the manager is updated before the default back
            // handling. The map goes through SearchTripManager.clone rather than being handed over
            // directly.
            manager.setIdList(adapter.getOldIdList());
            manager.setSelectMap(SearchTripManager.clone(adapter.getMap()));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView(Bundle bundle) {
        rlOa = findViewById(R.id.rlOa);
        cetSearch = findViewById(R.id.cetSearch);
        cetSearch.setHint("搜索员工姓名");
        statusView = findViewById(R.id.statusView);
        tvPositive = findViewById(R.id.tvPositive);
        // Built once and reused: it is shown before any search and again whenever a search returns
        // nothing. Its button text and listener are null.
        customStateOption = new CustomStateOptions()
                .message("暂无搜索结果")
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null);
    }

    @Override
    public void initData() {
        manager = SearchTripManager.getInstance();
        rlOa.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive only through setNewData after a successful search.
        adapter = new SearchTripPersonAdapter(null);
        rlOa.setAdapter(adapter);
        model = new InvitationModel(this, this);
        statusView.showCustom(customStateOption);

        // Logs the manager's current id list and selection map as JSON when the screen opens.
        MyLog.e("222" + JsonUtils.objectToJson(manager.getIdList()));
        MyLog.e("222" + JsonUtils.objectToJson(manager.getSelectMap()));
    }

    @Override
    public void initOnClick() {
        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, which is what an Enter key commonly
                // reports. Returning true consumes the action even when nothing is sent; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // isEmpty checks only length, so a space-only query is still sent; for
                    // example, " " goes to the server as it is.
                    if (!TextUtils.isEmpty(v.getText())) {
                        ShowLoadUtils.showLoad(SearchTripActivity.this);
                        // TRIP_SEARCH must match the check in onSuccessBack, or the response is
                        // ignored.
                        model.GetTrainingTrip(InvitationModel.TRIP_SEARCH, 0, v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so callers get only the result code.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccessBack(Object response, int task) {
        LoadingDialogHelper.dismissDialog();
        if (task == InvitationModel.TRIP_SEARCH) {
            TrainingTripBean bean = (TrainingTripBean) response;
            // A null bean, a null list and an empty list all show the no-results state, and the
            // adapter keeps whatever rows it had.
            if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                statusView.showCustom(customStateOption);
            } else {
                // Scrolling to the top first makes a new result list start at its first row rather
                // than at the old scroll offset.
                rlOa.scrollToPosition(0);
                adapter.setNewData(bean.getData());
                statusView.showContent();
            }
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // Every failure, whatever the task, shows the error state with the retry listener below.
        statusView.showError(listener);
    }

    /**
     * Retry re-sends the field's current text with TRIP_SEARCH. Unlike the editor action, it does
     * not skip an empty query.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowLoadUtils.showLoad(SearchTripActivity.this);
            model.GetTrainingTrip(InvitationModel.TRIP_SEARCH, 0, cetSearch.getText().toString());
        }
    };
}
