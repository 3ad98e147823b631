/*
 * Shows a label above a vertical, read-only list of cost entries taken from the template's cost
 * info list, with deletion turned off in the adapter. Tapping an entry looks up the action
 * registered under key 300003 and passes it the tapped item in a Message; nothing is sent when no
 * action is registered.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.FeeRecordAdapter;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

/**
 * 费用明细记录只读列表
 */
public class FeeRecordUnModifyViewHolder extends BaseViewHolder<Template> implements OnItemClickListener {

    private TextView tvName;
    private RecyclerView recyclerView;
    private FeeRecordAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_fee_record_unmodify_style;
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FeeRecordAdapter(LayoutInflater.from(getContext()));
        // Delete controls are off because this list is only for display.
        adapter.setCanDel(false);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());

        // When the list is null, the adapter is left as it was.
        if (bean.getCostInfoList() != null) {
            adapter.setNewData(bean.getCostInfoList());
        }

        // The listener is set again on every bind, as well as in initView.
        adapter.setListener(this);
    }

    @Override
    public void clickItem(int position, View view) {
        IAction action = this.getAction(300003);

        if (action != null){
            Message message = Message.obtain();
            // The tapped item is looked up in the adapter by its position.
            message.obj = adapter.getItemBean(position);
            action.action(message);
        }
    }
}
