/*
 * Fills the approval header with the submitter name, the total day count with a 天 suffix and the
 * total amount with a 元 suffix, or clears all three views when no audit bean is given.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApprovalCalendarBean;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

/**
 * 审批头部信息
 *
 */
public class PatrolApprovalHeaderViewHolder extends DTBaseViewHolder {

    /**
     * 提交人值视图
     */
    private TextView submitterValueView;

    /**
     * 所有天数值
     */
    private TextView allDayValueView;

    /**
     * 所有金额值
     */
    private TextView allPriceValueView;


    public PatrolApprovalHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
        submitterValueView = itemView.findViewById(R.id.item_patrol_ah_submitter_value_view);
        allDayValueView = itemView.findViewById(R.id.item_patrol_ah_all_day_value_view);
        allPriceValueView = itemView.findViewById(R.id.item_patrol_ah_all_price_value_view);
    }

    public void setData(ApprovalCalendarBean.DataBean.DtModelBean.CalendarAuditDTOBean bean) {
        // A null bean blanks the three views, so a recycled holder does not keep the previous
        // header.
        if (bean == null) {
            submitterValueView.setText("");
            allDayValueView.setText("");
            allPriceValueView.setText("");
            return;
        }
        submitterValueView.setText(bean.getUserName());
        allDayValueView.setText(String.format("%s天", bean.getTotalDays()));
        // getTotalAmount must hold a parseable decimal string, since Double.parseDouble throws on
        // null or other text; the parsed number then goes through DigitUtil.bigTwo before the 元
        // suffix is added.
        double totalAmount = Double.parseDouble(bean.getTotalAmount());
        String totalAmountStr = DigitUtil.bigTwo(totalAmount);
        allPriceValueView.setText(String.format("%s元", totalAmountStr));
    }

}
