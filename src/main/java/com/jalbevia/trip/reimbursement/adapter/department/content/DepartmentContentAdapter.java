/*
 * Turns a list of MainEntity items into checkable rows for choosing departments. setBindData swaps
 * in the list and the checked-change listener and then redraws every row. Each bind passes the
 * entity and the current listener to a DepartmentContentHolder, which flips the entity's flag
 * itself when tapped.
 */
package com.jalbevia.trip.reimbursement.adapter.department.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

/**
 * 选择部门内容适配器
 */
public class DepartmentContentAdapter extends RecyclerView.Adapter<DepartmentContentHolder> {
    Context context;
    private final LayoutInflater inflater;
    private List<MainEntity> contentList;
    private DepartmentContentHolder.CheckedChangedListener listener;
    private DepartmentContentHolder contentHolder;

    public DepartmentContentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DepartmentContentHolder onCreateViewHolder(ViewGroup viewGroup, int postiton) {
        View view = inflater.inflate(R.layout.rts_choose_department_content_select, viewGroup, false);
        contentHolder = new DepartmentContentHolder(view);
        return contentHolder;
    }

    @Override
    public void onBindViewHolder(DepartmentContentHolder viewHolder, int position) {
        // Null entries are left unbound. get is reached only for positions below getItemCount, so
        // a null list is never indexed here.
        MainEntity entity = contentList.get(position);
        if (entity != null) {
            viewHolder.setBindView(entity);
            // The listener is set again on every bind because holders are recycled across
            // positions, and setBindData may have replaced the listener.
            viewHolder.setCheckedChangedListenerListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }

    public void setBindData(List<MainEntity> contentList, DepartmentContentHolder.CheckedChangedListener listener) {
        this.contentList = contentList;
        this.listener = listener;
        // Redraws every row without item diffing. Because the list reference is kept, entities
        // changed elsewhere show up after the next notify.
        notifyDataSetChanged();
    }
}
