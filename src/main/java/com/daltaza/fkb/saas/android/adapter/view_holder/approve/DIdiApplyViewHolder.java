/*
 * Shows one trip application row of an approval list and reports taps on it. The constructor fixes
 * a type value and saves the status label's default text colours. bindData parses the entry's
 * business JSON into a DidiApplyListBean result and draws passenger, date, route, mileage,
 * use-type icon, order number, status and selection through setData2View. It then toggles the
 * check row against six padding views. showStatus has to be set before bindData, and onClick maps
 * taps to action codes for the listener set through addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.approve;

import android.content.res.ColorStateList;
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
import com.daltaza.fkb.saas.android.bean.DidiApplyListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.Date;

/**
 * 点击每条数据
 */
public class DIdiApplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnMoreItemClickListener listener;
    private TextView tvPassenger;
    private TextView tvUseDate;
    private TextView tvDeparture;
    private TextView tvDestination;
    private TextView tvMileage;
    private TextView tvmileage;
    private ImageView ivUseType;
    private TextView orderNum;
    private TextView orderStatusView;
    private ColorStateList defaultStatusColors;
    private CheckedTextView checkTv;
    private View bg;
    private View checkShowView;
    private int type;//为1时隐藏状态
    private boolean showStatus;
    private View itemPaddingOneView;
    private View itemPaddingTwoView;
    private View itemPaddingThreeView;
    private View itemPaddingFourView;
    private View itemPaddingFiveView;
    private View itemPaddingSixView;

    public DIdiApplyViewHolder(View itemView, int type) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.type = type;
        tvPassenger = (TextView) itemView.findViewById(R.id.tvPassenger);
        tvUseDate = (TextView) itemView.findViewById(R.id.tvUseDate);
        tvDeparture = (TextView) itemView.findViewById(R.id.tvDeparture);
        tvDestination = (TextView) itemView.findViewById(R.id.tvDestination);
        tvMileage = (TextView) itemView.findViewById(R.id.tvMileage);
        tvmileage = (TextView) itemView.findViewById(R.id.tvmileage);
        ivUseType = (ImageView) itemView.findViewById(R.id.ivUseType);
        orderNum = (TextView) itemView.findViewById(R.id.apply_order_num);
        orderStatusView = (TextView) itemView.findViewById(R.id.tvStatus);
        // These colours are captured before any bind. Rows without a colour string can then
        // restore the layout's original text colours after a reused holder was tinted by an
        // earlier row.
        defaultStatusColors = orderStatusView.getTextColors();
        checkTv = (CheckedTextView) itemView.findViewById(R.id.check_bill);
        bg = itemView.findViewById(R.id.item_bg);
        checkShowView = itemView.findViewById(R.id.check_show_ll);
        itemPaddingOneView = itemView.findViewById(R.id.item_padding_one);
        itemPaddingTwoView = itemView.findViewById(R.id.item_padding_two);
        itemPaddingThreeView = itemView.findViewById(R.id.item_padding_three);
        itemPaddingFourView = itemView.findViewById(R.id.item_padding_four);
        itemPaddingFiveView = itemView.findViewById(R.id.item_padding_five);
        itemPaddingSixView = itemView.findViewById(R.id.item_padding_six);

        checkShowView.setOnClickListener(this);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApproveListBean.DataBean.ListBean approveBean, boolean select) {
        // The parsed business data is drawn first, then the check row and six padding views are
        // toggled from the entry's status. Status 2 with showStatus shows the check row and hides
        // all six paddings; any other case shows the reverse.
        setData2View(JsonUtils.jsonToObject(approveBean.getBussJson(), DidiApplyListBean.DataBean.ResultBean.class), select);
        if (approveBean.getStatus() == 2 && showStatus) {
            checkShowView.setVisibility(View.VISIBLE);
            itemPaddingOneView.setVisibility(View.GONE);
            itemPaddingTwoView.setVisibility(View.GONE);
            itemPaddingThreeView.setVisibility(View.GONE);
            itemPaddingFourView.setVisibility(View.GONE);
            itemPaddingFiveView.setVisibility(View.GONE);
            itemPaddingSixView.setVisibility(View.GONE);
        } else {
            checkShowView.setVisibility(View.GONE);
            itemPaddingOneView.setVisibility(View.VISIBLE);
            itemPaddingTwoView.setVisibility(View.VISIBLE);
            itemPaddingThreeView.setVisibility(View.VISIBLE);
            itemPaddingFourView.setVisibility(View.VISIBLE);
            itemPaddingFiveView.setVisibility(View.VISIBLE);
            itemPaddingSixView.setVisibility(View.VISIBLE);
        }
    }

    private void setData2View(DidiApplyListBean.DataBean.ResultBean data, boolean select) {
        // With no parsed data the method returns before touching any view, so the texts, icon and
        // selection state stay as they were last set on this holder.
        if (data == null) {
            return;
        }

        tvPassenger.setText(data.getUserName());
        // useDate is read as epoch milliseconds and formatted with
        // DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.
        tvUseDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getUseDate())));
        tvDeparture.setText(data.getFromName());
        tvDestination.setText(data.getToName());
        tvMileage.setText(data.getMileage());
        tvmileage.setText(data.getMileageTip());
        orderNum.setText(data.getOrderNo());
        // The mileage tip view is filled first and then hidden when the tip is null or empty.
        if (TextUtils.isEmpty(data.getMileageTip())) {
            tvmileage.setVisibility(View.GONE);
        } else {
            tvmileage.setVisibility(View.VISIBLE);
        }
        // The icon is made visible before the checks so that a reused row hidden earlier can show
        // it again. "1" and "2" pick the two backgrounds, and any other value, null included,
        // hides it.
        ivUseType.setVisibility(View.VISIBLE);
        if ("1".equals(data.getUseType())) {
            ivUseType.setBackgroundResource(R.drawable.overtime_work);
        } else if ("2".equals(data.getUseType())) {
            ivUseType.setBackgroundResource(R.drawable.outdoor);
        } else {
            ivUseType.setVisibility(View.GONE);
        }
        // A colour string from the data tints the status text; otherwise the saved default colours
        // are restored.
        if (!TextUtils.isEmpty(data.getColor())) {
            orderStatusView.setTextColor(Color.parseColor(data.getColor()));
        } else {
            orderStatusView.setTextColor(defaultStatusColors);
        }
        orderStatusView.setText(data.getStatusName());
        // The status text is set even when a type of 1 hides the label.
        if (type == 1) {
            orderStatusView.setVisibility(View.GONE);
        } else {
            orderStatusView.setVisibility(View.VISIBLE);
        }
        // The selection flag sets both the check mark drawable and the background's selected
        // state.
        checkTv.setCheckMarkDrawable(select ? R.drawable.icon_checkbox_square_checked : R.drawable.icon_checkbox_square);
        bg.setSelected(select);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // A tap on the check row reports action 1 and a tap elsewhere on the item reports action
        // 2, each with the current adapter position.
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
