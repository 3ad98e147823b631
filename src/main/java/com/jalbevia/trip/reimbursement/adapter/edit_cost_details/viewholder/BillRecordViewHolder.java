/*
 * Editable bill-record section backed by the bill-item list held in the RTSCreateManager
 * singleton, not by the Template alone. On bind, any JSON still in FromBody is moved once into the
 * manager and then cleared; the manager's list is shown and also handed to the action under
 * 300001. The add button sends the action keyed by the template's component id, unless the count
 * limit is reached. Removals arrive from BillRecordAdapter through notifyDataSetChanged, which
 * rewrites FromBody from the manager and then notifies the action under 300004.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.BillRecordAdapter;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import java.util.ArrayList;
import java.util.List;

public class BillRecordViewHolder extends BaseViewHolder<Template> implements View.OnClickListener, BillRecordAdapter.BillRecordAdapterListener {

    private ImageView ivAddBillRecord;
    private TextView tvEmpty;
    private RecyclerView recyclerView;
    private BillRecordAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_bill_record_style;
    }

    @Override
    protected void initView() {
        ivAddBillRecord = findViewById(R.id.ivAddBillRecord);
        ivAddBillRecord.setOnClickListener(this);
        tvEmpty = findViewById(R.id.tvEmpty);
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillRecordAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void bindData(Template bean, int position) {
        List<BillItemData> list = RTSCreateManager.getInstance().getBillItemData();

        // Merges any pending FromBody JSON into the manager, so the shared list becomes the source
        // of what is displayed.
        addJsonItemBill(bean);

        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            // A null list is replaced with an empty one, so neither the adapter nor the 300001
            // action receives null.
            list = new ArrayList<>();
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(list);


        // On every bind, the action under 300001 receives the same list object that the adapter
        // shows.
        IAction action = getAction(300001);

        if (action != null) {
            Message actionMessage = Message.obtain();
            actionMessage.obj = list;
            action.action(actionMessage);
        }


    }

    /**
     * Moves the bill items found in FromBody's JSON into the manager. After a successful add,
     * value and valueData are emptied, so the next bind finds nothing to merge and the same items
     * are not appended twice. If parsing yields no items, the JSON is left in place.
     */
    private void addJsonItemBill(Template bean){
        FromBody fromBody = bean.getFromBody();

        if (fromBody == null || fromBody.getValue() == null) {
            return;
        }

        String value = fromBody.getValue();
        if (value != null && value.length() > 0) {
            List<BillItemData> list = JsonUtils.jsonToObjectList(fromBody.getValue(), BillItemData.class);
            if (list != null && list.size() > 0) {
                RTSCreateManager.getInstance().addAllBillItems(list);
                fromBody.setValue("");// 避免反复添加
                fromBody.setValueData("");
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.ivAddBillRecord == v.getId()) {

            //限制最大笔数
            List<BillItemData> list = RTSCreateManager.getInstance().getBillItemData();
            // The limit triggers once the shared list holds more than 99 items. For example, 99
            // items still allow adding, but 100 show the max-count hint through the action under
            // 300005. A null list is treated the same way as a full one.
            if (list == null || list.size() > 99) {
                IAction action = getAction(300005);
                Message actionMessage = Message.obtain();
                actionMessage.obj = getContext().getString(R.string.rts_dialog_hint_message_max_count);
                action.action(actionMessage);
                return;
            }

            Template template = getData();

            // The action is looked up by the template's own component id, which is also copied
            // into what.
            IAction action = getAction(template.getComponentId());
            if (action != null) {
                Message actionMessage = Message.obtain();
                actionMessage.what = template.getComponentId();
                action.action(actionMessage);
            }
        }
    }

    @Override
    public void notifyDataSetChanged(Object bean, int tag) {

        // bean.toString() is the key the manager uses to find the item to remove.
        RTSCreateManager.getInstance().removeBillItemData(bean.toString());
        Template template = getData();
         if (template!= null){
             FromBody fromBody = template.getFromBody();
             List<BillItemData> list = RTSCreateManager.getInstance().getBillItemData();

             // FromBody is rewritten from the manager's remaining items, with the same JSON in
             // both value and valueData, or emptied when none remain. This keeps the form body in
             // step with the list on screen.
             if(list != null &&list.size()>0){
                 String json = JsonUtils.objectToJson(list);
                 fromBody.setValue(json);
                 fromBody.setValueData(json);
             }else {
                 fromBody.setValue("");
                 fromBody.setValueData("");
             }
         }


        // The action under 300004 receives the component id in what, with no obj.
        IAction action = getAction(300004);

        if (action != null) {
            Message actionMessage = Message.obtain();
            actionMessage.what = template.getComponentId();
            action.action(actionMessage);
        }
    }
}
