/*
 * Shows one row of a reimbursement list: order number, claimant, trip type, city, dates, total
 * amount, a coloured status, an unread dot and an auto-reimbursement marker. bindData sets every
 * field from the bean, and each optional view is explicitly shown or hidden so that recycled rows
 * carry nothing over. Only taps on the content area reach the listener from addListener, together
 * with the adapter position. The context is read once from the item view and used to build the
 * amount string.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;

import java.text.DecimalFormat;
import java.util.Date;

public class ReimburseItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final TextView city;
    private final TextView orderStatus;
    private final ImageView riskIcon;
    private final TextView person;
    private final TextView startDate;
    private final TextView endDate;
    private final TextView amount;
    private final TextView orderNum;
    private OnItemClickListener listener;
    private ImageView ivUnread;
    private Context context;
    private final View isAutoReim;
    private final TextView tripTypeTV;
    int reimburseType;

    public ReimburseItemViewHolder(View itemView) {
        super(itemView);
        city = (TextView) itemView.findViewById(R.id.reimburse_city);
        // Only the content area is clickable, not the whole item view.
        itemView.findViewById(R.id.reimburse_content).setOnClickListener(this);
        orderStatus = (TextView) itemView.findViewById(R.id.reimburse_order_status);
        riskIcon = (ImageView) itemView.findViewById(R.id.system_check_icon);
        person = (TextView) itemView.findViewById(R.id.reimburse_person);
        startDate = (TextView) itemView.findViewById(R.id.reimburse_start_date);
        endDate = (TextView) itemView.findViewById(R.id.reimburse_end_date);
        amount = (TextView) itemView.findViewById(R.id.reimburse_amount);
        orderNum = (TextView) itemView.findViewById(R.id.reimburse_orderNum);
        ivUnread = (ImageView) itemView.findViewById(R.id.ivUnread);
        context = itemView.getContext();
        isAutoReim = itemView.findViewById(R.id.isAutoReim);
        tripTypeTV = (TextView) itemView.findViewById(R.id.tripTypeTV);
    }

    public void bindData(ReimburseListBean.DataBean.ResultBean resultListBean) {
        city.setText("");
        startDate.setText("");
        endDate.setText("");
        orderStatus.setText("");
        orderNum.setText("");
        amount.setText("");
        person.setText("");

        orderNum.setText(resultListBean.getOrderNo());
        person.setText(resultListBean.getReimbursementName());

        // TextUtils.isEmpty treats null and "" alike, so either one hides the trip-type label.
        if (TextUtils.isEmpty(resultListBean.getTripTypeStr())) {
            tripTypeTV.setVisibility(View.GONE);
        } else {
            tripTypeTV.setText(resultListBean.getTripTypeStr());
            tripTypeTV.setVisibility(View.VISIBLE);
        }

        city.setText(resultListBean.getTravelCityName());
        // Both dates are epoch milliseconds wrapped in Date and formatted with the shared DateUtil
        // pattern.
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(resultListBean.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(resultListBean.getEndDate())));
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String formatAmount = decimalFormat.format(resultListBean.getTotalAmount());
        // The two-decimal amount, for example 1234.5 as "1234.50" with no grouping, is filled into
        // the label_amount string and " 元" is appended after it.
        amount.setText(context.getString(R.string.label_amount, formatAmount)+" 元");
        orderStatus.setText(resultListBean.getStatusDesc());
        // The status is shown only when a colour is given. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would fail the bind.
        if (!TextUtils.isEmpty(resultListBean.getStatusDescColour())) {
            orderStatus.setVisibility(View.VISIBLE);
            orderStatus.setTextColor(Color.parseColor(resultListBean.getStatusDescColour()));
        } else {
            orderStatus.setVisibility(View.GONE);
        }
        // Only the exact lowercase string "true" shows the unread dot; null and every other value
        // hide it.
        String unread = resultListBean.getUnread();
        if (unread != null){
            if (unread.equals("true")){
                ivUnread.setVisibility(View.VISIBLE);
            }else {
                ivUnread.setVisibility(View.GONE);
            }
        }else {
            ivUnread.setVisibility(View.GONE);
        }

        // Only a reimType of exactly 3 shows the isAutoReim marker; every other value hides it.
        if (resultListBean.getReimType() == 3) {
            isAutoReim.setVisibility(View.VISIBLE);
        } else {
            isAutoReim.setVisibility(View.GONE);
        }

    }

    /**
     * Maps 1 to check_green_light, 2 to check_red_light, 3 to check_yellow_light and 4 to
     * no_check_yellow_light. Visibility is set first so that the default branch is the only path
     * that hides the icon.
     */
    private void setRiskIcon(int riskResultType) {
        riskIcon.setVisibility(View.VISIBLE);
        switch (riskResultType) {
            case 4:
                riskIcon.setImageResource(R.drawable.no_check_yellow_light);
                break;
            case 3:
                riskIcon.setImageResource(R.drawable.check_yellow_light);
                break;
            case 1:
                riskIcon.setImageResource(R.drawable.check_green_light);
                break;
            case 2:
                riskIcon.setImageResource(R.drawable.check_red_light);
                break;
            default:
                riskIcon.setVisibility(View.GONE);
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps on the content area are ignored.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void setReimburseType(int reimburseType) {
        this.reimburseType = reimburseType;
    }
}
