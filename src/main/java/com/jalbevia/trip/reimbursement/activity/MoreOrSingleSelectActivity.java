/*
 * A list screen for choosing one or more options, which returns the chosen options to the screen
 * that opened it. initView first reads the options, the limit and the title from the launching
 * intent, then hands the options and the limit to MoreOrSingleSelectAdapter. initData then picks
 * the action bar from that limit: a single choice completes on an item click, while a limit above
 * one adds a save button. Both paths end in savaDataAndBack, which packs the adapter's selection
 * into the result intent and closes the screen.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.moreOrSingleSelect.MoreOrSingleSelectAdapter;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 多次单选
 */
public class MoreOrSingleSelectActivity extends BaseActivity
        implements View.OnClickListener, OnItemClickListener {
    private MoreOrSingleSelectAdapter adapter;
    private RecyclerView recyclerView;
    List<ComponentOptions> componentOptionsList;
    /**
     * Holds 3 only until getIntentData runs, which replaces it with the intent value or 1 when the
     * extra is absent.
     */
    int maxCount = 3;
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_more_and_sigle_select;
    }

    @Override
    public void initData() {
        // Reads maxCount, so getIntentData must already have run. A limit of 0 or 1 gets a plain
        // title, and a click on a row returns at once; larger limits need an explicit save action.
        if (maxCount <= 1) {
            //如果是单选，选完代表选完，直接同步
            ActionBarUtils.initActionBarTitle(this, title);
        } else {
            ActionBarUtils.initActionBarTitleShowDel(this, title, getString(R.string.save), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    savaDataAndBack();
                }
            });
        }
    }

    private void savaDataAndBack() {
        // Reads the current selection from the adapter. If it is null or empty, the title text is
        // shown as a toast and the screen stays open.
        List<ComponentOptions> options = adapter.getSelectOptions();
        if (options == null || options.size() == 0) {
            showText(title);
            return;
        }
        // Reuses the launching intent as the result, so the caller's original extras come back
        // alongside "selectOptions".
        Intent intent = getIntent();
        intent.putExtra("selectOptions", (Serializable) options);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        componentOptionsList = (List<ComponentOptions>) intent.getSerializableExtra("options");
        maxCount = intent.getIntExtra("maxCount", 1);
        title = intent.getStringExtra("title");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getIntentData();
        ActionBarUtils.initActionBarTitle(this, "选择");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // The helper's return value replaces the field, so later calls use whatever view it hands
        // back with the divider added.
        recyclerView = RecyclerViewUtils.create().addItemDecoration(this, recyclerView);
        adapter = new MoreOrSingleSelectAdapter(this);
        recyclerView.setAdapter(adapter);
        // Options go in before the limit is set. Both come from getIntentData, which must run
        // first in this method.
        adapter.addData(componentOptionsList);
        adapter.setMaxCount(maxCount);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * The adapter reports every item click here, and each one attempts an immediate save and
     * return.
     */
    @Override
    public void clickItem(int position, View v) {
        //仅仅作单选的时候使用
        savaDataAndBack();
    }
}
