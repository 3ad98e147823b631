/*
 * Lists bank cards in payee_menu_item rows. Clicks go to the listener passed to each holder when
 * it is created, and the owner maps the clicked position back to a card with getBankList. setData
 * stores the caller's list itself instead of a copy.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.PayeeBankListViewHolder;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;

import java.util.ArrayList;
import java.util.List;

public class PayeeListDialogAdapter extends RecyclerView.Adapter<PayeeBankListViewHolder> {
    private final LayoutInflater inflater;
    private List<ReimBankListBean> bankList=new ArrayList<>();
    private OnItemClickListener listener;
    public PayeeListDialogAdapter(Context context) {
        inflater=LayoutInflater.from(context);
    }

    /**
     * Set this before holders are created, because each holder receives the listener only in
     * onCreateViewHolder.
     */
    public void addListener(OnItemClickListener listener){
        this.listener=listener;
    }


    @Override
    public PayeeBankListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.payee_menu_item, parent, false);
        PayeeBankListViewHolder holder = new PayeeBankListViewHolder(itemView);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PayeeBankListViewHolder holder, int position) {
        holder.bindData(bankList.get(position));
    }

    @Override
    public int getItemCount() {
        // setData may store null, so the count treats a null list as empty.
        return bankList==null ? 0 : bankList.size();
    }

    public void setData(List<ReimBankListBean> bankList) {
        this.bankList=bankList;
        notifyDataSetChanged();
    }

    /**
     * 通过选项获取数据
     */
    public ReimBankListBean getBankList(int position) {
        // There is no guard here. A null list or an out-of-range position throws.
        return  bankList.get(position);
    }
}
