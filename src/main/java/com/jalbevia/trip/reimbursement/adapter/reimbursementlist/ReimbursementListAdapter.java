/*
 * Shows reimbursement records as swipeable cards with number, first cost type, formatted amount,
 * status text and either a save time or a submit time. The card body and the delete view both
 * report to the same OnItemClickListener with the holder's current position, so the listener tells
 * them apart by the clicked view. Swiping is turned on for each card from canDel at bind time, and
 * the status color falls back to the layout's own color when a record has none.
 */
package com.jalbevia.trip.reimbursement.adapter.reimbursementlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.Reimbursement;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public class ReimbursementListAdapter extends BaseRecyclerAdapter<Reimbursement> {
    OnItemClickListener listener;
    /**
     * Read only in convert, so a change shows on cards once they are rebound; it defaults to
     * false, which disables swiping.
     */
    private boolean canDel;
    private Context mContext;

    public ReimbursementListAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_reimbursement;
    }

    @Override
    public  void convert(BaseViewHolder holder, Reimbursement reimbursement, int position) {
        holder.getView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after inserts or removals; it can be RecyclerView.NO_POSITION (-1) while the
                // card is being removed. The listener must be set before any tap.
                listener.clickItem(holder.getAdapterPosition(), view);
            }
        });
        holder.getView(R.id.del_reimbursement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.clickItem(holder.getAdapterPosition(), view);
            }
        });
        holder.setText(R.id.tvCardNumber,reimbursement.getReimbNo());
        holder.setText(R.id.tvCostType,reimbursement.getFirstCostTypeName());
        // Concatenating with an empty string turns the formatted amount into the text passed to
        // setText.
        holder.setText(R.id.tvTotalMoney,""+ BigDecimalUtils.format(reimbursement.getReimbAmount()));

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.smlSwipeMenuLayout);
        swipeMenuLayout.setSwipeEnable(canDel);
        //设置两种卡片状态
        TextView tvCardStatus = (TextView) holder.getView(R.id.tvCardStatus);

        tvCardStatus.setText(reimbursement.getReimbStatusDesc());
        // The layout's original colors are cached in the view's tag, keyed by this view id, on the
        // first bind. A recycled card recolored for one record can then be reset for a later
        // record that has no color.
        ColorStateList defaultStatusColors = (ColorStateList) tvCardStatus.getTag(R.id.tvCardStatus);
        if(defaultStatusColors == null){
            defaultStatusColors = tvCardStatus.getTextColors();
            tvCardStatus.setTag(R.id.tvCardStatus, defaultStatusColors);
        }
        // The status color is applied only when present, otherwise the layout's own color is
        // restored. It must be a string Color.parseColor accepts, such as "#FF8800".
        if(!TextUtils.isEmpty(reimbursement.getReimbStatusColor())){
            tvCardStatus.setTextColor(Color.parseColor(reimbursement.getReimbStatusColor()));

        }else{
            tvCardStatus.setTextColor(defaultStatusColors);
        }
        // Status "0" shows the creation date under the save-time label; any other status,
        // including null, shows the submit date under the submit-time label.
        if("0".equals(reimbursement.getReimbStatus())){
            holder.setText(R.id.tv_time,"保存时间：");
            holder.setText(R.id.tvCommitTime,reimbursement.getCreateDate());
        }else{
            holder.setText(R.id.tv_time,"提交时间：");
            holder.setText(R.id.tvCommitTime,reimbursement.getSubmitDate());
        }


    }
    @Override
    public Reimbursement getItemBean(int pos){
        return mData.get(pos);
    }

}
