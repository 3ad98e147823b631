/*
 * Shows one department row: a name, plus an image used as a check mark that is chosen from the
 * entity's isFlg value at bind time. A tap anywhere on the root view flips isFlg on the bound
 * entity. It then reports the entity and its new value to the listener that the adapter set.
 */
package com.jalbevia.trip.reimbursement.adapter.department.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;

/**
 * 选择部门 内容 适配 RecyclerView.Adapter(viewHolder)
 */
public class DepartmentContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private View rootView;
    private TextView tvName;
    private ImageView cbCheckBox;
    private CheckedChangedListener listener;
    MainEntity entity;

    public DepartmentContentHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public void setCheckedChangedListenerListener(CheckedChangedListener listener) {
        this.listener = listener;
    }

    private void initView(View itemView) {
        rootView = itemView.findViewById(R.id.root_view);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        cbCheckBox = (ImageView) itemView.findViewById(R.id.ivCheckBox);
        rootView.setOnClickListener(this);
    }

    public void setBindView(MainEntity entity) {
        this.entity = entity;
        tvName.setText(entity.getName());
        // A green icon means true and an empty icon means false. Both branches set an image, so a
        // recycled holder never keeps the old icon.
        if (entity.isFlg()) {
            cbCheckBox.setImageResource(R.drawable.mutil_green_select_icon);
        } else {
            cbCheckBox.setImageResource(R.drawable.mutil_empty_select_icon);
        }
    }

    @Override
    public void onClick(View v) {
        // 当前 rootView被点击了
        if (listener != null && entity != null) {
            if (entity.isFlg()) {
                entity.setFlg(false);
            } else {
                entity.setFlg(true);
            }
            // The icon is not redrawn here and changes only when the adapter rebinds this row.
            // Example: isFlg false, tap, isFlg becomes true, and the listener gets (entity, true).
            listener.onCheckedChanged(entity, entity.isFlg());
        }
    }

    /**
     * 选择部门时候内容 - 选项发生改变回调
     */
    public interface CheckedChangedListener {

        void onCheckedChanged(MainEntity mainEntity, boolean isFlag);
    }
}
