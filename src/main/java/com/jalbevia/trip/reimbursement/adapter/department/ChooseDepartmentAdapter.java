/*
 * Shows all selectable departments as one row, built by ChooseDepartmentContentViewHolder, which
 * is given the whole content list and the check listener. headList is never displayed here; it is
 * only kept so that a removal from the header side can be applied to both lists. Every view type
 * inflates the same layout.
 */
package com.jalbevia.trip.reimbursement.adapter.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.department.content.ChooseDepartmentContentViewHolder;
import com.jalbevia.trip.reimbursement.adapter.department.content.DepartmentContentHolder;
import com.jalbevia.trip.reimbursement.adapter.department.head.DepartmentHeadViewHolder;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;

import java.util.List;

public class ChooseDepartmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DepartmentHeadViewHolder.DepartmentDeleteListener {

    private final LayoutInflater layoutInflater;
    private Context context;
    DepartmentContentHolder.CheckedChangedListener listener;
    private List<MainEntity> contentList;
    private List<MainEntity> headList;

    public ChooseDepartmentAdapter(Context context, DepartmentContentHolder.CheckedChangedListener listener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = layoutInflater.inflate(R.layout.rts_item_choose_department_content, viewGroup, false);
        return new ChooseDepartmentContentViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ChooseDepartmentContentViewHolder) viewHolder).onBindData(this.contentList, this.listener);
    }

    @Override
    public int getItemCount() {
        // There is only ever one row, and it holds the whole list, even when contentList is still
        // null.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Stores the caller's list by reference rather than copying it, so later edits by the caller
     * show up at the next rebind.
     */
    public void addContentList(List<MainEntity> list) {
        this.contentList = list;
        notifyDataSetChanged();
    }

    public void addHeadList(List<MainEntity> headList) {
        this.headList = headList;
        notifyDataSetChanged();
    }


    @Override
    public void onHeandDeleteListener(MainEntity mainEntity, int position) {
        mainEntity.setFlg(false);

        MainEntityUtils.containsDelete(this.headList, mainEntity);
        MainEntityUtils.changeTypeContentList(this.contentList, mainEntity);

        this.notifyItemChanged(0);
    }


}
