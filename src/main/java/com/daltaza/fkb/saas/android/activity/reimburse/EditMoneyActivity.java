/*
 * Shows the amounts held in the ReimbursementManager singleton in an editable list, titled with
 * that manager's title. The save button calls replay on the manager, returns RESULT_OK with an
 * empty Intent and closes the screen. The back button closes without a result. onDestroy calls
 * reset on the manager whichever way the screen was left.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.EidtMoneyAdapter;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class EditMoneyActivity extends BaseActivity implements View.OnClickListener {
    TextView title;
    RecyclerView recyclerView;
    ReimbursementManager instance;
    EidtMoneyAdapter adapter;
    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }
    @Override
    public void initData() {

        // Needs title to have been set by initView before this runs.
        title.setText(ReimbursementManager.getInstance().getTitle());
        instance=ReimbursementManager.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_money;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        title=findViewById(R.id.title_bar);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new DividerLine(this, RecyclerView.VERTICAL, R.drawable.divider_double));
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        adapter=new EidtMoneyAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initOnClick() {

        findViewById(R.id.save_tv).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.back:finish();break;
            case R.id.save_tv:
                // replay runs before the result is set, so the caller's onActivityResult runs
                // after the manager has been updated.
                instance.replay();
                // The returned Intent has no extras; the caller learns only that the save was
                // confirmed.
                setResult(RESULT_OK,new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after both save and back; it needs instance to have been set in initData.
        instance.reset();
    }
}
