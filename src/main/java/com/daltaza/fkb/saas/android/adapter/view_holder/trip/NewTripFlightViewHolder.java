/*
 * Fills one flight row of a RecyclerView from a booking bean. The constructor looks up the views,
 * and initSetting makes the key labels bold. bindData then writes the route, airports, flight
 * number, duration, times, a day-offset badge, passenger, cabin class and a countdown, plus six
 * prediction fields taken from the first flight-info entry. Each field is rewritten or reset on
 * every bind, so a recycled holder shows nothing from its previous item. The onClick method is
 * empty, and this class registers no listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.text.TextUtils;
import android.view.View;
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

public class NewTripFlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView flightPlaceNameView;
    private final TextView flightStartPlaceNameView;
    private final TextView flightEndPlaceNameView;
    private final TextView flightInfoView;
    private final TextView flightUserNameView;
    private final TextView flightLevelNameView;
    private final TextView flightEndTimeView;
    private final TextView flightTimerTextView;
    private final TextView flightStartTimeView;
    private final TextView flightFlyTimeView;
    private final TextView nextDayView;
    private final TextView flightHistoricalPunctualityRateValueView;
    private final TextView boardingGateValueView;
    private final TextView baggageTurntableValueView;
    private final TextView checkInCounterValueView;
    private final TextView exitValueView;
    private final TextView haveMelasValueView;

    public NewTripFlightViewHolder(View itemView) {
        super(itemView);

        flightPlaceNameView = itemView.findViewById(R.id.item_ht_flight_place_name_view);
        flightTimerTextView = itemView.findViewById(R.id.item_ht_flight_timer_text_view);

        // 出发
        flightStartPlaceNameView = itemView.findViewById(R.id.item_ht_flight_set_out_view);
        flightStartTimeView = itemView.findViewById(R.id.item_ht_flight_start_time_view);
        flightFlyTimeView = itemView.findViewById(R.id.item_ht_flight_time_view);
        flightInfoView = itemView.findViewById(R.id.item_ht_flight_name_view); //航班班号

        // 到达
        flightEndPlaceNameView = itemView.findViewById(R.id.item_ht_flight_arrive_name_view);
        flightEndTimeView = itemView.findViewById(R.id.item_ht_flight_end_time_view);

        // 航班预测
        flightHistoricalPunctualityRateValueView = itemView.findViewById(R.id.item_ht_flight_hpr_value_view); //历史经验值
        boardingGateValueView = itemView.findViewById(R.id.item_ht_flight_boarding_gate_value_view); //登机口
        baggageTurntableValueView = itemView.findViewById(R.id.item_ht_flight_baggage_turntable_value_view); //行李转盘
        checkInCounterValueView = itemView.findViewById(R.id.item_ht_flight_check_in_counter_value_view); //值机柜台
        exitValueView = itemView.findViewById(R.id.item_ht_flight_exit_value_view); //停机出口
        haveMelasValueView = itemView.findViewById(R.id.item_ht_flight_meals_value_view); //是否有餐

        // 行程人
        flightUserNameView = itemView.findViewById(R.id.item_ht_flight_user_name_view); //乘机人
        flightLevelNameView = itemView.findViewById(R.id.item_ht_flight_level_value_view); //舱位等级
        nextDayView = itemView.findViewById(R.id.item_ht_flight_next_day_view);

        // Bold styling is applied once here rather than on each bind, because paint flags stay set
        // on the view.
        initSetting();
    }

    private void initSetting() {
        //设置这个粗体
        flightPlaceNameView.getPaint().setFakeBoldText(true);
        flightStartTimeView.getPaint().setFakeBoldText(true);
        flightEndTimeView.getPaint().setFakeBoldText(true);
        flightUserNameView.getPaint().setFakeBoldText(true);
        flightLevelNameView.getPaint().setFakeBoldText(true);

        //航班经验值
        flightHistoricalPunctualityRateValueView.getPaint().setFakeBoldText(true);
        boardingGateValueView.getPaint().setFakeBoldText(true);
        baggageTurntableValueView.getPaint().setFakeBoldText(true);
        checkInCounterValueView.getPaint().setFakeBoldText(true);
        exitValueView.getPaint().setFakeBoldText(true);
        haveMelasValueView.getPaint().setFakeBoldText(true);
    }

    /**
     * 绑定数据
     *
     * @param bean
     */
    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean) {
        // The route title joins origin and destination cities with a hyphen, e.g. cities A and B
        // give "A-B".
        String placeName = String.format("%s-%s", bean.getCity(), bean.getToCity());
        flightPlaceNameView.setText(placeName);
        flightStartPlaceNameView.setText(bean.getStartPortName());
        flightEndPlaceNameView.setText(bean.getEndPortName());
        flightInfoView.setText(bean.getOrderName());
        // Duration is end minus start in milliseconds, turned into text by
        // TimeUtils.millisecondToHour; a 2.5 hour flight passes 9000000.
        String flyTime = TimeUtils.millisecondToHour(bean.getEndDate() - bean.getStartDate());
        flightFlyTimeView.setText(flyTime);

        Date startDate = new Date(bean.getStartDate());
        flightStartTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(startDate));

        Date endDate = new Date(bean.getEndDate());
        flightEndTimeView.setText(DateUtil.DATE_FORMAT_TIME.format(endDate));

        // The day count from AppUtils.getBetweenDay is reduced by one before display. A returned 2
        // shows "+1", and a returned 1 or less hides the badge.
        int betweenDay = AppUtils.getBetweenDay(startDate, endDate);
        betweenDay--;
        if(betweenDay <= 0){
            // INVISIBLE hides the badge but keeps its layout space, unlike GONE.
            nextDayView.setVisibility(View.INVISIBLE);
        }else{
            nextDayView.setText(MessageFormat.format("+{0}", betweenDay));
            nextDayView.setVisibility(View.VISIBLE);
        }

        flightUserNameView.setText(bean.getPassengerName());
        flightLevelNameView.setText(bean.getLevelName());
        // etd is a millisecond span. Zero or a negative value removes the countdown with GONE,
        // while a positive value shows its duration text followed by the departure suffix.
        long etd = bean.getEtd();
        if (etd <= 0){
            flightTimerTextView.setVisibility(View.GONE);
        }else{
            flightTimerTextView.setVisibility(View.VISIBLE);
            String timerText = TimeUtils.millisecondToHour(etd);
            flightTimerTextView.setText(String.format("%s后起飞", timerText));
        }

        List<TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.FlightInfosBean> flightInfos = bean.getFlightInfos();
        // The six prediction fields start at "--". With no flight info, or a null first entry,
        // binding stops here and they keep that value.
        flightHistoricalPunctualityRateValueView.setText("--");
        boardingGateValueView.setText("--");
        baggageTurntableValueView.setText("--");
        checkInCounterValueView.setText("--");
        exitValueView.setText("--");
        haveMelasValueView.setText("--");
        if(flightInfos == null || flightInfos.size() == 0) return;
        // Only the first flight-info entry feeds the prediction fields; any later entries are
        // ignored.
        TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean.FlightInfosBean flightInfosBean = flightInfos.get(0);
        if(flightInfosBean == null) return;

        // Each field below falls back to "--" when its value is null or empty, so a present entry
        // with a blank value still shows the placeholder.
        String flightDelayInfo = flightInfosBean.getFlightDelayInfo();
        if(TextUtils.isEmpty(flightDelayInfo)){
            flightHistoricalPunctualityRateValueView.setText("--");
        }else{
            flightHistoricalPunctualityRateValueView.setText(flightDelayInfo);
        }

        String boardingGate = flightInfosBean.getBoardingGate();
        if(TextUtils.isEmpty(boardingGate)){
            boardingGateValueView.setText("--");
        }else{
            boardingGateValueView.setText(boardingGate);
        }

        String luggageCarousel = flightInfosBean.getLuggageCarousel();
        if(TextUtils.isEmpty(luggageCarousel)){
            baggageTurntableValueView.setText("--");
        }else{
            baggageTurntableValueView.setText(luggageCarousel);
        }

        String checkInCounter = flightInfosBean.getCheckInCounter();
        if(TextUtils.isEmpty(checkInCounter)){
            checkInCounterValueView.setText("--");
        }else{
            checkInCounterValueView.setText(checkInCounter);
        }

        String exitNode = flightInfosBean.getExitNode();
        if(TextUtils.isEmpty(exitNode)){
            exitValueView.setText("--");
        }else{
            exitValueView.setText(exitNode);
        }

        String mealType = flightInfosBean.getMealType();
        if(TextUtils.isEmpty(mealType)){
            haveMelasValueView.setText("--");
        }else{
            haveMelasValueView.setText(mealType);
        }

    }

    /**
     * Nothing happens here, and no view in this class has this holder set as its listener.
     */
    @Override
    public void onClick(View v) {
    }
}
