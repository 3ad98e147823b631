/*
 * Holds one car-number chip: a text with the car number and a delete icon whose clicks are sent
 * back through DepartmentDeleteListener. The adapter must call setBindData and
 * setDepartmentDeleteListener on each bind. onClick then passes the stored entity and the position
 * captured at that bind.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

public class CarNumberHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvName;
    private ImageView iv_delete;
    private MainEntity entity;
    /**
     * Set only by setBindData, so it is the position as of the last bind, not a live adapter
     * position.
     */
    private int postition;
    private DepartmentDeleteListener departmentDeleteListener;


    public void setDepartmentDeleteListener(DepartmentDeleteListener departmentDeleteListener) {
        this.departmentDeleteListener = departmentDeleteListener;
    }

    public CarNumberHeadViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        tvName = itemView.findViewById(R.id.tvName);
        iv_delete = itemView.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    public void setBindData(MainEntity entity, int postition) {
        this.postition = postition;
        this.entity = entity;
        if (entity != null) {
            tvName.setText(entity.getCarNo());
            // Type "2" hides the delete icon and any other value shows it. Both branches set
            // visibility because holders are reused. getType() must not be null here, or equals
            // throws.
            if (entity.getType().equals("2")) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_delete) {
            // With no listener set, a tap on the icon does nothing.
            if (departmentDeleteListener != null)
                departmentDeleteListener.onHeandDeleteListener(entity, postition);
        }
    }

    /**
     * Receives the entity and bound position of the chip whose delete icon was tapped.
     */
    public interface DepartmentDeleteListener {
        public void onHeandDeleteListener(MainEntity entity, int position);
    }
}
