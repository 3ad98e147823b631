/*
 * Shows a bottom sheet listing ComponentOptions and returns the one tapped. setData only stores
 * the list, and initView passes it to the adapter, so data must be set before the view is built.
 * setSelectFinishListener sets who receives the choice.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.SelectMenuAdapter;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.listener.SelectMenuFinishListener;

import java.util.List;

public class SelectMenuDialog extends BaseDialogFragment implements View.OnClickListener, OnItemClickListener {

    private SelectMenuAdapter adapter;
    private List<ComponentOptions> options;
    /**
     * This dialog's own receiver; a choice goes through selectFinish, not onClickDialog.
     */
    private SelectMenuFinishListener listener;

    public void setSelectFinishListener(SelectMenuFinishListener listener){
        this.listener = listener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_select_menu_layout;
    }

    @Override
    protected void initView() {
        setGravity(Gravity.BOTTOM);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.tvSure).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SelectMenuAdapter(getLayoutInflater());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.setNewData(options);
    }

    public void setData(List<ComponentOptions> options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The confirm button only dismisses; no option is reported.
        dismiss();
    }

    @Override
    public void clickItem(int position, View view) {
        // Dismisses first, then reports the option at that adapter position; the listener must
        // already be set.
        dismiss();
        listener.selectFinish(adapter.mData.get(position));
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }
}
