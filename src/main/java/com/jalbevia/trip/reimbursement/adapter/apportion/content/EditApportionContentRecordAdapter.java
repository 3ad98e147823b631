/*
 * Fills a nested list with rows of the check-details record layout. convert binds nothing, so each
 * row shows the layout exactly as inflated, whatever item it holds.
 */
package com.jalbevia.trip.reimbursement.adapter.apportion.content;

import android.view.LayoutInflater;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;

public class EditApportionContentRecordAdapter extends BaseRecyclerAdapter {
    public EditApportionContentRecordAdapter(LayoutInflater inflate) {
        super(inflate);
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_apportion_check_details_content_record;
    }

    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
    }
}
