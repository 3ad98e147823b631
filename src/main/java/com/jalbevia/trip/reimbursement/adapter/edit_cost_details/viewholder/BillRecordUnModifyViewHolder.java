/*
 * Shows a read-only list of bill records stored as JSON in the Template's FromBody value, inside a
 * nested RecyclerView driven by BillRecordDetailsAdapter. initView must run before bindData,
 * because it creates the adapter. bindData parses the JSON on each bind and either fills the
 * adapter or clears it and shows the empty text. Row taps come back through clickItem, which
 * passes the tapped BillItemData to the action registered under 300002.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.BillRecordDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BillRecordUnModifyViewHolder extends BaseViewHolder<Template> implements OnItemClickListener {

    private ImageView ivAddBillRecord;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    private BillRecordDetailsAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_bill_record_unmodify_style;
    }

    @Override
    protected void initView() {


        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillRecordDetailsAdapter(getContext());

        recyclerView.setAdapter(adapter);

        // This holder is the adapter's item click listener, which is how taps on rows reach
        // clickItem.
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void bindData(Template bean, int position) {
        FromBody fromBody = bean.getFromBody();

        // Several inputs end in the same state, an empty adapter with tvEmpty visible: a null
        // FromBody, a null or empty value, and JSON that parses to a null or empty list.
        if (fromBody != null && !TextUtils.isEmpty(fromBody.getValue())) {

            List<BillItemData> list = JsonUtils.jsonToObjectList(fromBody.getValue(), BillItemData.class);

            if (list != null && list.size() > 0) {
                adapter.setNewData(list);
                tvEmpty.setVisibility(View.GONE);

            } else {
                // A fresh empty list is passed instead of skipping the call, so rows left over
                // from an earlier bind of this reused holder are cleared.
                adapter.setNewData(new ArrayList<BillItemData>());
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.setNewData(new ArrayList<BillItemData>());
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickItem(int position, View view) {

        IAction action = getAction(300002);
        if (action != null) {
            Message message = Message.obtain();
            // obj carries the adapter's item at the tapped position, while what and arg1 keep the
            // defaults of an obtained message.
            message.obj = adapter.getItemBean(position);
            action.action(message);
        }


    }
}
