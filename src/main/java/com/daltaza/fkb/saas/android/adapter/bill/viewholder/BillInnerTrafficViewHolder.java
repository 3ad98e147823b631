/*
 * Binds an inner city traffic expense row, the holder the adapter uses for fee type 6. It shows
 * the fee detail name with a refund marker, amount, owner, picture upload state, invoice check
 * icon and a single start date. Clicks on the row or on the checkbox reach the adapter's listener
 * as code 2 or 1 together with the adapter position.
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

public class BillInnerTrafficViewHolder extends BillBaseViewHolder implements View.OnClickListener {

    private final TextView costType;
    private final TextView costAmount;
    private final ImageView realFlagIV;
    private final CheckedTextView check;
    final TextView name;
    private final TextView orderStatus;
    private final View reimPersonLayout;
    private final TextView startTime;
    private final View startTimeLayout;
    private final View middleLineView;

    public BillInnerTrafficViewHolder(View itemView, boolean isVisibleStatus) {
        super(itemView, isVisibleStatus);
        costType = itemView.findViewById(R.id.bill_cost);
        costAmount = itemView.findViewById(R.id.cost_amount);
        realFlagIV = itemView.findViewById(R.id.real_flag_icon);
        middleLineView = itemView.findViewById(R.id.middle_line_little);
        itemView.findViewById(R.id.content_layout).setOnClickListener(this);
        check = itemView.findViewById(R.id.check_bill);
        check.setOnClickListener(this);
        name = itemView.findViewById(R.id.cost_name);
        orderStatus = itemView.findViewById(R.id.order_status);
        reimPersonLayout = itemView.findViewById(R.id.reim_person_layout);
        startTimeLayout = itemView.findViewById(R.id.start_time_layout);
        // The start date text uses the in_time view id inside start_time_layout.
        startTime = itemView.findViewById(R.id.in_time);
        // Hides the checkbox for the holder's life when the adapter shows no selection boxes.
        if (!isVisibleStatus) {
            check.setVisibility(View.GONE);
        }
    }

    public void bindData(CostListBean.DataBean.ResultBean bean, boolean contains) {
        //类型
        costType.setText("");
        String reimType = bean.getRegressionFlag();
        // The marked suffix is added only when the flag equals 退票; otherwise the plain name is
        // shown.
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
        // -1 hides the picture status; 1 shows the uploaded text and every other value the
        // not-uploaded text.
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
        // 时间
        if (bean.getStartDate() > 0) {
            startTimeLayout.setVisibility(View.VISIBLE);
            String replace = DateUtil.APPROVE_DATE_FORMAT_DATE.format(new Date(bean.getStartDate())).replace("00:00", "");
            startTime.setText(replace);
        } else {
            startTimeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks until the adapter sets a listener; code 2 is the whole row and 1 the
        // checkbox.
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
