/*
 * Binds a hotel order row and, once per holder, hides a spacer beside the hotel name when the name
 * is wide. The constructor registers a global layout listener on the name view. After the first
 * layout pass, the listener measures the name and hides the spacer if the name reaches the 179
 * threshold scaled by ScreenUtils.dip2px. bindData fills the text fields and status, and the
 * selection overload and click codes (1 for the check area, 2 for the row) work as in the other
 * order holders.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.order_view_holder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.evtevia.trip.utils.ScreenUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.StatusUtils;

/**
 * 酒店
 */
public class HotelNew extends BaseViewHolder implements View.OnClickListener {
    private final TextView orderNum;
    private final TextView hotel_name;
    private final TextView in_time;
    private final TextView amount;
    private final CheckedTextView checkTV;
    private final TextView status;
    private final TextView outTime;
    private final TextView occupant;
    private final ImageView rightIv;
    private final View ziyingPaddingView;

    public HotelNew(final View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        hotel_name = itemView.findViewById(R.id.hotel_name);
        in_time = itemView.findViewById(R.id.in_time);
        amount = itemView.findViewById(R.id.amount);
        checkTV = itemView.findViewById(R.id.check_bill);
        status = itemView.findViewById(R.id.status);
        status.setVisibility(View.VISIBLE);
        outTime = itemView.findViewById(R.id.out_time);
        occupant = itemView.findViewById(R.id.occupant);
        rightIv = itemView.findViewById(R.id.right_iv);
        ziyingPaddingView = itemView.findViewById(R.id.ziying_padding_view);
        final ViewTreeObserver observer = hotel_name.getViewTreeObserver();
        // The spacer is shown by default; only the layout check below can hide it.
        ziyingPaddingView.setVisibility(View.VISIBLE);
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The observer is fetched again because the one captured at construction may no
                // longer be alive once the view is attached, and removing a listener from a dead
                // observer throws.
                ViewTreeObserver current = hotel_name.getViewTreeObserver();
                if (current.isAlive()) {
                    // The listener removes itself first, so the check runs once. Later bindings
                    // with a different name length are not re-measured, and the spacer stays as
                    // the first layout left it.
                    current.removeOnGlobalLayoutListener(this);
                    int measuredWidth = hotel_name.getMeasuredWidth(); //获取店名的宽度
                    if (measuredWidth >= ScreenUtils.dip2px(itemView.getContext(), 179)) {
                        ziyingPaddingView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean dataBean) {
        orderNum.setText(dataBean.getOrderId());
        hotel_name.setText(dataBean.getOrderName());
        in_time.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(dataBean.getStartDate()));
        outTime.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(dataBean.getEndDate()));
        // The amount text goes through Double.toString before BigDecimalUtils.format, the same
        // path as in the flight row.
        String s = BigDecimalUtils.format(Double.toString(dataBean.getAmount()));
        amount.setText(s);
        StatusUtils.getMyOrderStatus(dataBean.getOrderStatus(), status);
        occupant.setText(dataBean.getPassengerName());
    }

    @Override
    public void bindData(SGCCTripOrderBean.DataBean.ListBean bean, boolean isSelect, boolean isShowSelect) {
        bindData(bean);
        status.setVisibility(View.GONE);
        rightIv.setVisibility(View.GONE);
        // Selection mode connects the check area to onClick and sets the box from isSelect.
        if (isShowSelect) {
            itemView.findViewById(R.id.check_urgency_layout).setOnClickListener(this);
            checkTV.setChecked(isSelect);
            checkTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Code 1 is the check area and 2 is the rest of the row.
        if (view.getId() == R.id.check_urgency_layout) {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            if (moreItemClickListener != null) moreItemClickListener.onItemClick(2, getAdapterPosition());
            else if (listener != null) listener.onItemClick(view, getAdapterPosition());
        }
    }
}
