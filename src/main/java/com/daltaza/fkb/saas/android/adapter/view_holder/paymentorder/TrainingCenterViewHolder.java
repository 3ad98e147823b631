/*
 * Shows one training fee order row. The constructor caches the views. bindData fills the order
 * number, course number, name, start and end times, amount and person, then picks the title from
 * the fee type. Unlike the other order rows, this holder sets no click handler, and its
 * two-argument bindData binds nothing.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.paymentorder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.advance_pay.BaseViewHolder;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;

/**
 * 培训费
 */

public class TrainingCenterViewHolder extends BaseViewHolder {

    private final TextView trainingTitle;
    private final TextView orderNo;
    private final TextView orderClass;
    private final TextView trainingName;
    private final TextView training_time;
    private final TextView trainingEndTime;
    private final TextView amount;
    private final TextView trainingPerson;



    public TrainingCenterViewHolder(View itemView) {
        super(itemView);

        orderNo =   itemView.findViewById(R.id.apply_order_num);
        orderClass =   itemView.findViewById(R.id.training_class);
        trainingName =   itemView.findViewById(R.id.training_name);
        amount = itemView.findViewById(R.id.amount);
        trainingPerson = itemView.findViewById(R.id.training_person);
        // supplementIcon is a field of the base holder, looked up here as in the other order rows.
        supplementIcon = itemView.findViewById(R.id.supplementIcon);
        training_time = itemView.findViewById(R.id.training_dep_time);
        trainingEndTime = itemView.findViewById(R.id.training_end_time);
        trainingTitle = itemView.findViewById(R.id.trainingTitle);

    }

    @Override
    public void bindData(OrderBean.DataBean data) {
        orderNo.setText(String.format(itemView.getContext().getString(R.string.order_num), data.getOrderNo()));
        orderClass.setText(data.getTrainingCourseNumber());
        trainingName.setText(data.getTrainName());
        String value = BigDecimalUtils.format(data.getAmount());
        amount.setText(value);
        trainingPerson.setText(data.getPassengerName());
        // The start and end times come from the order's train departure and arrival time fields.
        training_time.setText(data.getTrainDepartureDateTime());
        trainingEndTime.setText(data.getTrainArrivalDateTime());

        // The fee type must not be null, because a String switch dereferences it. "1" and "2" add
        // a non-fixed or fixed fee suffix and "3" adds a meal suffix; any other value, such as
        // "4", leaves only the base title.
        switch (data.getFeeType()) {
            case "1"://非固定费用
                trainingTitle.setText("培训费-非固定培训费");
                break;
            case "2"://固定费用
                trainingTitle.setText("培训费-固定培训费");
                break;

            case "3":
                trainingTitle.setText("培训费-餐费");
                break;

            default:
                trainingTitle.setText("培训费");
                break;
        }
    }

    @Override
    public void bindData(OrderBean.DataBean data, boolean isChecked) {

    }


}
