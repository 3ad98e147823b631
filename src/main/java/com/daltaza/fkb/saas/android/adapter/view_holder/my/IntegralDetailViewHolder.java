/*
 * Binds one row of a monthly points history: event type, creation time, order number after a
 * prefix, a signed point amount, and an icon loaded with Glide. The holder sets up no click
 * handling.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.IntegralForMonthBean;

public class IntegralDetailViewHolder extends RecyclerView.ViewHolder {
    private final TextView integralTypeTV;
    private final TextView integralOrderTV;
    private final TextView integralTimeTV;
    private final TextView integralMarkTV;
    private final ImageView integralIconIV;

    public IntegralDetailViewHolder(View itemView) {
        super(itemView);
        integralIconIV = itemView.findViewById(R.id.integral_icon);
        integralTypeTV = itemView.findViewById(R.id.integral_type);
        integralOrderTV = itemView.findViewById(R.id.integral_order_no);
        integralTimeTV = itemView.findViewById(R.id.integral_time);
        integralMarkTV = itemView.findViewById(R.id.integral_mark);
    }

    public void bindData(IntegralForMonthBean.DataBean.MyPointDetailVoBean.PersonalPointsDetailVosBean messageBean) {
        integralTypeTV.setText(messageBean.getEventTypeDesc());
        integralTimeTV.setText(DateUtil.formatDate("yyyy.MM.dd HH:mm", messageBean.getDataCreateTime()));
        // The order number is shown after a fixed prefix, so a null number prints as null.
        integralOrderTV.setText("单号：" + messageBean.getOrderNo());
        // Negative amounts already carry their minus sign and get color #313333. Zero and positive
        // amounts get a plus sign and color #33C7A3, so 5 shows +5, 0 shows +0 and -3 shows -3.
        if (messageBean.getPoints() < 0) {
            integralMarkTV.setTextColor(Color.parseColor("#313333"));
            integralMarkTV.setText(messageBean.getPoints() + "");
        } else {
            integralMarkTV.setTextColor(Color.parseColor("#33C7A3"));
            integralMarkTV.setText("+" + messageBean.getPoints());
        }

        // The icon is requested at 24 dp for both sides, converted through ScreenUtils.dip2px, so
        // Glide decodes it at that fixed square size whatever the source image is.
        Glide.with(itemView.getContext())
                .load(messageBean.getUrl())
                .override(ScreenUtils.dip2px(itemView.getContext(), 24), ScreenUtils.dip2px(itemView.getContext(), 24))
                .into(integralIconIV);

    }
}
