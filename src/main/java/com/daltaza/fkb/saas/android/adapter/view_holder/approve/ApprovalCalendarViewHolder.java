/*
 * Shows one calendar-type approval row whose details come from a JSON string on the list entry.
 * bindData sets the checkbox and status label from the entry, then reads submitter, total days,
 * amount and order number from the JSON with org.json. It clears all four views when the JSON is
 * empty or a required key is missing. The checkbox shows only when showStatus has been set
 * beforehand, and onClick reports a tap on it or on the row to the listener set through
 * setOnMoreItemClickListener.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用审批-日历类型
 */
public class ApprovalCalendarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CheckedTextView checkedTextView;
    private TextView orderStatusView;
    private TextView submitPersonView;//提交人
    private TextView totalDayCountView;//总共天数
    private TextView reimburseAmountView;//总报销金额
    private TextView reimburseNumberView;//订单号
    private OnMoreItemClickListener onMoreItemClickListener;
    private boolean showStatus;

    public ApprovalCalendarViewHolder(View itemView) {
        super(itemView);
        checkedTextView = itemView.findViewById(R.id.item_acf_check_view);
        orderStatusView = itemView.findViewById(R.id.item_acf_status_view);
        submitPersonView = itemView.findViewById(R.id.item_acf_submit_person_content_view);
        // Fake bold is set once on each paint here rather than on every bind, because the views
        // and their paints are kept when the holder is reused.
        submitPersonView.getPaint().setFakeBoldText(true);
        totalDayCountView = itemView.findViewById(R.id.item_acf_total_day_count_view);
        totalDayCountView.getPaint().setFakeBoldText(true);
        reimburseAmountView = (TextView) itemView.findViewById(R.id.item_acf_reimburse_amount_content_view);
        reimburseAmountView.getPaint().setFakeBoldText(true);
        reimburseNumberView = itemView.findViewById(R.id.item_acf_reimburse_number_view);
        itemView.setOnClickListener(this);
        checkedTextView.setOnClickListener(this);
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
        this.onMoreItemClickListener = onMoreItemClickListener;
    }

    public void bindData(ApproveListBean.DataBean.ListBean listBean, boolean isSelect) {
        // The checkbox appears only for status 2 when showStatus was set beforehand through
        // setShowStatus. Its drawable is updated only in that case.
        if (listBean.getStatus() == 2 && showStatus) {
            checkedTextView.setVisibility(View.VISIBLE);
            checkedTextView.setCheckMarkDrawable(isSelect ? R.drawable.icon_checkbox_square_checked : R.drawable.icon_checkbox_square);
        } else {
            checkedTextView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(listBean.getStatusColor())) {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setTextColor(Color.parseColor(listBean.getStatusColor()));
            orderStatusView.setText(listBean.getStatusName());
        } else {
            orderStatusView.setVisibility(View.GONE);
        }
        String bussJson = listBean.getBussJson();
        try {
            // With no bussJson a log line is written, and the four text views are cleared.
            if (TextUtils.isEmpty(bussJson)) {
                MyLog.e("position = " + getAdapterPosition() + ",bussJson is null");
                submitPersonView.setText("");
                totalDayCountView.setText("");
                reimburseAmountView.setText("");
                reimburseNumberView.setText("");
            } else {
                // userName is optional and falls back to blank. totalDays, totalAmount and orderNo
                // are read with getters that throw JSONException when the key is missing, which
                // sends control to the catch.
                JSONObject object = new JSONObject(bussJson);
                if (object.has("userName")) {
                    String userName = object.getString("userName");
                    submitPersonView.setText(userName);
                } else {
                    submitPersonView.setText("");
                }

                String totalDays = object.getString("totalDays");
                // getString coerces a number, so a totalDays of 3 is shown as "3天".
                totalDayCountView.setText(String.format("%s天", totalDays));

                double totalAmount = object.getDouble("totalAmount");
                // The amount is formatted with DateUtil.DECIMAL_FORMAT before the 元 suffix is
                // appended.
                reimburseAmountView.setText(String.format("%s元", DateUtil.DECIMAL_FORMAT.format(totalAmount)));

                String orderNo = object.getString("orderNo");
                reimburseNumberView.setText(orderNo);
            }
        } catch (JSONException e) {
            // All four views are cleared here, including any that were filled before the failing
            // key, so the row never shows a partial mix of old and new values.
            submitPersonView.setText("");
            totalDayCountView.setText("");
            reimburseAmountView.setText("");
            reimburseNumberView.setText("");
            MyLog.printStackTrace(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (onMoreItemClickListener == null) {
            MyLog.e("onMoreItemClickListener is null");
            return;
        }

        // A tap on the checkbox reports action 1 and a tap on the rest of the item reports action
        // 2, the same codes ApplyViewHolder sends.
        if (R.id.item_acf_check_view == v.getId()) {
            onMoreItemClickListener.onItemClick(1, getAdapterPosition());
        } else {
            onMoreItemClickListener.onItemClick(2, getAdapterPosition());
        }
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
