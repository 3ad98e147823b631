/*
 * Shows ActType entries decoded from the "data" JSON extra under the title from "title",
 * preselects the types held by ReimbursementManager, and on confirm returns the adapter's
 * selection as a JSON string in "data" with RESULT_OK. When "can_no_select" is true, taps get no
 * listener and the confirm button gets neither text nor a click handler, so only back works.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.SelectPersonMore;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 选择费用列表
 */
public class SelectReimbursementActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener {

    RecyclerView recyclerView;
    SelectPersonMore adapter;
    TextView rightBar;

    @Override
    public void initData() {
        // Without the extra the list stays empty, but the preselection below is still applied.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            // The anonymous TypeToken subclass keeps the generic List<ActType> type so the JSON
            // decodes into ActType objects.
            Type type = new TypeToken<List<ActType>>() {
            }.getType();
            List<ActType> o = (List<ActType>) JsonUtils.jsonToObject(data, type);
            adapter.addData(o);
        }
        // Preselection comes from the shared ReimbursementManager instance, not from the intent.
        adapter.setSelect(ReimbursementManager.getInstance().getActTypes());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_reimbursement;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(getIntent().getStringExtra("title"));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new SelectPersonMore(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {
        // Defaults to false, so selection and confirm are enabled unless the caller asks
        // otherwise.
        boolean isCanNo = getIntent().getBooleanExtra("can_no_select", false);
        if (!isCanNo) {
            adapter.addListener(this);
            rightBar = findViewById(R.id.right_bar);
            rightBar.setText(R.string.positive);
            rightBar.setOnClickListener(this);
        }
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each tap delegates to the adapter's selectOne with the tapped position.
        adapter.selectOne(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar:
                Intent intent = new Intent();
                List<ActType> actTypes = adapter.getSelect();
                Gson gson = new Gson();
                // The selection is encoded as the same JSON list form that initData decodes from
                // the "data" extra.
                String s = gson.toJson(actTypes);
                intent.putExtra("data", s);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
