/*
 * Reuses the RelationApplyActivity list to pick an application for a supplementary reimbursement.
 * initView binds the inherited view fields to this layout, hides the adapter's top section and the
 * right bar. Tapping an item of type 1 serialises its selected id to JSON, opens the supplement
 * screen with it and finishes.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.RelationApplyAdapter;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class SupplementaryRelationApplyActivity extends RelationApplyActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.label_relation_apply);
        rightView = findViewById(R.id.right_bar);
        recyclerView = findViewById(R.id.relation_apply_recyclerView);
        DividerLine dividerLine = new DividerLine(this, 1, R.drawable.divider_double);
        recyclerView.addItemDecoration(dividerLine);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RelationApplyAdapter(this);
        // Turns off the adapter's top section for this screen.
        adapter.setSHowTop(false);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.relation_apply_refreshLayout);
        statusView = findViewById(R.id.status_view);
        rightView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(int type, int pos) {
        // Item types other than 1 are ignored.
        if (type == 1) {
            JumpActivityUtils.jumpSupplementActivity(this, JsonUtils.objectToJson(adapter.getSelectId(pos)));
            finish();
        }
    }
}
