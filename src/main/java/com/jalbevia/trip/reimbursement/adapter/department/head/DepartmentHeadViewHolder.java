/*
 * Shows one head entry with its name and a delete icon, and remembers the entity and position from
 * the last bind. Only the delete icon has a click listener. A tap reports the remembered entity
 * and position to the DepartmentDeleteListener, and does nothing when no listener is set.
 */
package com.jalbevia.trip.reimbursement.adapter.department.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

/**
 * 选择部门界面头部 item   RecyclerView.Adapter(viewHolder)
 */
public class DepartmentHeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvName;
    private ImageView iv_delete;
    private DepartmentDeleteListener departmentDeleteListener;
    /**
     * The position is captured at bind time rather than read from the adapter on click.
     */
    private int postition;
    private MainEntity entity;

    public void setDepartmentDeleteListener(DepartmentDeleteListener departmentDeleteListener) {
        this.departmentDeleteListener = departmentDeleteListener;
    }

    public DepartmentHeadViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    public void setBindData(MainEntity entity, int postition) {
        this.postition = postition;
        this.entity = entity;
        // A null entity leaves the previous name on screen, although the stored entity and
        // position are still replaced.
        if (entity != null) {
            tvName.setText(entity.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // The id check ties this handler to iv_delete, even though the whole holder acts as the
        // click listener.
        if (v.getId() == R.id.iv_delete) {
            if (departmentDeleteListener != null) {
                departmentDeleteListener.onHeandDeleteListener(entity, postition);
            }
        }
    }

    /**
     * 选择部门界面、顶部列表删除
     */
    public interface DepartmentDeleteListener {

        void onHeandDeleteListener(MainEntity entity, int postition);
    }
}
