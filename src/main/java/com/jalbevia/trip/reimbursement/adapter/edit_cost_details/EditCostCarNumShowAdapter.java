/*
 * Displays vehicle plate numbers and formatted amounts read-only, reusing the editable row layout
 * but disabling its swipe menu so the delete action cannot be revealed. No click handlers are
 * attached in convert.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.content.Context;
import android.view.LayoutInflater;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class EditCostCarNumShowAdapter extends BaseRecyclerAdapter<MainEntity> {

    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public EditCostCarNumShowAdapter(Context context) {
        super(LayoutInflater.from(context));

        this.context = context;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_costdetails_car_number_style_view;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MainEntity maincarEntity, final int position) {
        holder.setText(R.id.tvName, maincarEntity.getCarNo());
        SwipeMenuLayout smlSwipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.smlSwipeMenuLayout);

        // The double amount is turned into text before formatting, so 12.0 reaches
        // BigDecimalUtils.format as "12.0".
        holder.setText(R.id.tvContent, BigDecimalUtils.format(String.valueOf(maincarEntity.getAmount())));
        // Disabling the SwipeMenuLayout keeps the shared layout's delete option out of reach in
        // this display-only list.
        smlSwipeMenuLayout.setEnabled(false);

    }

}
