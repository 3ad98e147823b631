/*
 * Shows one department as a name, a check mark on the selected row, and a drill-in view that
 * appears only when the department carries child data. Taps on the name or the check mark report
 * type 1, and a tap on the drill-in view reports type 2, each with the adapter position. The two
 * types let the caller tell selecting a department apart from opening it.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.List;

/**
 * describe :选择部门adapter
 */
public class SelectDepViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView depName;
    final View intoView;
    final CheckedTextView checkedTV;
    private OnMoreItemClickListener listener;

    public SelectDepViewHolder(View itemView) {
        super(itemView);
        depName = itemView.findViewById(R.id.dep_name);
        depName.setOnClickListener(this);
        intoView = itemView.findViewById(R.id.select_into);
        intoView.setOnClickListener(this);
        checkedTV = itemView.findViewById(R.id.tv_check_user_id);
        checkedTV.setOnClickListener(this);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param dataBean       数据源
     * @param selectPosition 选中项位置
     */
    public void bindData(DepartmentBean.DataBean dataBean, int selectPosition) {
        // Only the row whose live adapter position equals selectPosition is checked, and every
        // other row is explicitly unchecked.
        if (getAdapterPosition() == selectPosition) {
            checkedTV.setChecked(true);
        } else {
            checkedTV.setChecked(false);
        }
        // data starts as null so that, if reading the name throws, the finally block still hides
        // the drill-in view before the exception propagates.
        List data = null;
        try {
            depName.setText(dataBean.getDeptName());
            data = dataBean.getData();
        } finally {
            // Only null hides the view, so a department with an empty child list still shows the
            // drill-in view.
            if (data != null) {
                intoView.setVisibility(View.VISIBLE);
            } else {
                intoView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                // Name and check mark taps share type 1, so both count as picking this department.
                case R.id.dep_name:
                case R.id.tv_check_user_id:
                    listener.onItemClick(1, getAdapterPosition());
                    break;
                case R.id.select_into:
                    listener.onItemClick(2, getAdapterPosition());
                    break;
            }
        }
    }
}
