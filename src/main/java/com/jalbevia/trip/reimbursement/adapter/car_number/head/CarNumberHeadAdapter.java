/*
 * Shows a list of MainEntity car-number chips in a RecyclerView, one CarNumberHeadViewHolder per
 * entry. The list and the delete listener arrive together through setBindData, which redraws every
 * row. onBindViewHolder then hands each non-null entity and the shared listener to its holder.
 * Until setBindData is called the list is null and the adapter reports zero items.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.head;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

import java.util.List;

class CarNumberHeadAdapter extends RecyclerView.Adapter<CarNumberHeadViewHolder> {
    private final LayoutInflater inflater;
    List<MainEntity> headList;

    CarNumberHeadViewHolder.DepartmentDeleteListener listener;

    public CarNumberHeadAdapter(Context context) {

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CarNumberHeadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = inflater.inflate(R.layout.rts_choose_department_head_select, viewGroup, false);
        return new CarNumberHeadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarNumberHeadViewHolder viewHolder, int postition) {
        // Null entries are skipped, so a recycled holder keeps whatever it last showed.
        MainEntity entity = headList.get(postition);

        if (entity != null) {
            viewHolder.setBindData(entity, postition);
            viewHolder.setDepartmentDeleteListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers the time before setBindData has supplied a list.
        return headList == null ? 0 : headList.size();
    }

    public void setBindData(List<MainEntity> headList, CarNumberHeadViewHolder.DepartmentDeleteListener listener) {
        this.headList = headList;
        this.listener = listener;
        // The whole list is replaced at once, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
