/*
 * Shows one cost-centre option as its name, followed by its code in full-width brackets, plus a
 * check mark on the selected row. Taps are reported as type 1 with the adapter position. The
 * drill-in view is hidden at construction, and only the name view gets this holder as its click
 * listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

/**
 * describe :选择报账单顶  即成本中心 选择
 * <p>
 */
public class SelectCostCenterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView depName;
    final View intoView;
    final CheckedTextView checkedTV;
    private OnMoreItemClickListener listener;

    public SelectCostCenterViewHolder(View itemView) {
        super(itemView);
        depName = itemView.findViewById(R.id.dep_name);
        depName.setOnClickListener(this);
        intoView = itemView.findViewById(R.id.select_into);
        intoView.setVisibility(View.GONE);
        checkedTV = (CheckedTextView) itemView.findViewById(R.id.tv_check_user_id);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyCommonBean.DataBean.ListBean dataBean, int selectPosition) {
        //名称拼接  “项目”(code)
        StringBuffer buffer = new StringBuffer();

        // Compares the live adapter position with the selectPosition the adapter passes, so only
        // the row at that position is checked.
        if (getAdapterPosition() == selectPosition) {
            checkedTV.setChecked(true);
        } else {
            checkedTV.setChecked(false);
        }

        buffer.append(dataBean.getName());
        // Example: name "Sales" with code "S01" shows "Sales（S01）", and a null or empty code shows
        // just "Sales".
        if (!TextUtils.isEmpty(dataBean.getCode())) {
            buffer.append("（");
            buffer.append(dataBean.getCode());
            buffer.append("）");
        }

        depName.setText(buffer.toString());
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Every id listed here leads to the same type-1 event.
            switch (v.getId()) {
                case R.id.dep_name:
                case R.id.select_into:
                case R.id.tv_check_user_id:
                    listener.onItemClick(1, getAdapterPosition());
                    break;
            }
        }
    }
}
