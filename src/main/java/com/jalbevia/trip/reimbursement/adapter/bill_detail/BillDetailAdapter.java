/*
 * Binds a list of Template items into a RecyclerView where position 0 is forced to a picture
 * layout and other positions use the base adapter's view type, which maps to a no-picture layout
 * unless it equals PIC. getItemViewType picks the type, setItemLayoutId turns it into a layout,
 * and convert writes the item's label.
 */
package com.jalbevia.trip.reimbursement.adapter.bill_detail;

import android.content.Context;
import android.view.LayoutInflater;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.Template;

public class BillDetailAdapter extends BaseRecyclerAdapter<Template> {

    /**
     * View type for position 0; setItemLayoutId maps it to the picture layout.
     */
    private final int PIC = 1;

    public BillDetailAdapter(Context context) {
        super(LayoutInflater.from(context));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is forced to PIC; every other position falls back to the base
        // adapter's type.
        if (position == 0) {
            return PIC;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int setItemLayoutId(int viewType) {
        // Any type other than PIC, including whatever the base adapter returns, gets the
        // no-picture layout.
        switch (viewType) {
            case PIC:
                return R.layout.rts_item_bill_detail_pic;
            default:
                return R.layout.rts_item_bill_detail_no_pic;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final Template item, final int position) {
        int type = getItemViewType(position);
        // Both layouts must contain a view with id rts_tv_label, since the label is written the
        // same way for either type.
        if (type != PIC) {
            holder.setText(R.id.rts_tv_label, item.getLabel());
        } else {
            holder.setText(R.id.rts_tv_label, item.getLabel());
        }
    }
}
