/*
 * Newer payee row with two layouts chosen by type: 0 uses the personal payee layout and any other
 * value uses the other-payee layout. Each row shows name, code, a selection mark, and either the
 * default bank card or a no-card text. Taps on the more-cards view and on the inner layout both go
 * to OnItemClickListener with different view arguments. For type 0, a supplier card of type "S"
 * gets a label before its bank name.
 */
package com.jalbevia.trip.reimbursement.adapter.choose_payee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.BankCard;
import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.List;

public class ChooseOtherPayerNewAdapter extends BaseRecyclerAdapter<PayeeListBean.DataBean.ListBean> {


    OnItemClickListener onItemClickListener;
    Context mContext;
    public ChooseOtherPayerNewAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    /**
     * Read by both setItemLayoutId and convert, so the layout choice and the bank-name text follow
     * the same value.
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
        // 0 gives the personal layout and any other value gives the other-payee layout.
        return type == 0 ? R.layout.rts_item_choose_person_payee_new : R.layout.rts_item_choose_other_payee_new;
    }

    @Override
    public void convert(final BaseViewHolder holder, final PayeeListBean.DataBean.ListBean item, final int position) {
        holder.setText(R.id.tv_supplier_name,item.getName());
        holder.setText(R.id.tv_supplier_code,item.getCode());
        final View ll_has_bank_card = holder.getView(R.id.ll_has_bank_card);
        final TextView ll_no_bank_card = (TextView)holder.getView(R.id.ll_no_bank_card);
        final View ll_inner = holder.getView(R.id.ll_inner);
        CheckedTextView cb_choose_payee = (CheckedTextView) holder.getView(R.id.cb_choose_payee);
        cb_choose_payee.setCheckMarkDrawable(item.isSelect() ? R.drawable.rts_choose_single_select_true : R.drawable.rts_choose_single_select_false);
        List<BankCard> bankList = item.getBankList();
        // This runs after the isSelect mark, so a payee with no bank cards always shows the
        // unchecked icon, even when isSelect is true.
        if (bankList==null || bankList.size()==0){
            cb_choose_payee.setCheckMarkDrawable(R.drawable.icon_unchecked);
        }

        final View rvFindMoreBankCard = holder.getView(R.id.rv_find_more_bankcard);
        cb_choose_payee.setEnabled(false);
        rvFindMoreBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.clickItem(position, rvFindMoreBankCard);
            }
        });
        ll_inner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.clickItem(position, holder.getConvertView());
            }
        });
        // Both panels and the root's enabled state are set in each branch because holders are
        // reused.
        if (bankList != null && bankList.size() != 0) {
            // getDefaultBankCard must return a card whenever bankList is non-empty, since its
            // fields are read without a check.
            BankCard bankCard = item.getDefaultBankCard();
            rvFindMoreBankCard.setEnabled(true);
            holder.getConvertView().setEnabled(true);
            ll_has_bank_card.setVisibility(View.VISIBLE);
            ll_no_bank_card.setVisibility(View.GONE);

            if (type == 0){
                // Trace: with type 0, card type "S" and bank name X, the text becomes the fixed
                // label, a bar, then X. Any other card type shows X alone.
                holder.setText(R.id.tv_bank_name,"S".equals(bankCard.getType()) ? String.format("供应商 | %s",bankCard.getBankName()):bankCard.getBankName());
            }else {
                holder.setText(R.id.tv_bank_name, bankCard.getBankName());
            }
            holder.setText(R.id.tv_bank_accout,bankCard.getBankAccount());
        } else {
            // A payee without cards gets a disabled root and the no-card text in place of the card
            // panel.
            holder.getConvertView().setEnabled(false);
            ll_no_bank_card.setVisibility(View.VISIBLE);
            ll_has_bank_card.setVisibility(View.GONE);
        }

    }
}
