/*
 * Lets the user search staff for OA forwarding, tick results and return the ticked set to the
 * caller. initData takes the caller's existing selection from the "data" extra, and the adapter's
 * callback replaces that list whenever ticks change. Searches start from the keyboard action or
 * from the retry button of the error view. Each reply either fills the list, keeping ticked rows
 * marked, or shows the empty state. The confirm button sends the current selection back under the
 * "data" extra with RESULT_OK.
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
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.SearchOaAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingSearchOaBean;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;

import java.util.ArrayList;

/**
 * @Description: 搜索OA
 */
public class SearchOaActivity extends BaseActivity implements HttpResultCallBack {

    private InvitationModel model;
    private ClearEditText cetSearch;
    private RecyclerView rlOa;
    private SearchOaAdapter adapter;
    private StatusView statusView;
    private TextView tvPositive;
    private CustomStateOptions customStateOption;
    /**
     * Current selection, replaced in initData by the list passed by the caller and then kept in
     * step with the adapter.
     */
    private ArrayList<TrainingSearchOaBean.DataBean> selectList = new ArrayList<>();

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
    public void initView(Bundle savedInstanceState) {
        rlOa = findViewById(R.id.rlOa);
        cetSearch = findViewById(R.id.cetSearch);
        statusView = findViewById(R.id.statusView);
        tvPositive = findViewById(R.id.tvPositive);
        cetSearch.setHint("搜索员工姓名/部门/公司");
        // Empty-state look used both before the first search and when a search returns nothing;
        // with no button text or listener it offers no action.
        customStateOption = new CustomStateOptions()
                .message("暂无搜索结果")
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null);
    }

    @Override
    public void initData() {
        selectList = (ArrayList<TrainingSearchOaBean.DataBean>) getIntent().getSerializableExtra("data");
        rlOa.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data; rows arrive only with a search reply.
        adapter = new SearchOaAdapter(null, 0);
        rlOa.setAdapter(adapter);
        model = new InvitationModel(this, this);
        statusView.showCustom(customStateOption);
        adapter.setCallBack(new SearchOaAdapter.SelectCallBack() {
            @Override
            public void select(int size, ArrayList<TrainingSearchOaBean.DataBean> mList) {
                // The adapter's selection replaces the previous list, even when it is empty.
                selectList.clear();
                if (mList != null) {
                    selectList.addAll(mList);
                }
            }
        });
    }

    @Override
    public void initOnClick() {
        cetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key usually arrives as IME_ACTION_UNSPECIFIED, so it searches
                // like the keyboard search key. Returning true for these actions consumes the
                // event even when the box is empty, in which case no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {//软键盘的搜索键盘
                    if (!TextUtils.isEmpty(v.getText())) {
                        ShowLoadUtils.showLoad(SearchOaActivity.this);
                        model.searchOa(v.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection goes back as a Serializable extra under the same "data" key the
                // screen was opened with, so the caller can pass it in again next time.
                Intent intent = new Intent();
                intent.putExtra("data", selectList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onSuccessBack(Object bean, int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            // OA_SEARCH is the search reply. The scroll resets to the top, and the current
            // selection is set before new data so chosen rows stay marked.
            case InvitationModel.OA_SEARCH:
                TrainingSearchOaBean resultBean = (TrainingSearchOaBean) bean;
                if (resultBean.getData() != null && resultBean.getData().size() > 0) {
                    rlOa.scrollToPosition(0);
                    adapter.setSelectList(selectList);
                    adapter.setNewData(resultBean.getData());
                    statusView.showContent();
                } else {
                    statusView.showCustom(customStateOption);
                }
                break;
        }
    }
/**
 * Retry action for the error view: repeats the search with the current box text, trimmed.
 */
private View.OnClickListener listener=new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        ShowLoadUtils.showLoad(SearchOaActivity.this);
        model.searchOa(cetSearch.getText().toString().trim());
    }
};
    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // A failed search shows the error state, whose button runs the retry listener above.
        statusView.showError(listener);
    }
}
