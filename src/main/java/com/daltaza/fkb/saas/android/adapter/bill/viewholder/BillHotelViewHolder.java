/*
 * Binds a hotel expense row, the holder the adapter uses for fee type 5. It shows the fee detail
 * name with a refund marker, amount, owner, picture upload state, invoice check icon, check-in and
 * check-out dates and hotel name. Each optional part hides its whole layout when the value is
 * missing, so a recycled row never shows leftovers. Clicks on the row or on the checkbox reach the
 * adapter's listener with code 2 or 1 and the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.bill.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

import java.util.Date;

public class BillHotelViewHolder extends BillBaseViewHolder implements View.OnClickListener {

    private final TextView costType;
    private final TextView costAmount;
    private final ImageView realFlagIV;
    private final CheckedTextView check;
    final TextView name;
    private final TextView orderStatus;
    private final View hotelNameLayout;
    private final View reimPersonLayout;
    private final View inTimeLayout;
    private final View outTimeLayout;
    private final TextView hotelName;
    private final TextView inTime;
    private final TextView outTime;

    public BillHotelViewHolder(View itemView, boolean isVisibleStatus) {
        super(itemView, isVisibleStatus);
        costType = itemView.findViewById(R.id.bill_cost);
        costAmount = itemView.findViewById(R.id.cost_amount);
        realFlagIV = itemView.findViewById(R.id.real_flag_icon);
        itemView.findViewById(R.id.content_layout).setOnClickListener(this);
        check = itemView.findViewById(R.id.check_bill);
        check.setOnClickListener(this);
        name = itemView.findViewById(R.id.cost_name);
        orderStatus = itemView.findViewById(R.id.order_status);
        hotelNameLayout = itemView.findViewById(R.id.hotel_name_layout);
        reimPersonLayout = itemView.findViewById(R.id.reim_person_layout);
        inTimeLayout = itemView.findViewById(R.id.in_time_layout);
        outTimeLayout = itemView.findViewById(R.id.out_time_layout);
        hotelName = itemView.findViewById(R.id.hotel_name);
        inTime = itemView.findViewById(R.id.in_time);
        outTime = itemView.findViewById(R.id.out_time);
        // Hides the checkbox for the holder's whole life; the adapter chooses this at creation
        // time.
        if (!isVisibleStatus) {
            check.setVisibility(View.GONE);
        }
    }

    public void bindData(CostListBean.DataBean.ResultBean bean, boolean contains) {
        //类型
        costType.setText("");
        String reimType = bean.getRegressionFlag();
        // Only a flag equal to 退票 appends the marked suffix; any other or empty flag shows the
        // plain name.
        if (!TextUtils.isEmpty(reimType) && "退票".equalsIgnoreCase(reimType)) {
            costType.setText(Html.fromHtml(bean.getFeeDetailName() + "<font color=\"#c62828\">(退票)</font>"));
        } else {
            costType.setText(bean.getFeeDetailName());
        }
        // 金额
        String amount = BigDecimalUtils.format(Double.toString(bean.getAmountDouble()));
        costAmount.setText(amount);
        check.setChecked(contains);
        if (TextUtils.isEmpty(bean.getOwnerUserName())) {
            reimPersonLayout.setVisibility(View.GONE);
        } else {
            reimPersonLayout.setVisibility(View.VISIBLE);
            name.setText(bean.getOwnerUserName());
        }
        int imgStatus = bean.getImgStatus();
        // -1 hides the picture status; 1 and every other value choose between the two status
        // strings.
        if (imgStatus == -1) {
            orderStatus.setVisibility(View.GONE);
        } else {
            orderStatus.setVisibility(View.VISIBLE);
            if (imgStatus == 1) {
                orderStatus.setText(itemView.getContext().getString(R.string.dt_cost_pic_updata));
            } else {
                orderStatus.setText(itemView.getContext().getString(R.string.dt_cost_pic_no_updata));
            }
        }
        // 验真状态
        setBgAndRealFlag(realFlagIV, bean.getInvoiceRealFlag());
        // 入住时间
        if (bean.getCheckIn() > 0) {
            inTimeLayout.setVisibility(View.VISIBLE);
            String replace = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getCheckIn())).replace("00:00", "");
            inTime.setText(replace);
        } else {
            inTimeLayout.setVisibility(View.GONE);
        }
        // 退房时间
        if (bean.getCheckOut() > 0) {
            outTimeLayout.setVisibility(View.VISIBLE);
            String replace = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getCheckOut())).replace("00:00", "");
            outTime.setText(replace);
        } else {
            outTimeLayout.setVisibility(View.GONE);
        }
        //酒店名称
        if (TextUtils.isEmpty(bean.getHotelName())) {
            hotelNameLayout.setVisibility(View.GONE);
        } else {
            hotelNameLayout.setVisibility(View.VISIBLE);
            hotelName.setText(bean.getHotelName());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks do nothing. Code 2 means the whole row and 1 the checkbox;
        // the position can be RecyclerView.NO_POSITION during a pending layout.
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.content_layout://整体
                listener.onItemClick(2, getAdapterPosition());
                break;
            case R.id.check_bill://多选框
                listener.onItemClick(1, getAdapterPosition());
                break;
        }
    }
}
