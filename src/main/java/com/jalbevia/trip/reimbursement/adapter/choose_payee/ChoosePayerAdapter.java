/*
 * Single-choice payee list showing name, code and ERP account, with a check mark drawn from each
 * item's isSelect flag. A tap on a row marks that item selected, rebinds just that row, and then
 * tells OnItemClickListener, passing the mark view. This adapter only ever sets the flag to true,
 * so earlier selections stay marked unless something else clears them.
 */
package com.jalbevia.trip.reimbursement.adapter.choose_payee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class ChoosePayerAdapter extends BaseRecyclerAdapter<PayeeListBean.DataBean.ListBean> {


    OnItemClickListener onItemClickListener;

    public ChoosePayerAdapter(Context context) {
        super(LayoutInflater.from(context));
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_choose_payee;
    }

    @Override
    public void convert(BaseViewHolder holder, final PayeeListBean.DataBean.ListBean item, final int position) {
          holder.setText(R.id.tvUserName,item.getName());
        holder.setText(R.id.tv_supplier_code,item.getCode());
        holder.setText(R.id.tv_hr_number,item.getErpAccount());
          View convertView =  holder.getConvertView();
          final CheckedTextView checkBox =  (CheckedTextView) holder.getView(R.id.cb_choose_payee) ;
          // The mark reflects isSelect at bind time and is redrawn when the row is rebound.
          checkBox.setCheckMarkDrawable(item.isSelect() ? R.drawable.rts_choose_single_select_true : R.drawable.rts_choose_single_select_false);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before notifyItemChanged so the rebind draws the selected mark.
                // The listener runs last, and it must be set before any tap because it is called
                // without a null check.
                item.setSelect(true);
                notifyItemChanged(position);
                onItemClickListener.clickItem(position,checkBox);
            }
        });
    }
}
