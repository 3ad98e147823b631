/*
 * Shows a fee-info section title in bold with an icon; tapping the icon opens the fee info create
 * screen with the date string and clock-in flag stored on this holder. setDateStr and setClockIn
 * should be called while binding, because onClick reads whatever they last stored, and dateStr is
 * null if it was never set.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

/**
 * 费用信息标题视图
 *
 */
public class PatrolFeeInfoTitleViewHolder extends DTBaseViewHolder implements View.OnClickListener {

    private TextView feeTextView;
    private ImageView iconView;
    /**
     * Passed unchanged to the create screen; false until setClockIn is called.
     */
    private boolean isClockIn = false;
    /**
     * 日期字符串
     */
    private String dateStr;

    public PatrolFeeInfoTitleViewHolder(@NonNull final View itemView) {
        super(itemView);
        feeTextView = itemView.findViewById(R.id.item_pfi_text_view);
        feeTextView.getPaint().setFakeBoldText(true);//文字加粗
        iconView = itemView.findViewById(R.id.item_pfi_icon_view);
        iconView.setOnClickListener(this);
    }

    /**
     * 日期字符串
     *
     * @param dateStr
     */
    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Re-anchors the title to the top and bottom of the parent and to the end of the color view,
     * then applies the given top and bottom margins, all by changing the existing layout params
     * object in place.
     */
    public void changeViewParams(int topMargin, int bottomMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) feeTextView.getLayoutParams();
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.startToEnd = R.id.item_pfi_color_view;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
    }

    /**
     * 是否显示iconView
     *
     * @param show
     */
    public void showIconView(boolean show) {
        if (show) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    public void setClockIn(boolean clockIn) {
        isClockIn = clockIn;
    }

    /**
     * Only iconView is registered with this listener in the constructor.
     */
    @Override
    public void onClick(View view) {
        JumpActivityUtils.jumpFeeInfoCreate(itemView.getContext(), dateStr, isClockIn);
    }
}
