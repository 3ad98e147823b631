/*
 * Shows a cost-allocation row. The constructor styles the two label views and hides the WBS row;
 * setData maps the cost type code to a label and shows the WBS row with the extra info text when
 * there is some.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.DayClockInDetailBean;

/**
 * 成本分配数据绑定
 */
public class PatrolCostAllocationViewHolder extends DTBaseViewHolder {

    /**
     * 成本分配类型的值
     */
    private TextView costTypeContentView;
    /**
     * Shows costTypeAddInfo; it lives inside wbsLayout, so it is only seen while that row is
     * visible.
     */
    private TextView wbsContentView;
    private LinearLayout wbsLayout;

    public PatrolCostAllocationViewHolder(@NonNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        TextView costTypeLabelView = itemView.findViewById(R.id.tv_cost_type_label);
        costTypeLabelView.setTextColor(context.getResources().getColor(R.color.color_313333));
        costTypeLabelView.setTextSize(16);
        costTypeLabelView.setText("成本分配");
        costTypeContentView = itemView.findViewById(R.id.tv_cost_type_content);
        costTypeContentView.setGravity(Gravity.END);
        TextView wbsLabelView = itemView.findViewById(R.id.tv_wbs_label);
        wbsLabelView.setTextColor(context.getResources().getColor(R.color.color_313333));
        wbsLabelView.setTextSize(16);
        wbsLabelView.setText("WBS");
        wbsContentView = itemView.findViewById(R.id.tv_wbs_content);
        wbsContentView.setGravity(Gravity.END);
        wbsLayout = itemView.findViewById(R.id.wbs_layout);
        // Stays hidden until setData finds non-empty extra info.
        wbsLayout.setVisibility(View.GONE);
    }

    /**
     * 成本分配数据绑定
     */
    public void setData(DayClockInDetailBean detailBean) {
        // A null bean returns at once, so every view keeps what it showed for the previous item.
        if (detailBean == null) return;
        //成本分配类型
        String costType = detailBean.getCostType();
        if (TextUtils.isEmpty(costType)) {
            costTypeContentView.setText("");
        } else {
            /**
             * 1-成本中心，2-wbs，3-内部订单号，4-成本中心&wbs，5-成本中心&内部订单号
             */
            switch (costType) {
                // Codes outside 1 to 5 match no case and leave the previous label text in place;
                // codes 3, 4 and 5 do not touch wbsLayout here.
                case "1":
                    costTypeContentView.setText("成本中心");
                    wbsLayout.setVisibility(View.GONE);
                    break;
                case "2":
                    costTypeContentView.setText("WBS");
                    wbsLayout.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    costTypeContentView.setText("内部订单号");
                    break;
                case "4":
                    costTypeContentView.setText("成本中心&WBS");
                    break;
                case "5":
                    costTypeContentView.setText("成本中心&内部订单号");
                    break;
            }
        }

        // This check runs after the switch and sets wbsLayout again, so the row's final visibility
        // depends only on whether costTypeAddInfo is empty; for example costType "2" with empty
        // extra info ends up hidden.
        String costTypeAddInfo = detailBean.getCostTypeAddInfo();
        if (TextUtils.isEmpty(costTypeAddInfo)) {
            wbsLayout.setVisibility(View.GONE);
        } else {
            wbsLayout.setVisibility(View.VISIBLE);
        }
        wbsContentView.setText(costTypeAddInfo);
    }
}
