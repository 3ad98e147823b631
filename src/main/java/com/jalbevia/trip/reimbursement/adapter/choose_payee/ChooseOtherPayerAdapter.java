/*
 * Lists payees by name and code, each with a single-choice mark and either its default bank card
 * or a no-card panel. Two click targets report to the same OnItemClickListener. The "more bank
 * cards" view passes itself and the inner layout passes the row root, so the listener tells them
 * apart by the view argument. Selection lives in each item's isSelect flag; this adapter only
 * draws it.
 */
package com.jalbevia.trip.reimbursement.adapter.choose_payee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.BankCard;
import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.List;

public class ChooseOtherPayerAdapter extends BaseRecyclerAdapter<PayeeListBean.DataBean.ListBean> {


    OnItemClickListener onItemClickListener;
    Context mContext;
    public ChooseOtherPayerAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_choose_other_payee;
    }

    @Override
    public void convert(final BaseViewHolder holder, final PayeeListBean.DataBean.ListBean item, final int position) {
        holder.setText(R.id.tv_supplier_name,item.getName());
        holder.setText(R.id.tv_supplier_code,item.getCode());
        final View ll_has_bank_card = holder.getView(R.id.ll_has_bank_card);
        final View ll_no_bank_card = holder.getView(R.id.ll_no_bank_card);
        final View ll_inner = holder.getView(R.id.ll_inner);
        CheckedTextView cb_choose_payee = (CheckedTextView) holder.getView(R.id.cb_choose_payee);
        // The mark image comes only from the item's isSelect flag.
        cb_choose_payee.setCheckMarkDrawable(item.isSelect() ? R.drawable.rts_choose_single_select_true : R.drawable.rts_choose_single_select_false);
        final View rvFindMoreBankCard = holder.getView(R.id.rv_find_more_bankcard);
        // The mark is disabled and has no listener of its own; selection taps are reported through
        // ll_inner.
        cb_choose_payee.setEnabled(false);
        rvFindMoreBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the more-cards view itself, so the listener can tell this tap from a row
                // tap.
                onItemClickListener.clickItem(position, rvFindMoreBankCard);
            }
        });
        ll_inner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row root rather than ll_inner.
                onItemClickListener.clickItem(position, holder.getConvertView());
            }
        });
        List<BankCard> bankList = item.getBankList();
        // Each branch sets both panels' visibility and the root's enabled state, because holders
        // are reused. For example, a row that showed cards and is rebound to a payee without cards
        // must hide the card panel.
        if (bankList != null && bankList.size() != 0) {
            rvFindMoreBankCard.setEnabled(true);
            holder.getConvertView().setEnabled(true);
            ll_has_bank_card.setVisibility(View.VISIBLE);
            ll_no_bank_card.setVisibility(View.GONE);
            // bankCard is used without a null check, so getDefaultBankCard must return a card
            // whenever bankList is non-empty.
            BankCard bankCard = item.getDefaultBankCard();
            holder.setText(R.id.tv_bank_name,bankCard.getBankName());
            holder.setText(R.id.tv_bank_accout,bankCard.getBankAccount());
        } else {
            // A payee without bank cards gets a disabled row root and the no-card panel.
            holder.getConvertView().setEnabled(false);
            ll_no_bank_card.setVisibility(View.VISIBLE);
            ll_has_bank_card.setVisibility(View.GONE);
        }

    }
}
