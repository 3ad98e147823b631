/*
 * Shows a read-only list of fee detail items that the caller passes in as a JSON string. initView
 * creates the RecyclerView with a double divider and the adapter. initData then sets the title,
 * records the "type" extra and parses the "data" extra into MuiltItemBean objects for the adapter.
 * initData writes to title and adapter, so it needs initView to have run first.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.EidtMoneyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 费用具体详情
 */
public class FeeDetailActivity extends BaseActivity implements View.OnClickListener {
    EidtMoneyDetailAdapter adapter;
    RecyclerView recyclerView;
    TextView title;
    /**
     * Static, so the value is shared by every instance and stays readable from other classes
     * without a reference to this activity. It holds the "type" of the most recently opened
     * screen.
     */
    public static int TYPE;

    @Override
    public void initData() {
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("title");
        title.setText(titleStr);
        // When the caller sends no "type", the value defaults to 2.
        TYPE = intent.getIntExtra("type",2);
        String dataStr = intent.getStringExtra("data");
        // A null or empty "data" extra leaves the adapter empty and the list blank.
        if (dataStr != null && dataStr.length() > 0) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MuiltItemBean objects rather than plain maps.
            Type type = new TypeToken<List<MuiltItemBean>>() {
            }.getType();
            List<MuiltItemBean> list = (List<MuiltItemBean>) JsonUtils.jsonToObject(dataStr, type);
            adapter.addData(list);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerLine(this, RecyclerView.VERTICAL, R.drawable.divider_double));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new EidtMoneyDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_fee_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }
}
