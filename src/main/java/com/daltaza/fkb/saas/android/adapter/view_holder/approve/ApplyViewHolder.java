/*
 * Shows one application row of an approval list and reports taps on it. bindData parses the
 * entry's business JSON into an ApplyListBean result and fills city, order number, names, dates
 * and selection through setData2View. It then switches between a check row and the left line plus
 * padding views, and shows the status label. The check-row layout depends on the showStatus flag,
 * so setShowStatus has to be called before bindData for it to take effect. onClick maps the tap to
 * an action code for the OnMoreItemClickListener set through addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

/**
 * 点击每条数据
 */
public class ApplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnMoreItemClickListener listener;
    private final View layout;
    private TextView orderStatusView;
    private TextView city;
    private TextView orderNum;
    private TextView startDateView;
    private TextView endDateView;
    private TextView person;
    private TextView approve;
    private CheckedTextView checkTv;
    private View bg;
    /**
     * Set through setShowStatus before binding. Together with a list status of 2, it decides
     * whether the check row replaces the left line and padding views.
     */
    private boolean showStatus;
    private View linerLeftView;
    private View checkShowView;
    private View itemPaddingOneView;
    private View itemPaddingTwoView;
    private View itemPaddingThreeView;
    private View itemPaddingFourView;
    private View itemPaddingFiveView;


    public ApplyViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        city = (TextView) itemView.findViewById(R.id.apply_city);
        orderStatusView = (TextView) itemView.findViewById(R.id.status);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        startDateView = (TextView) itemView.findViewById(R.id.apply_start_date);
        endDateView = (TextView) itemView.findViewById(R.id.apply_end_date);
        person = (TextView) itemView.findViewById(R.id.apply_trip_person);
        approve = (TextView) itemView.findViewById(R.id.apply_apply_approve);
        checkTv = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.item_bg);
        layout = itemView.findViewById(R.id.person_layout);
        linerLeftView = itemView.findViewById(R.id.ll_liner_left);
        checkShowView = itemView.findViewById(R.id.check_show_ll);
        itemPaddingOneView = itemView.findViewById(R.id.item_padding_one);
        itemPaddingTwoView = itemView.findViewById(R.id.item_padding_two);
        itemPaddingThreeView = itemView.findViewById(R.id.item_padding_three);
        itemPaddingFourView = itemView.findViewById(R.id.item_padding_four);
        itemPaddingFiveView = itemView.findViewById(R.id.item_padding_five);
        checkShowView.setOnClickListener(this);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApproveListBean.DataBean.ListBean approveBean, boolean select) {
        // The parsed data is drawn first because setData2View ends by clearing the status text. If
        // the two calls were swapped, the status name set below would be wiped.
        setData2View(JsonUtils.jsonToObject(approveBean.getBussJson(), ApplyListBean.DataBean.ResultBean.class), select);
        // Both branches set every toggled view, so a reused holder never keeps the layout of its
        // previous row. Status 2 with showStatus shows the check row and hides the left line and
        // five padding views; anything else shows the reverse.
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

        // The status label appears only when a colour string is present. Its text and colour come
        // from the list entry, not from the parsed JSON.
        if (!TextUtils.isEmpty(approveBean.getStatusColor())) {
            orderStatusView.setVisibility(View.VISIBLE);
            orderStatusView.setText(approveBean.getStatusName());
            orderStatusView.setTextColor(Color.parseColor(approveBean.getStatusColor()));
        } else {
            orderStatusView.setVisibility(View.GONE);
        }
    }

    private void setData2View(ApplyListBean.DataBean.ResultBean data, boolean select) {
        // These defaults are what the views get when data is null, so a row with no parsed data
        // shows a blank city, number, names and dates instead of the values of its previous row.
        long startDate = 0L;
        long endDate = 0L;
        String cityName = "";
        String orderNoText = "";
        String accompanyName = "";
        String proposerName = "";

        if (data != null) {
            cityName = data.getTravelCityName();
            orderNoText = data.getOrderNo();
            accompanyName = data.getAccompanyName();
            proposerName = data.getProposerName();
            startDate = data.getStartDate();
            endDate = data.getEndDate();
        }
        city.setText(cityName);
        orderNum.setText(orderNoText);

        // The accompanying-name block, whose text goes into the approve view, is hidden when the
        // name is null or empty.
        if (data == null || data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            approve.setText(accompanyName);
            layout.setVisibility(View.VISIBLE);
        }
        person.setText(proposerName);
        // A date of 0 is shown as blank. Any other value is read as epoch milliseconds and
        // formatted with DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.
        if (startDate == 0) {
            startDateView.setText("");
        } else {
            String startDateText = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(startDate));
            startDateView.setText(startDateText);
        }
        if (endDate == 0) {
            endDateView.setText("");
        } else {
            String endDateText = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(endDate));
            endDateView.setText(endDateText);
        }
        // The selection flag drives both the check mark drawable and the background's selected
        // state.
        checkTv.setCheckMarkDrawable(select ? R.drawable.icon_checkbox_square_checked : R.drawable.icon_checkbox_square);
        bg.setSelected(select);

        orderStatusView.setText("");
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // A tap on the check row reports action 1 and a tap anywhere else on the item reports
        // action 2, each with the current adapter position.
        if (view.getId() == R.id.check_show_ll) {
            listener.onItemClick(1, getAdapterPosition());
        } else {
            listener.onItemClick(2, getAdapterPosition());
        }
    }


    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }
}
