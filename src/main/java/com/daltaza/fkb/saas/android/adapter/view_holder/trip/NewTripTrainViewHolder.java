/*
 * Binds one train ticket entry to a list row: route, stations, departure and arrival clock times,
 * run duration, a day-offset badge, the first passenger's seat details, the check-in gate and a
 * departure countdown. The constructor looks up every view once and bolds some labels through
 * initSetting, and bindData then fills the views on each bind. Because rows are recycled, every
 * branch in bindData sets the visibility of both alternatives (text view versus placeholder
 * Space), so nothing from a previously bound entry stays on screen.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.evtevia.trip.utils.TimeUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TripListBean;

import java.text.MessageFormat;
import java.util.Date;
import java.util.List;

/**
 * Row holder for a single train ticket; its views are resolved once in the constructor and reused
 * on every rebind.
 */
public class NewTripTrainViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each ticket-dependent view is rewritten by bindData, and which of them are shown changes per
     * entry.
     */
    private final TextView placeName, timerTextView, ticketCheckView, ticketCheckHintView, setOutView, arriveView,
            runTimeView, startTimeView, endTimeView, trainNameView, riderNameView, trainLocationNameView,
            trainLevelNameView, nextDayView;
    /**
     * Placeholders that take the place of the countdown and check-in gate views when those are
     * hidden, keeping the row layout stable.
     */
    private final Space timeHolderSpace, ticketHolderSpace;

    public NewTripTrainViewHolder(View itemView) {
        super(itemView);
        placeName = itemView.findViewById(R.id.item_ht_place_name_view);
        timeHolderSpace = itemView.findViewById(R.id.item_ht_train_time_holder_space);
        timerTextView = itemView.findViewById(R.id.item_ht_train_timer_text_view);
        ticketCheckView = itemView.findViewById(R.id.item_ht_train_ticket_check_view);
        ticketCheckHintView = itemView.findViewById(R.id.item_ht_train_check_hint_view);
        ticketHolderSpace = itemView.findViewById(R.id.item_ht_train_ticket_holder_space);
        setOutView = itemView.findViewById(R.id.item_ht_set_out_view);
        arriveView = itemView.findViewById(R.id.item_ht_arrive_name_view);
        runTimeView = itemView.findViewById(R.id.item_ht_time_view);
        startTimeView = itemView.findViewById(R.id.item_ht_start_time_view);
        endTimeView = itemView.findViewById(R.id.item_ht_end_time_view);
        trainNameView = itemView.findViewById(R.id.item_ht_train_name_view);
        riderNameView = itemView.findViewById(R.id.item_ht_rider_name_view);
        trainLocationNameView = itemView.findViewById(R.id.item_ht_train_location_name_view);
        trainLevelNameView = itemView.findViewById(R.id.item_ht_train_level_name_view);
        nextDayView = itemView.findViewById(R.id.item_ht_next_day_view);
        // Bolding is set on the view paints here rather than in bindData, since it persists across
        // rebinds and only needs doing once.
        initSetting();
    }

    private void initSetting() {
        placeName.getPaint().setFakeBoldText(true);
        startTimeView.getPaint().setFakeBoldText(true);
        endTimeView.getPaint().setFakeBoldText(true);
        trainNameView.getPaint().setFakeBoldText(true);
        riderNameView.getPaint().setFakeBoldText(true);
        trainLocationNameView.getPaint().setFakeBoldText(true);
    }

    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean) {
        String departureCity = bean.getCity();
        String arrivalCity = bean.getToCity();
        placeName.setText(String.format("%s-%s", departureCity, arrivalCity));
        setOutView.setText(bean.getStartPortName());
        arriveView.setText(bean.getEndPortName());
        // Start and end dates are epoch milliseconds, wrapped in Date only for formatting and day
        // counting.
        Date startDate = new Date(bean.getStartDate());
        startTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(startDate));
        Date endDate = new Date(bean.getEndDate());
        endTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(endDate));
        // Run duration is the plain millisecond difference between arrival and departure,
        // formatted by the same helper used for the countdown below.
        String runTime = TimeUtils.millisecondToHour(bean.getEndDate() - bean.getStartDate());
        runTimeView.setText(String.format("共%s", runTime));
        // The badge value is one less than the day count from getBetweenDay: a count of 1 or less
        // hides it, while a count of 3 shows "+2".
        int diff = AppUtils.getBetweenDay(startDate, endDate) - 1;
        if (diff <= 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so the end time does not shift
            // between rows with and without an offset.
            nextDayView.setVisibility(View.INVISIBLE);
        } else {
            nextDayView.setText(MessageFormat.format("+{0}", diff));
            nextDayView.setVisibility(View.VISIBLE);
        }
        trainNameView.setText(bean.getOrderName());
        List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean> trainList = bean.getTravelbookpassengerinfoVoList();
        // Only the first passenger in the list is shown; a null or empty list falls through to
        // clearing the passenger fields.
        if (trainList != null && trainList.size() > 0) {
            TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.TravelbookpassengerinfoVoListBean info = trainList.get(0);
            riderNameView.setText(info.getPassengerName());
            trainLocationNameView.setText(info.getDealSeatName());
            trainLevelNameView.setText(info.getDealSeatNo());
            String wicket = info.getWicket();
            // TextUtils.isEmpty treats both null and "" as no gate, in which case the gate text
            // and hint are hidden and the placeholder Space is shown.
            if (TextUtils.isEmpty(wicket)) {
                ticketCheckView.setVisibility(View.GONE);
                ticketCheckHintView.setVisibility(View.GONE);
                ticketHolderSpace.setVisibility(View.VISIBLE);
            } else {
                ticketCheckView.setVisibility(View.VISIBLE);
                ticketCheckView.setText(wicket);
                ticketCheckHintView.setVisibility(View.VISIBLE);
                ticketHolderSpace.setVisibility(View.GONE);
            }
        } else {
            // Texts are cleared explicitly so a recycled row does not keep the previous entry's
            // passenger and seat.
            riderNameView.setText("");
            trainLocationNameView.setText("");
            trainLevelNameView.setText("");
            ticketCheckView.setVisibility(View.GONE);
            ticketCheckHintView.setVisibility(View.GONE);
            ticketHolderSpace.setVisibility(View.VISIBLE);
        }
        long etd = bean.getEtd();
        // A zero or negative etd hides the countdown and shows the placeholder; only a positive
        // value is formatted and displayed.
        if (etd <= 0) {
            timerTextView.setVisibility(View.GONE);
            timeHolderSpace.setVisibility(View.VISIBLE);
        } else {
            timerTextView.setVisibility(View.VISIBLE);
            timeHolderSpace.setVisibility(View.GONE);
            String time = TimeUtils.millisecondToHour(etd);

            // The formatted remaining time is placed before a fixed Chinese suffix, so an etd of
            // 5400000 ms shows the helper's rendering of 1.5 hours followed by that suffix.
            timerTextView.setText(String.format("%s后发车", time));
        }
    }
}
