/*
 * Shows bank card entries in a RecyclerView, inflating one bank confirm row for each entry. The
 * list only grows: addData appends to it and refreshes everything. Each bind hands the holder both
 * the row position and that row's entry.
 */
package com.daltaza.fkb.saas.android.adapter.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dialog.BankConfirmViewHolder;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 开户行适配器
 */
public class BankConfirmAdapter extends RecyclerView.Adapter<BankConfirmViewHolder> {


    private final LayoutInflater inflate;
    private final List<BankCheckListBean.DataBean.BankCardInfoListBean> bankCardInfoList = new ArrayList<>();

    public BankConfirmAdapter(Context context) {
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public BankConfirmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate.inflate(R.layout.bank_confirm_item_layout, parent, false);
        return new BankConfirmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BankConfirmViewHolder holder, int position) {
        holder.bindData(position,bankCardInfoList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.bankCardInfoList.size();
    }

    /**
     * Appends without clearing first, so passing the same list twice shows every card twice. A
     * full notifyDataSetChanged follows.
     */
    public void addData(List<BankCheckListBean.DataBean.BankCardInfoListBean> bankCardInfoLists) {
        this.bankCardInfoList.addAll(bankCardInfoLists);
        notifyDataSetChanged();
    }
}
