/*
 * Fills one application row from an ApplyListBean result: city, order number, applicant, formatted
 * start and end dates, companion names, trip type, an unread mark, a reimbursement badge and a
 * coloured status text. bindData first blanks the reused views and then sets each one from the
 * bean. A tap on the row reports its binding position to the listener added with addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;

import java.util.Date;

public class ApplyItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView applyStatus;
    private final TextView city;
    private final TextView startDate;
    private final TextView endDate;
    private final TextView person;
    private final TextView approve;
    private final TextView orderStatus;
    private final View layout;
    private final TextView orderNum;
    /**
     * Fixed per holder by the constructor. Only the values 1 and 4 allow the reimbursement badge
     * to show.
     */
    private final int applyType;
    private final ImageView ivUnread;
    private final TextView tripTypeTV;

    public ApplyItemViewHolder(View itemView, int applyType) {
        super(itemView);
        layout = itemView.findViewById(R.id.person_layout);
        city = itemView.findViewById(R.id.apply_city);
        orderStatus = itemView.findViewById(R.id.apply_order_status);
        orderStatus.setVisibility(View.VISIBLE);
        orderNum = itemView.findViewById(R.id.apply_order_num);
        startDate = itemView.findViewById(R.id.apply_start_date);
        endDate = itemView.findViewById(R.id.apply_end_date);
        person = itemView.findViewById(R.id.apply_trip_person);
        approve = itemView.findViewById(R.id.apply_apply_approve);
        applyStatus = itemView.findViewById(R.id.apply_status);
        ivUnread=itemView.findViewById(R.id.ivUnread);
        tripTypeTV=itemView.findViewById(R.id.tripTypeTV);
        this.applyType = applyType;
        // The lambda reads the listener field at tap time, so addListener may be called after
        // construction. With no listener, taps are ignored.
        itemView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onItemClick(view, getBindingAdapterPosition());
            }
        });
    }

    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApplyListBean.DataBean.ResultBean data) {
        {
            // Blanks the texts and hides the badge, so a recycled holder carries nothing from its
            // previous row into any view a later step leaves unset.
            city.setText("");
            startDate.setText("");
            endDate.setText("");
            orderStatus.setText("");
            orderNum.setText("");
            approve.setText("");
            person.setText("");
            applyStatus.setVisibility(View.GONE);
        }

        city.setText(data.getTravelCityName());
        orderNum.setText(data.getOrderNo());
        person.setText(data.getProposerName());
        // Both dates go to the Date constructor, which takes milliseconds since the epoch, and are
        // formatted with the shared list date format.
        startDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getStartDate())));
        endDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(new Date(data.getEndDate())));
        approve.setText(data.getAccompanyName());
        // The companion row is hidden when the name is null or empty, and shown otherwise.
        if (data.getAccompanyName() == null || data.getAccompanyName().length() == 0) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        String unread = data.getUnread();
        //出差类型

        if (TextUtils.isEmpty(data.getTripTypeStr())) {
            tripTypeTV.setVisibility(View.GONE);
        } else {
            tripTypeTV.setText(data.getTripTypeStr());
            tripTypeTV.setVisibility(View.VISIBLE);
        }

        //是否已读
        if (TextUtils.isEmpty(unread)) {
            ivUnread.setVisibility(View.GONE);
        } else {
            // Only the exact string "true" shows the unread mark; any other non-empty value, such
            // as "false" or "TRUE", hides it.
            if (unread.equals("true")) {
                ivUnread.setVisibility(View.VISIBLE);
            } else {
                ivUnread.setVisibility(View.GONE);
            }
        }
        // The badge appears only for these apply types together with a non-zero flag. For example,
        // applyType 1 with flag 3 shows the part_reim drawable, while applyType 2 or flag 0 leaves
        // the badge hidden from the reset above.
        if ((applyType == 4 || applyType == 1) && data.getIsFullReimbursement() != 0) {
            applyStatus.setVisibility(View.VISIBLE);
            switch (data.getIsFullReimbursement()) {
                case 1:
                    applyStatus.setBackgroundResource(R.drawable.icon_apply_list_no_reimburse);
                    break;
                case 2:
                    applyStatus.setBackgroundResource(R.drawable.icon_apply_list_reimburse);
                    break;
                case 3:
                    applyStatus.setBackgroundResource(R.drawable.part_reim);
                    break;
                case 4:
                    applyStatus.setBackgroundResource(R.drawable.no_reim);
                    break;
                default:
                    // Flag values outside 1 to 4 hide the badge again after it was made visible.
                    applyStatus.setVisibility(View.GONE);
                    break;

            }
        }
        orderStatus.setText(data.getAuditStateStr());
        // The status text is shown only when a colour string is given. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (TextUtils.isEmpty(data.getColorStr())) {
            orderStatus.setVisibility(View.GONE);
        } else {
            orderStatus.setVisibility(View.VISIBLE);
            orderStatus.setTextColor(Color.parseColor(data.getColorStr()));
        }
    }

}
