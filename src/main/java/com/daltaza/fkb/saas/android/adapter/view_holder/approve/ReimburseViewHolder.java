/*
 * Binds one travel-reimbursement approval row. Each item's business JSON is parsed into a
 * reimbursement bean, and its order number, claimant, city, trip dates, amount, selection state
 * and risk icon are written into the row. The approval status also decides whether the check area
 * or the left liner and padding views are shown. Taps on the check area or the content area are
 * passed to an OnMoreItemClickListener as an action code plus the adapter position. Call
 * setShowStatus and addListener before binding and clicking, because bindData reads showStatus and
 * onClick reads the listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 描述：差旅报销
 */
public class ReimburseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by addListener and may stay null, in which case onClick ignores every tap.
     */
    private OnMoreItemClickListener listener;
    private final TextView city;
    private final TextView orderStatusView;
    private final View bgView;
    private final CheckedTextView checkTv;
    private final TextView person;
    private final TextView startDateView;
    private final TextView endDateView;
    private final TextView amount;
    private final TextView orderNum;
    private final ImageView riskIcon;
    private final int type;
    private Context context;
    /**
     * Read only inside bindData, so a change takes effect on the next bind and not on rows already
     * drawn.
     */
    private boolean showStatus;
    private View linerLeftView;
    private View checkShowView;
    // 为了适配item高度
    private View itemPaddingOneView;
    private View itemPaddingTwoView;
    private View itemPaddingThreeView;
    private View itemPaddingFourView;
    private View itemPaddingFiveView;

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public ReimburseViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        city = itemView.findViewById(R.id.reimburse_city);
        orderStatusView = itemView.findViewById(R.id.status);
        bgView = itemView.findViewById(R.id.item_bg);
        checkTv = itemView.findViewById(R.id.check_bill);
        person = itemView.findViewById(R.id.reimburse_person);
        startDateView = itemView.findViewById(R.id.reimburse_start_date);
        endDateView = itemView.findViewById(R.id.reimburse_end_date);
        amount = itemView.findViewById(R.id.reimburse_amount);
        itemView.findViewById(R.id.reimburse_content).setOnClickListener(this);
        orderNum = itemView.findViewById(R.id.reimburse_orderNum);
        context = itemView.getContext();
        riskIcon = itemView.findViewById(R.id.system_check_icon);
        linerLeftView = itemView.findViewById(R.id.ll_liner_left);
        checkShowView = itemView.findViewById(R.id.check_show_ll);
        itemPaddingOneView = itemView.findViewById(R.id.item_padding_one);
        itemPaddingTwoView = itemView.findViewById(R.id.item_padding_two);
        itemPaddingThreeView = itemView.findViewById(R.id.item_padding_three);
        itemPaddingFourView = itemView.findViewById(R.id.item_padding_four);
        itemPaddingFiveView = itemView.findViewById(R.id.item_padding_five);

        // Only the check area and the reimburse_content view get this listener, so taps elsewhere
        // on the row do nothing.
        checkShowView.setOnClickListener(this);
    }


    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * setData2View runs first because it clears the status text and resets the risk icon. The
     * status and icon set below then replace those defaults.
     */
    public void bindData(ApproveListBean.DataBean.ListBean approveBean, boolean select) {
        ReimburseListBean.DataBean.ResultBean bean = JsonUtils.jsonToObject(approveBean.getBussJson(), ReimburseListBean.DataBean.ResultBean.class);
        setData2View(bean, select);
        // The check area replaces the left liner and all five padding views only when the approval
        // status is 2 and showStatus is on. Any other combination restores the normal layout.
        if (approveBean.getStatus() == 2 && showStatus) {
            checkShowView.setVisibility(View.VISIBLE);
            linerLeftView.setVisibility(View.GONE);
            itemPaddingOneView.setVisibility(View.GONE);
            itemPaddingTwoView.setVisibility(View.GONE);
            itemPaddingThreeView.setVisibility(View.GONE);
            itemPaddingFourView.setVisibility(View.GONE);
            itemPaddingFiveView.setVisibility(View.GONE);
        } else {
            checkShowView.setVisibility(View.GONE);
            linerLeftView.setVisibility(View.VISIBLE);
            itemPaddingOneView.setVisibility(View.VISIBLE);
            itemPaddingTwoView.setVisibility(View.VISIBLE);
            itemPaddingThreeView.setVisibility(View.VISIBLE);
            itemPaddingFourView.setVisibility(View.VISIBLE);
            itemPaddingFiveView.setVisibility(View.VISIBLE);
        }
        // The colour string must be a form Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // that call throws. An empty colour hides the status label whatever the status name is.
        if (!TextUtils.isEmpty(approveBean.getStatusColor())) {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setTextColor(Color.parseColor(approveBean.getStatusColor()));
            orderStatusView.setText(approveBean.getStatusName());
        } else {
            orderStatusView.setVisibility(View.GONE);
        }
        // When the JSON does not parse to a bean, the icon stays as setData2View left it, which is
        // hidden because it passed -1.
        if (bean != null) {
            setRiskIcon(bean.getRiskLevel());
        }
    }

    /**
     * 设置风险方式图标
     *
     * @param riskResultType 风险等级，1~4 以外不显示图标
     */
    private void setRiskIcon(int riskResultType) {
        // The icon is made visible first, and only the default branch hides it. A level of 2 shows
        // the red icon, while 0 or 5 leaves no icon.
        riskIcon.setVisibility(View.VISIBLE);
        switch (riskResultType) {
            case 1:
                riskIcon.setImageResource(R.drawable.check_green_light);
                break;
            case 2:
                riskIcon.setImageResource(R.drawable.check_red_light);
                break;
            case 3:
                riskIcon.setImageResource(R.drawable.check_yellow_light);
                break;
            case 4:
                riskIcon.setImageResource(R.drawable.no_check_yellow_light);
                break;
            default:
                riskIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * A null bean gives empty texts, zero dates and a zero amount, so a recycled row never keeps
     * values from its previous item.
     */
    private void setData2View(ReimburseListBean.DataBean.ResultBean bean, boolean select) {
        long startTime, endTime;
        String cityName;
        String orderNumString;
        String personString;
        double totalAmount;
        if (bean == null) {
            startTime = 0;
            endTime = 0;
            cityName = "";
            totalAmount = 0;
            orderNumString = "";
            personString = "";
        } else {
            orderNumString = bean.getOrderNo();
            personString = bean.getReimbursementName();
            // With no trip info the amount is also forced to 0, even if the bean has a total. Such
            // a row shows "0.00" as well as blank city and dates.
            if (bean.getBizTripInfoVo() != null) {
                cityName = bean.getBizTripInfoVo().getTravelCityName();
                startTime = bean.getBizTripInfoVo().getStartDate();
                endTime = bean.getBizTripInfoVo().getEndDate();
                totalAmount = bean.getTotalAmount();
            } else {
                startTime = 0;
                endTime = 0;
                cityName = "";
                totalAmount = 0;
            }
        }
        orderNum.setText(orderNumString);
        person.setText(personString);
        city.setText(cityName);
        // A time of 0 means no date, so the field is left blank instead of showing the epoch. Any
        // other value is read as milliseconds since the epoch.
        if (startTime == 0) {
            startDateView.setText("");
        } else {
            Date startDate = new Date(startTime);
            startDateView.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(startDate));
        }
        if (endTime == 0) {
            endDateView.setText("");
        } else {
            Date endDate = new Date(endTime);
            endDateView.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(endDate));
        }
        // The checkbox drawable and the selected state of the background both follow the same
        // flag, so the tick and the highlight always agree.
        checkTv.setCheckMarkDrawable(select ? R.drawable.icon_checkbox_square_checked : R.drawable.icon_checkbox_square);
        bgView.setSelected(select);
        // The pattern always gives at least one integer digit and exactly two decimals. For
        // example, 5 becomes "5.00" and 1234.567 becomes "1234.57".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        //format 返回的是字符串
        String p = decimalFormat.format(totalAmount);
        // The formatted number is passed as the argument of the label_amount string resource, and
        // " 元" is appended after it.
        amount.setText(context.getString(R.string.label_amount, String.valueOf(p)) + " 元");
        orderStatusView.setText("");
        // -1 falls into the default case of setRiskIcon, which hides the icon when there is no
        // bean.
        setRiskIcon(bean != null ? bean.getRiskLevel() : -1);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Code 1 means the check area was tapped and code 2 means the content was tapped. The
        // position may be RecyclerView.NO_POSITION if the holder is no longer bound, and it is
        // passed on unchanged.
        switch (v.getId()) {
            case R.id.check_show_ll:
                listener.onItemClick(1, getAdapterPosition());
                break;
            case R.id.reimburse_content:
                listener.onItemClick(2, getAdapterPosition());
                break;
        }
    }
}
