/*
 * Shows one subsidy label-and-amount pair from a component's extra properties. Row taps become an
 * item click with id 2, gated by the click type fixed at construction.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * Des:补贴
 */
public class SubsidyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * 1 forwards every tap, 2 forwards taps only on rows whose bean allowed editing, and any other
     * value ignores taps.
     */
    private final int clickType;
    private TextView label;
    private TextView value;
    private OnMoreItemClickListener listener;
    private boolean canEdit;

    public SubsidyViewHolder(View itemView, int click) {
        super(itemView);
        clickType = click;
        label = (TextView) itemView.findViewById(R.id.label);
        value = (TextView) itemView.findViewById(R.id.value);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(DtComponentListBean.OtherpropJsonObjectBean bean) {
        String temp = bean.getLabel();
        // Appends a full-width colon, so "Meal" becomes "Meal：".
        label.setText(String.format("%s：", temp));
        temp = bean.getValue();
        // A non-empty amount is shown after BigDecimalUtils.format; an empty or null one shows
        // "0.00".
        if (!TextUtils.isEmpty(temp) && temp.length() > 0) {
            temp = BigDecimalUtils.format(temp);
            value.setText(temp);
        } else {
            value.setText("0.00");
        }
        // Stored for onClick; only click type 2 reads it.
        canEdit = bean.isCanEdit();
    }

    @Override
    public void onClick(View v) {
        switch (clickType) {
            case 1:
                if (listener != null) {
                    listener.onItemClick(2, getAdapterPosition());
                }
                break;
            case 2:
                if (canEdit && listener != null) {
                    listener.onItemClick(2, getAdapterPosition());
                }
                break;
            default:
        }
    }
}
