/*
 * Fills the grid in the head row with the chosen entities, one chip per entity. Each bind passes
 * the chip its entity, its position and the delete listener, so a delete click reaches the outer
 * adapter.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.head;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

class AssetNumberHeadAdapter extends RecyclerView.Adapter<AssetNumberHeadViewHolder> {
    private final LayoutInflater inflater;
    List<MainEntity> headList;
    AssetNumberHeadViewHolder.DepartmentDeleteListener listener;

    public AssetNumberHeadAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AssetNumberHeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View headSelectView = inflater.inflate(R.layout.rts_choose_department_head_select, parent, false);
        return new AssetNumberHeadViewHolder(headSelectView);
    }

    /**
     * The position is stored in the holder so the delete callback can report it.
     */
    @Override
    public void onBindViewHolder(AssetNumberHeadViewHolder holder, int postition) {
        MainEntity entity = headList.get(postition);
        if (entity != null) {
            holder.setBindData(entity,postition);
            holder.setDepartmentDeleteListener(listener);
        }
    }


    @Override
    public int getItemCount() {
        return headList == null ? 0 : headList.size();
    }

    /**
     * Replaces the list reference and listener together and redraws every chip; a null list gives
     * zero chips.
     */
    public void setBindData(List<MainEntity> headList, AssetNumberHeadViewHolder.DepartmentDeleteListener listener) {
        this.headList = headList;
        this.listener = listener;
        notifyDataSetChanged();
    }
}
