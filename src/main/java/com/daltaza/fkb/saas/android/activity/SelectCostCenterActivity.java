/*
 * Loads the organisation's cost centres for the profit centre code passed in, lets the user filter
 * them by typing, and returns the chosen entry. initData reads the organisation and both codes,
 * then sends the request. onSuccessBack fills the adapter and marks the entry matching the
 * incoming cost centre code. Each text change re-filters the loaded list, and a tap on an item
 * sends back its code and name with AddEmployeeActivity.COST_CENTER_BACK.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.AddEmployeeActivity;
import com.daltaza.fkb.saas.android.adapter.SelectCostCenterAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.CharacterParser;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

//选择成本中心界面
public class SelectCostCenterActivity extends BaseActivity implements HttpResultCallBack, OnMoreItemClickListener, View.OnClickListener, TextWatcher, HttpResultFailResult {
    private SelectCostCenterAdapter adapter;
    private ReimburseModel reimburseModel;
    private int orgId;
    /**
     * costCenterCode comes in as the current selection, and profitCentreCode narrows the cost
     * centre query.
     */
    private String orgCode, costCenterCode, profitCentreCode;
    private EditText editText;
    /**
     * Full list from the last successful load; filtering always starts from this list, so earlier
     * filters do not narrow later ones.
     */
    private List<ApplyCommonBean.DataBean.ListBean> costCenterData;
    private StatusView statusView;
    private CharacterParser characterParser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_department;
    }

    /**
     * Retry handler used by the error and offline views: it repeats exactly the request that
     * initData sends.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(SelectCostCenterActivity.this);
            reimburseModel.getCostType(orgId, orgCode, CodeType.COST_CENTRE.getValue(), profitCentreCode);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView barTitle = findViewById(R.id.title_bar);
        barTitle.setText("选择成本中心");

        editText = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        statusView = findViewById(R.id.status_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectCostCenterAdapter(this);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        // Emoticon input is filtered out and the search text is capped at 20 characters.
        editText.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initData() {
        UserManager userManager = UserManager.getInstance(this);
        orgId = userManager.getOrgId();
        orgCode = userManager.getOrgCode();
        profitCentreCode = getIntent().getStringExtra("profit_center_code");
        costCenterCode = getIntent().getStringExtra("cost_center_code");
        LoadingDialogHelper.showLoad(this);
        reimburseModel = new ReimburseModel(this, this);
        reimburseModel.setHttpFailResult(this);
        reimburseModel.getCostType(orgId, orgCode, CodeType.COST_CENTRE.getValue(), profitCentreCode);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onSuccessBack(Object t, int requestId) {
        LoadingDialogHelper.dismissDialog();
        if (requestId == ReimburseModel.COST_TYPE) {
            ApplyCommonBean bean = (ApplyCommonBean) t;
            costCenterData = bean.getData().getList();
            adapter.addData(costCenterData);
            // The incoming code is applied after the data is added, so the matching row can be
            // marked as selected.
            adapter.initStatus(costCenterCode);
            // A null or empty list shows the empty state instead of the list.
            if (costCenterData == null || costCenterData.size() == 0) {
                statusView.showEmpty();
            } else {
                statusView.showContent();
            }
        }
    }

    @Override
    public void onFailureBack(int code) {
        statusView.showError(listener);
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onNetStatus(boolean isNet, int type) {
        if (isNet) {
            // A true flag switches the status view to its offline state, with the same reload
            // listener for retry.
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onItemClick(int type, int position) {
        // Only type 1 clicks select an entry; selecting one finishes the screen at once.
        if (type == 1) {
            adapter.selectChange(position);
            finishData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //数据回传
    public void finishData() {
        int selectPosition = adapter.getSelectPosition();
        ApplyCommonBean.DataBean.ListBean select = adapter.getSelect(selectPosition);
        // Without a selection no result is set, and the screen just closes.
        if (select != null) {
            Intent intent = new Intent();
            intent.putExtra("cost_center_code", select.getCode());
            intent.putExtra("cost_center_name", select.getName());
            setResult(AddEmployeeActivity.COST_CENTER_BACK, intent);
        }
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filter(s.toString());
    }

    private void filter(String filterStr) {
        List<ApplyCommonBean.DataBean.ListBean> filterDateList = new ArrayList<>();
        // Typing before the list has loaded does nothing.
        if (costCenterData == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            // An empty query puts the full loaded list back into the adapter.
            filterDateList = costCenterData;
            adapter.addData(filterDateList);
        } else {
            filterDateList.clear();
            for (ApplyCommonBean.DataBean.ListBean sortModel : costCenterData) {
                String name = sortModel.getName();
                // An entry matches when its name contains the query, or its getSelling form starts
                // with the query, or the query matches per character in JanSpellSearch; all checks
                // ignore case.
                if (name.toUpperCase(Locale.getDefault()).contains(filterStr.toUpperCase(Locale.getDefault())) ||
                        characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(filterStr.toUpperCase(Locale.getDefault())) ||
                        JanSpellSearch(name, filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
            adapter.addData(filterDateList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    private boolean JanSpellSearch(String sortName, String filterName) {
        // Only queries of 1 to 5 characters take part in per-character matching; longer or empty
        // input never matches here.
        if (TextUtils.isEmpty(sortName) || TextUtils.isEmpty(filterName) || filterName.length() >= 6) {
            return false;
        }
        char[] sort = sortName.toCharArray();
        int sortLength = sort.length;
        char[] filter = filterName.toCharArray();
        int filterLength = filter.length;
        // Example: for a two-character name and query "ab", it matches only if the getSelling form
        // of the first character starts with "A" and that of the second starts with "B"; names of
        // any other length never match.
        if (sortLength == filterLength) {
            for (int i = 0; i < sortLength; i++) {
                String sortS = characterParser.getSelling(String.valueOf(sort[i])).toUpperCase(Locale.getDefault());
                String filterS = String.valueOf(filter[i]).toUpperCase(Locale.getDefault());
                // An empty getSelling form for a character fails the match.
                if (!TextUtils.isEmpty(sortS) && sortS.startsWith(filterS)) {
                    continue;
                }
                return false;
            }
            return true;
        }
        return false;
    }
}
