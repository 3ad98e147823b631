/*
 * Shows a list of options passed in the launching intent and returns the user's choice as JSON.
 * initView builds the vertical list and its CustomSelectAdapter. initData then fills that adapter
 * from the intent extras, so it relies on adapter, title and rightBar already being set by
 * initView. A tap returns at once when the adapter's selectOne reports true, and the confirm
 * button returns in any case. The result carries the adapter's selected beans serialized under
 * "data" with RESULT_OK.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.CustomSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.Arrays;
import java.util.List;

public class CustomSelectActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {
    protected CustomSelectAdapter adapter;
    protected TextView rightBar;
    protected TextView title;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rightBar = (TextView) findViewById(R.id.right_bar);
        rightBar.setText(R.string.positive);
        title = (TextView) findViewById(R.id.title_bar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerLine(this, OrientationHelper.VERTICAL));
        adapter = new CustomSelectAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.addListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        // maxchoose defaults to 1 when the extra is absent and is passed to the adapter as its
        // mode. With value 1 the confirm button is hidden, so item taps through onItemClick are
        // the only way to return.
        int maxChoose = intent.getIntExtra("maxchoose", 1);
        adapter.setMode(maxChoose);
        if (maxChoose == 1) {
            rightBar.setVisibility(View.GONE);
        }
        // can_no_select is a comma-separated string, for example "a,b" becomes {"a", "b"}. When
        // the extra is absent the adapter's editable state is left as it is.
        String notSelect = intent.getStringExtra("can_no_select");
        if (notSelect != null) {
            adapter.setNotEdit(notSelect.split(","));
        }
        String data = intent.getStringExtra("data");
        // Options arrive as a JSON array of option beans. A missing or empty string skips parsing,
        // and the list stays empty.
        if (data != null && data.length() > 0) {
            List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> datas = JsonUtils.jsonToObject(data, new TypeToken<List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean>>() {
            }.getType());
            adapter.addData(datas);
        }
        // Preselected codes are applied after the options are added, so setSelect sees the filled
        // adapter. A null or empty array leaves nothing selected.
        String[] select = getIntent().getStringArrayExtra("select_code");
        if (select != null && select.length > 0) {
            adapter.setSelect(Arrays.asList(select));
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightBar.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_select;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Returns only when selectOne reports true; otherwise the tap just updates the adapter's
        // selection.
        if (adapter.selectOne(position))
            returnData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.right_bar) {
            returnData();
        }
    }


    /**
     * Shared by item taps and the confirm button. An empty selection shows a prompt and keeps the
     * screen open. Otherwise the selected beans are sent back as a Gson JSON array and the screen
     * finishes.
     */
    protected void returnData() {
        List<BaseSelectBean> data = adapter.getSelect();
        if (data.size() == 0) {
            showText("请选择");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(data));
        setResult(RESULT_OK, intent);
        finish();
    }
}
