/*
 * Bottom-dialog list of BankCard rows that shows each card's account and bank name.
 * BaseRecyclerAdapter takes the row layout from setItemLayoutId and fills each row through
 * convert. A tap on a row sends its position and root view to the OnItemClickListener. The type
 * field decides whether a card's marker icon can show.
 */
package com.jalbevia.trip.reimbursement.adapter.choose_payee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.BankCard;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class ChooseBankCardAdapter extends BaseRecyclerAdapter<BankCard> {


    OnItemClickListener onItemClickListener;
    Context mContext;
    public ChooseBankCardAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }
    /**
     * Stays 0 unless setType changes it. A value of 1 hides the marker on every card.
     */
    int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_dialog_bottom;
    }

    @Override
    public void convert(final BaseViewHolder holder, final BankCard item, final int position) {
        TextView tv_content = (TextView)holder.getView(R.id.tv_content) ;
        TextView tv_name= (TextView)holder.getView(R.id.tv_name);
         ImageView iv_show_supplie = (ImageView)holder.getView(R.id.iv_show_supplie);
        holder.setText(R.id.tv_content,item.getBankAccount());
        holder.setText(R.id.tv_name,item.getBankName());
        // Trace: type 0 with card type "S" shows the marker, and type 0 with any other or null
        // card type hides it. Type 1 hides it for any card.
        iv_show_supplie.setVisibility((type == 1 || !"S".equals(item.getType()))?View.GONE:View.VISIBLE);
        final  View rootView = holder.getConvertView();
        // The listener is set anew on each bind, so the position it captures is the one from that
        // bind.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onItemClickListener must be set before a row is tapped, since it is called
                // without a null check.
                onItemClickListener.clickItem(position, rootView);
            }
        });
    }
}
