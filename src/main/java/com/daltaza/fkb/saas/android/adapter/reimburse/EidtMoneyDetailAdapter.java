/*
 * Feeds a RecyclerView with MuiltItemBean rows, each inflated from edit_money_layout and filled by
 * EditMoneyDetailViewHolder. Rows only accumulate: addData appends to the backing list and
 * redraws, and nothing here ever removes an item.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.EditMoneyDetailViewHolder;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.util.ArrayList;
import java.util.List;

public class EidtMoneyDetailAdapter extends RecyclerView.Adapter<EditMoneyDetailViewHolder>{
    final LayoutInflater inflater;
    final ReimbursementManager instance;
    List<MuiltItemBean> actTypes=new ArrayList<>();
    public EidtMoneyDetailAdapter(Context context) {
        inflater=LayoutInflater.from(context);
        instance = ReimbursementManager.getInstance();


    }

    @NonNull
    @Override
    public EditMoneyDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=inflater.inflate(R.layout.edit_money_layout,parent,false);
        EditMoneyDetailViewHolder holder=new EditMoneyDetailViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull EditMoneyDetailViewHolder holder, int position) {
        // The position maps straight onto actTypes because this adapter has no header or extra
        // rows.
        holder.bindData(actTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return actTypes.size();
    }

    /**
     * Appends after the rows already held, so passing the same list twice shows every item twice.
     * notifyDataSetChanged rebinds all visible rows, not only the new ones.
     */
    public void addData(List<MuiltItemBean> bean){
        actTypes.addAll(bean);
        notifyDataSetChanged();
    }
}
