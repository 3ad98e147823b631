/*
 * Draws each system-check result as one row with its status text and an icon chosen from the check
 * type. The base adapter asks setItemLayoutId for the row layout and calls convert to fill each
 * row.
 */
package com.jalbevia.trip.reimbursement.adapter.viewdetails;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.SystemCheckListBean;

public class SystemCheckItemAdapter extends BaseRecyclerAdapter<SystemCheckListBean> {
    public SystemCheckItemAdapter(LayoutInflater inflater) {
        super(inflater);


    }

    @Override
    public int setItemLayoutId(int itemType) {

        return R.layout.rts_system_check_item_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, SystemCheckListBean bean, int i) {
        ((TextView) holder.getView(R.id.apply_status)).setText(bean.getStatusDesc());
        // Starts at the wait icon, so any type other than 1, 2 or 3 (for example 0) keeps it; 1
        // gives adopt, 2 refuse and 3 caution.
        int iconId = R.drawable.approve_wait;
        switch (bean.getType()) {
            case 1:
                iconId = R.drawable.check_adopt;
                break;
            case 2:
                iconId = R.drawable.check_refuse;
                break;
            case 3:
                iconId = R.drawable.check_caution;
                break;
            default:
                break;

        }
        ((ImageView) holder.getView(R.id.iv_status)).setImageResource(iconId);

    }
}
