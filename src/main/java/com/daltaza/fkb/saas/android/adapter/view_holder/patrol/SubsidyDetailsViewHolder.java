/*
 * Binds a day's meal and public subsidy amounts into a row whose label and two value views are
 * drawn in synthetic bold. The constructor looks up and styles the views once, and
 * setSubsidyAmount fills the values on each bind, blanking them when no bean is given.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;

/**
 * 补贴明细（包括餐补和公补）
 */
public class SubsidyDetailsViewHolder extends DTBaseViewHolder {

    /**
     * 餐补
     */
    private TextView foodValueView;
    /**
     * 公补
     */
    private TextView otherValueView;

    public SubsidyDetailsViewHolder(View itemView) {
        super(itemView);
        TextView label = itemView.findViewById(R.id.item_patrol_sd_label_view);
        // Fake bold makes the paint imitate a bold weight without a bold typeface.
        label.getPaint().setFakeBoldText(true);

        foodValueView = itemView.findViewById(R.id.item_patrol_sd_food_value_view);
        foodValueView.getPaint().setFakeBoldText(true);

        otherValueView = itemView.findViewById(R.id.item_patrol_sd_other_value_view);
        otherValueView.getPaint().setFakeBoldText(true);
    }

    /**
     * 设置补贴
     */
    public void setSubsidyAmount(DayClockInDetailBean bean){
        // A null bean clears both values so a reused row does not keep amounts from an earlier
        // bind.
        if (null == bean){
            foodValueView.setText("");
            otherValueView.setText("");
        }else {
            foodValueView.setText(bean.getFoodFee());
            otherValueView.setText(bean.getPublicFee());
        }

    }
}
