/*
 * Binds the head list into DepartmentHeadViewHolder items, each a name with a delete icon.
 * setBindData replaces both the list and the delete listener and redraws all items. Each bind
 * passes the entity, its position and the listener to the holder, which reports the entity and
 * position back when its delete icon is tapped.
 */
package com.jalbevia.trip.reimbursement.adapter.department.head;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

/**
 * 选择部门标题布局适配器
 */
class DepartmentHeadAdapter extends RecyclerView.Adapter<DepartmentHeadViewHolder> {
    private final LayoutInflater inflater;
    List<MainEntity> headList;
    DepartmentHeadViewHolder.DepartmentDeleteListener listener;

    public DepartmentHeadAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DepartmentHeadViewHolder onCreateViewHolder(ViewGroup viewGroup, int postition) {
        View view = inflater.inflate(R.layout.rts_choose_department_head_select, viewGroup, false);
        return new DepartmentHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DepartmentHeadViewHolder viewHolder, int postition) {
        MainEntity entity = headList.get(postition);
        if (entity != null) {
            // The position is the one at bind time. The holder keeps it until its next bind, and
            // that is the value the delete listener receives.
            viewHolder.setBindData(entity, postition);
            viewHolder.setDepartmentDeleteListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return headList == null ? 0 : headList.size();
    }

    public void setBindData(List<MainEntity> headList, DepartmentHeadViewHolder.DepartmentDeleteListener listener) {
        this.headList = headList;
        this.listener = listener;
        notifyDataSetChanged();
    }
}
