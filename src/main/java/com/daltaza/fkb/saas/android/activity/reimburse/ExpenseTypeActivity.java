/*
 * Shows a server-supplied list of expense categories and returns the one the user picks to the
 * calling screen. initView builds the RecyclerView and adapter, and initData reads the "id" and
 * "type" extras and requests the list for the user's org id. onSuccessBack fills the adapter
 * (passing the "data" extra along with the list) or shows the empty state, while a failed request
 * shows an error view whose retry listener repeats the same request. A tap that changes the
 * adapter's selection puts the selected bean into the result intent under "data" and finishes with
 * RESULT_OK.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.ExpenseTypeAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyCodeModel;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * 费用分类
 */
public class ExpenseTypeActivity extends BaseActivity implements HttpResultCallBack, OnItemClickListener, HttpResultFailResult, View.OnClickListener {
    private ExpenseTypeAdapter adapter;
    private ApplyCodeModel applyCodeModel;
    public static final String TAG = "ExpenseTypeActivity";
    private String code;
    private int type;
    private UserManager userManager;
    private StatusView statusView;
    /**
     * Retry handler given to the error and offline states. It depends on applyCodeModel,
     * userManager, code and type having been set in initData, and sends the same arguments so a
     * retry asks for the same list.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LoadingDialogHelper.showLoad(ExpenseTypeActivity.this);
            int orgId = userManager.getOrgId();
            applyCodeModel.getReimburseFeeType(type, orgId, code, type);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        String title = getIntent().getStringExtra("title");
        TextView titleBar = findViewById(R.id.title_bar);
        titleBar.setText(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        statusView = findViewById(R.id.status_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, RecyclerView.VERTICAL));
        adapter = new ExpenseTypeAdapter(this);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The "id" extra becomes the code sent with every request, and "type" falls back to 0 when
        // the caller omits it.
        code = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        // The activity is passed to the model and also registered as its fail-result listener, so
        // responses come back to onSuccessBack and onFailureBack.
        applyCodeModel = new ApplyCodeModel(this, this);
        applyCodeModel.setHttpFailResult(this);
        userManager = UserManager.getInstance(this);
        LoadingDialogHelper.showLoad(this);
        int orgId = userManager.getOrgId();
        applyCodeModel.getReimburseFeeType(type, orgId, code, type);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expense_type;
    }

    @Override
    public void onSuccessBack(Object object, int dataCode) {
        LoadingDialogHelper.dismissDialog();
        ApplyCommonBean bean = (ApplyCommonBean) object;
        List<ApplyCommonBean.DataBean.ListBean> list = bean.getData().getList();
        if (list != null && list.size() > 0) {
            statusView.showContent();
            String idStr = getIntent().getStringExtra("data");
            adapter.addList(list, idStr);
        } else {
            statusView.showEmpty();
            showText(bean.getMsg());
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailureBack(int dataCode) {
        statusView.showError(listener);
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // selectOne reports whether the selection changed. When it returns false the screen stays
        // open and no result is set.
        boolean change = adapter.selectOne(position);
        if (change) {
            selectFinish();
        }
    }

    /**
     * 选中点击
     */
    private void selectFinish() {
        // If the adapter has no selection, the problem is only logged and the activity stays open
        // without a result.
        ApplyCommonBean.DataBean.ListBean selectBean = adapter.getSelect();
        if (selectBean == null) {
            MyLog.e(TAG, "selectBean is null!");
            return;
        }
        Intent intent = new Intent();
        // The selected bean goes into the intent as an extra, so ListBean must be Serializable or
        // Parcelable for one of the putExtra overloads to apply.
        intent.putExtra("data", selectBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    /**
     * 无网络
     */
    @Override
    public void onNetStatus(boolean isConnect, int dataCode) {
        if (isConnect) {
            statusView.showOffline(listener);
        }
    }

}
