/*
 * Shows one approval-list row for a mobile reimbursement. bindData first applies the selection
 * state, then reads five fields straight from the row's bussJson with org.json. It then shows the
 * checkbox area or the left line and spacer views depending on status 2 and showStatus, and
 * formats the date and the amount. Callers set showStatus and the listener before binding. onClick
 * reports code 1 for the checkbox area and code 2 for a view whose id is item_bg.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.text.DecimalFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 移动报销  审批 viewHolder
 */
public class MobileReimbursementViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView orderNumberView;
    private TextView statusView;
    private TextView personNameView;
    private TextView costTypeContentView;
    private TextView submitDateContentView;
    private TextView allMoneyContentView;
    private CheckedTextView checkedTextView;
    private View linerLeftView;
    /**
     * Spacers that, together with linerLeftView, bindData always switches to the opposite
     * visibility of checkShowView.
     */
    private View itemPaddingOneView, itemPaddingTwoView, itemPaddingThreeView, itemPaddingFourView, itemPaddingFiveView;
    private View checkShowView;
    private OnMoreItemClickListener onMoreItemClickListener;
    private int type;
    /**
     * False by default, so the checkbox area appears only after setShowStatus(true) and only for
     * rows with status 2.
     */
    private boolean showStatus;
    private View backgroundView;

    public boolean isShowStatus() {
        return showStatus;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * The holder listens on both the checkbox area and itemView. A row tap reports code 2 only if
     * itemView itself has the id item_bg; otherwise onClick matches neither branch and sends
     * nothing.
     */
    public MobileReimbursementViewHolder(View itemView) {
        super(itemView);
        backgroundView = itemView.findViewById(R.id.item_bg);
        orderNumberView = (TextView) itemView.findViewById(R.id.item_wa_mr_order_number_view);
        statusView = (TextView) itemView.findViewById(R.id.item_wa_mr_status_text_view);
        checkedTextView = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        personNameView = (TextView) itemView.findViewById(R.id.item_wa_mr_person_name_view);
        costTypeContentView = (TextView) itemView.findViewById(R.id.item_wa_mr_cost_type_content_view);
        submitDateContentView = (TextView) itemView.findViewById(R.id.item_wa_mr_submit_date_content_view);
        allMoneyContentView = (TextView) itemView.findViewById(R.id.item_wa_mr_all_money_content_view);
        linerLeftView = itemView.findViewById(R.id.ll_liner_left);
        checkShowView = itemView.findViewById(R.id.check_show_ll);
        itemPaddingOneView = itemView.findViewById(R.id.item_padding_one);
        itemPaddingTwoView = itemView.findViewById(R.id.item_padding_two);
        itemPaddingThreeView = itemView.findViewById(R.id.item_padding_three);
        itemPaddingFourView = itemView.findViewById(R.id.item_padding_four);
        itemPaddingFiveView = itemView.findViewById(R.id.item_padding_five);
        checkShowView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    /**
     * Selection visuals are applied before parsing, so they update even when bussJson is empty or
     * cannot be parsed.
     */
    public void bindData(ApproveListBean.DataBean.ListBean approveBean, boolean isSelect) {
        backgroundView.setSelected(isSelect);
        checkedTextView.setCheckMarkDrawable(isSelect ? R.drawable.icon_checkbox_square_checked
                : R.drawable.icon_checkbox_square);
        // Fallbacks for an empty or partly broken payload: empty strings, time 0, which blanks the
        // date, and amount 0, which shows as "0.00".
        long time = 0L;
        String orderNumber = "";
        String personName = "";
        String costTypeContent = "";
        double money = 0.00f;
        if (!TextUtils.isEmpty(approveBean.getBussJson())) {
            try {
                // The getters throw JSONException on a missing key and the fields are read in
                // order, so values read before the failure are kept. For example, with
                // "updateDate" missing, the number, name and cost type are filled, but time and
                // money stay 0.
                JSONObject jsonObject = new JSONObject(approveBean.getBussJson());
                orderNumber = jsonObject.getString("reimbNo");
                personName = jsonObject.getString("operatorName");
                costTypeContent = jsonObject.getString("firstCostTypeName");
                time = jsonObject.getLong("updateDate");
                money = jsonObject.getDouble("reimbAmount");
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }

        orderNumberView.setText(orderNumber);

        int status = approveBean.getStatus();
        // Status 2 with showStatus shows the checkbox area and hides the left line and the five
        // spacers, and any other case does the reverse. Every view is set in both branches because
        // holders are recycled.
        if (status == 2 && showStatus) {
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

        // The status name shows only when a colour string is present. Color.parseColor throws
        // IllegalArgumentException for a colour it cannot parse.
        if (!TextUtils.isEmpty(approveBean.getStatusColor())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(approveBean.getStatusName());
            statusView.setTextColor(Color.parseColor(approveBean.getStatusColor()));
        } else {
            statusView.setVisibility(View.GONE);
        }

        personNameView.setText(personName);
        costTypeContentView.setText(costTypeContent);
        // A timestamp of 0 means no update date, either because the key was absent or because the
        // payload failed to parse, and it leaves the field empty.
        if (0L==time){
            submitDateContentView.setText("");
        }else {
            Date date = new Date(time);
            submitDateContentView.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(date));
        }
        // "##0.00" gives at least one integer digit and exactly two decimals with no grouping: 5
        // becomes "5.00", 0.5 becomes "0.50", and 1234.567 becomes "1234.57" under DecimalFormat's
        // default HALF_EVEN rounding.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        String moneyContent = decimalFormat.format(money);
        allMoneyContentView.setText(moneyContent);
    }

    /**
     * Taps are ignored while no listener is set. A view with id item_bg gives code 2 and
     * check_show_ll gives code 1, each sent with getAdapterPosition(), which can be NO_POSITION
     * (-1) while the holder has no current position.
     */
    @Override
    public void onClick(View view) {
        if (null == onMoreItemClickListener) return;
        int viewId = view.getId();
        if (viewId == R.id.item_bg) {
            onMoreItemClickListener.onItemClick(2, getAdapterPosition());
        } else if (viewId == R.id.check_show_ll) {
            onMoreItemClickListener.onItemClick(1, getAdapterPosition());
        }
    }
}
