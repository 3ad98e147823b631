/*
 * Shows the cost-center list passed in by the caller, checks the entry whose name and code both
 * match the caller's current values, and returns the tapped entry as the "data" extra with
 * RESULT_OK. The search action swaps the title for an input field, and the keyboard's search key
 * filters the full list by name. Clearing the field or pressing back leaves search mode and gives
 * the adapter the full list again. The full list in `list` is never altered; the adapter holds
 * either it or a filtered copy, so a tap is resolved against the adapter's own list.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.SelectCostCenterAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择成本中心
 */
public class SelectCostCenterActivity extends BaseActivity {
    private TextView cancelView;
    private TextView searchActionView;
    private EditText inputView;
    private ImageView iconView;
    private Group titleGroup;
    private SelectCostCenterAdapter adapter;
    /**
     * True while search mode hides the title; onBackPressed reads it to choose between leaving
     * search mode and closing the screen.
     */
    private boolean isHide = false;
    /**
     * Latest text of the input field, stored by the text watcher on each change and read by
     * searchList.
     */
    private CharSequence currentInput;
    /**
     * Full list from the intent; filtering builds new lists from it, so it can always be handed
     * back to the adapter.
     */
    private List<ApplyCommonBean.DataBean.ListBean> list;

    @Override
    protected void preOnCreate() {
        // The light status bar flag exists only from API 23 (M), so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        titleGroup = findViewById(R.id.sc_title_group);
        cancelView = findViewById(R.id.sc_cancel_view);
        searchActionView = findViewById(R.id.sc_search_action_view);
        iconView = findViewById(R.id.sc_search_icon_view);
        inputView = findViewById(R.id.sc_input_view);
        RecyclerView recyclerView = findViewById(R.id.sc_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCostCenterAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ApplyCommonBean data = intent.getParcelableExtra("data");
        String currentCostCenterName = intent.getStringExtra("currentCostCenterName");
        String currentCostCenterId = intent.getStringExtra("currentCostCenterId");
        // The list objects come straight from the parcelable extra, and their checked flags are
        // set in place below.
        list = data.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            ApplyCommonBean.DataBean.ListBean listBean = list.get(i);
            String name = listBean.getName();
            String id = listBean.getCode();
            // An entry is checked only when both name and code match, e.g. the same name with a
            // different code stays unchecked, so at most the matching entries show as current.
            listBean.setChecked(name.equals(currentCostCenterName) && id.equals(currentCostCenterId));
        }
        adapter.setList(list);
    }

    @Override
    public void initOnClick() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters search mode: the title and search action are hidden, and the icon and
                // input field are shown.
                isHide = true;
                titleGroup.setVisibility(View.GONE);
                searchActionView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.VISIBLE);
                // The field is made focusable and focused before showSoftInput so the keyboard
                // opens on this field.
                inputView.setFocusable(true);
                inputView.setFocusableInTouchMode(true);
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputView, 0);
            }
        });
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideInput(SelectCostCenterActivity.this);
                    searchList();
                    return true;
                }
                return false;
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text after each change so searchList can use it without reading the
                // field.
                currentInput = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field, e.g. deleting the last character, exits search mode like
                // back does, but also hides the keyboard.
                if (TextUtils.isEmpty(s)) {
                    isHide = false;
                    titleGroup.setVisibility(View.VISIBLE);
                    searchActionView.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                    inputView.setVisibility(View.GONE);
                    AppUtils.hideInput(SelectCostCenterActivity.this);
                    // The full list is restored, which undoes any filter applied earlier.
                    adapter.setList(list);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AppUtils.hideInput(SelectCostCenterActivity.this);
                // The position indexes the adapter's current list, which may be a filtered copy,
                // so the entry is taken from adapter.getList() and not from list.
                ApplyCommonBean.DataBean.ListBean listBean = adapter.getList().get(position);
                Intent intent = new Intent();
                intent.putExtra("data", listBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void searchList() {
        // An empty query keeps whatever list the adapter already shows.
        if (TextUtils.isEmpty(currentInput)) {
            return;
        }
        List<ApplyCommonBean.DataBean.ListBean> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ApplyCommonBean.DataBean.ListBean listBean = list.get(i);
            String name = listBean.getName();
            // Case-sensitive substring match on the name, e.g. "Sales" matches "East Sales" but
            // not "sales".
            if (name.contains(currentInput)) {
                temp.add(listBean);
            }
        }
        // A query with no match gives the adapter an empty list.
        adapter.setList(temp);
    }

    @Override
    public void onBackPressed() {
        // Back in search mode restores the title and full list instead of closing; unlike clearing
        // the field, it leaves the typed text and keyboard as they are.
        if (isHide) {
            isHide = false;
            titleGroup.setVisibility(View.VISIBLE);
            searchActionView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            adapter.setList(list);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_cost_center;
    }
}
