/*
 * Shows one chosen entity as a chip with its code and a delete icon. A click on the icon sends the
 * bound entity and position to DepartmentDeleteListener, and entities of type "2" get no delete
 * icon.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

public class AssetNumberHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvName;
    private ImageView iv_delete;
    private MainEntity entity;
    /**
     * Position given at bind time; it is passed back unchanged in the delete callback.
     */
    private int postition;
    private DepartmentDeleteListener departmentDeleteListener;

    public void setDepartmentDeleteListener(DepartmentDeleteListener departmentDeleteListener) {
        this.departmentDeleteListener = departmentDeleteListener;
    }

    public AssetNumberHeadViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        tvName = itemView.findViewById(R.id.tvName);
        iv_delete = itemView.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    /**
     * Only the code is shown, not the name; a null entity leaves the views as they were.
     */
    public void setBindData(MainEntity entity,int postition) {
        this.postition = postition;
        this.entity = entity;
        if (entity != null) {
            tvName.setText(entity.getCode());
            // Type "2" hides the delete icon, so those entries cannot be removed from this row;
            // any other type shows it.
            if (entity.getType().equals("2")) {
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface DepartmentDeleteListener {
        void onHeandDeleteListener(MainEntity entity, int postition);
    }

    /**
     * The id check keeps this handler to the delete icon; nothing happens while no listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            if (departmentDeleteListener != null) {
                departmentDeleteListener.onHeandDeleteListener(entity, postition);
            }
        }
    }
}
