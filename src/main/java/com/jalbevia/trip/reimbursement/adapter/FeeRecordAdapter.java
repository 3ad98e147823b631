/*
 * Shows cost bills as swipeable rows, each with its type, status, payee, formatted invoice amount
 * and a nested horizontal strip of verification badges. When addData receives an empty list, it
 * inserts a bill with no id. getItemViewType reports that bill as type 2, setItemLayoutId then
 * picks the empty layout, and convert binds nothing for it. addDetailData replaces the data
 * without adding that placeholder. Clicks on the row, its inner layout and its delete view all go
 * to one listener, which tells them apart by the view passed in; each click calls the listener
 * directly, so setListener should come before rows can be clicked.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class FeeRecordAdapter extends BaseRecyclerAdapter<CostBillBean> {

    private OnItemClickListener listener;
    /**
     * Read on every bind, so a change only reaches rows bound after it; it decides whether the row
     * can be swiped open to reach delete.
     */
    private boolean canDel = false;

    public FeeRecordAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        // Type 2 is produced only by getItemViewType's placeholder check; every other type gets
        // the normal fee row.
        if (viewType == 2) {
            return R.layout.rts_cost_bill_item_empty;
        }
        return R.layout.rts_fee_record_item_layout;
    }

    @Override
    public int getItemViewType(int position) {
        // a first item without id is the empty-list placeholder
        if (position == 0) {
            // Only position 0 is checked, because addData inserts the placeholder as the sole item
            // of an otherwise empty list.
            if (TextUtils.isEmpty(mData.get(position).getId())) {
                return 2;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void convert(BaseViewHolder holder, CostBillBean t, int position) {
        // The placeholder bill has no id, so no views are bound for it.
        if (TextUtils.isEmpty(t.getId())) {
            return;
        }
        ((SwipeMenuLayout) holder.getView(R.id.smlSwipeMenuLayout)).setSwipeEnable(canDel);
        ((TextView) holder.getView(R.id.fee_type)).setText(t.getCostTypeName());
        TextView tvFeeStatus = ((TextView) holder.getView(R.id.fee_status));
        tvFeeStatus.setText(t.getCostStatusDesc());
        // The layout's own colours are saved in a tag the first time this view is bound, before
        // any status colour overwrites them; a recycled view keeps the tag, so the else branch
        // below can restore the original colours.
        if (tvFeeStatus.getTag(R.id.fee_status) == null) {
            tvFeeStatus.setTag(R.id.fee_status, tvFeeStatus.getTextColors());
        }
        // Without a status colour the text goes back to the layout's own colour.
        if (!TextUtils.isEmpty(t.getCostStatusColor())) {
            // Color.parseColor takes strings such as "#FF8800" and throws IllegalArgumentException
            // on a malformed value.
            tvFeeStatus.setTextColor(Color.parseColor(t.getCostStatusColor()));
        } else {
            tvFeeStatus.setTextColor((ColorStateList) tvFeeStatus.getTag(R.id.fee_status));
        }
        ((TextView) holder.getView(R.id.fee_person)).setText(t.getGatherName());
        ((TextView) holder.getView(R.id.fee_amount)).setText(BigDecimalUtils.format(t.getInvoiceAmount() + ""));
        // The bound position is captured once and shared by all three handlers; the listener
        // receives it together with the clicked view.
        holder.getView(R.id.fee_item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickItem(position, view);
            }
        });
        // The delete view reports through the same callback as a row tap, so the listener has to
        // check which view was clicked.
        holder.getView(R.id.fee_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickItem(position, view);
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickItem(position, view);
            }
        });
        showVerifyStatus(holder, t);
    }

    /**
     * Each bind builds a new layout manager and a new badge adapter. The nested list is hidden
     * when the bill has no verification entries, whether the list is null or empty.
     */
    private void showVerifyStatus(BaseViewHolder holder, CostBillBean t) {
        LinearLayoutManager manager = new LinearLayoutManager(holder.itemView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvVerify = (RecyclerView) holder.getView(R.id.rv_rts_verify);
        if (t.getList() == null || t.getList().size() == 0) {
            rvVerify.setVisibility(View.GONE);
        } else {
            rvVerify.setVisibility(View.VISIBLE);
            rvVerify.setLayoutManager(manager);
            // Turning nested scrolling off stops the inner horizontal list from taking part in the
            // outer list's nested scrolling.
            rvVerify.setNestedScrollingEnabled(false);

            RTSVerfityStatusAdapter verfityStatusAdapter = new RTSVerfityStatusAdapter(mLayoutInflater);
            verfityStatusAdapter.addData(t.getList());
            rvVerify.setAdapter(verfityStatusAdapter);
        }
    }

    @Override
    public void addData(List<CostBillBean> data) {
        // Existing rows are replaced rather than appended. For example, addData on an empty list
        // leaves mData holding one id-less bean, so getItemViewType(0) returns 2 and the empty
        // layout is shown.
        mData.clear();
        mData.addAll(data);
        if (mData.size() == 0) {
            mData.add(new CostBillBean());
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the data the same way but without a placeholder, so an empty list shows zero rows.
     */
    public void addDetailData(List<CostBillBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }


}
