/*
 * Common base for the bill list row holders. The adapter passes in the click listener through
 * setListener right after construction, each subclass fills its row in bindData, and
 * setBgAndRealFlag shows the invoice check icon.
 */
package com.daltaza.fkb.saas.android.adapter.bill.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

public abstract class BillBaseViewHolder extends RecyclerView.ViewHolder {

    protected OnMoreItemClickListener listener;

    public void setListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.listener = onMoreItemClickListener;
    }

    public BillBaseViewHolder(View itemView, boolean isVisibleStatus) {
        super(itemView);
    }

    public abstract void bindData(CostListBean.DataBean.ResultBean bean, boolean contains);

    /**
     * 设置发票真伪标识
     */
    protected void setBgAndRealFlag(ImageView realFlagIV, int invoiceRealFlag) {
        // Made visible first so that a recycled row whose icon was hidden shows it again. Flag 1
        // shows the pass icon, 2 the refuse icon, and any other value hides the icon.
        realFlagIV.setVisibility(View.VISIBLE);
        switch (invoiceRealFlag) {
            case 1://正常
                realFlagIV.setImageResource(R.drawable.system_check_pass_icon);
                break;
            case 2://拒绝
                realFlagIV.setImageResource(R.drawable.system_check_refuse_icon);
                break;
            default:
                realFlagIV.setVisibility(View.GONE);
        }

    }
}
