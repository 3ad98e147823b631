/*
 * Fills one airport pickup or drop-off service row and lets the user call the driver. bindData
 * sets the title and time label from the pattern type, then the service time, addresses, car text
 * and driver text. It also stores the driver's phone in a field and registers this holder as the
 * call view's click listener. onClick reads that field, so a click always dials the number of the
 * last item bound here.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.trip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.view.CallPhoneDialog;

import java.util.Date;

public class NewTripServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView titleNameView;
    private TextView serviceLabelTimeView;
    private TextView serviceTimeView;
    private TextView serviceStartPlaceView;
    private TextView serviceEndPlaceView;
    private TextView carInfoView;
    private TextView driverInfoView;
    private TextView callPhoneView;

    /**
     * Written by bindData, then read by onClick and by the dialog callback.
     */
    private String phone;

    public NewTripServiceViewHolder(View itemView) {
        super(itemView);

        titleNameView = itemView.findViewById(R.id.item_ht_service_title_name_view);
        serviceLabelTimeView = itemView.findViewById(R.id.item_ht_service_time_text_view);
        serviceTimeView = itemView.findViewById(R.id.item_ht_service_time_value_view);
        serviceStartPlaceView = itemView.findViewById(R.id.item_ht_service_start_place_view);
        serviceEndPlaceView = itemView.findViewById(R.id.item_ht_service_end_place_view);
        carInfoView = itemView.findViewById(R.id.item_ht_service_car_info_view);
        driverInfoView = itemView.findViewById(R.id.item_ht_service_driver_info_view);
        callPhoneView = itemView.findViewById(R.id.item_ht_service_call_view);

    }

    /**
     * 绑定数据
     *
     * @param bean
     */
    public void bindData(TripListBean.DataBean.ListBean.TravelbookticketinfoVoListBean bean) {
        String patternType = bean.getPatternType();
        // "17" selects the pickup texts and "18" the drop-off texts; for any other value both
        // views keep whatever text they already had.
        if ("17".equals(patternType)) {
            titleNameView.setText("接机");
            serviceLabelTimeView.setText("接机时间");
        }

        if ("18".equals(patternType)) {
            titleNameView.setText("送机");
            serviceLabelTimeView.setText("送机时间");
        }

        long startDate = bean.getStartDate();
        // The start date is epoch milliseconds shown with the shared DATE_FORMAT_TIME pattern.
        String servicTeime = DateUtil.DATE_FORMAT_TIME.format(new Date(startDate));
        serviceTimeView.setText(servicTeime);

        serviceStartPlaceView.setText(bean.getDepartAddress());
        serviceEndPlaceView.setText(bean.getArriveAddress());

        String plateNumber = bean.getPlateNumber();
        String vehicleName = bean.getVehicleName();
        // Plate and vehicle name are joined by a space here, while driver and phone below are
        // joined by a bar.
        carInfoView.setText(String.format("%s %s", plateNumber, vehicleName));

        String driver = bean.getDriver();
        phone = bean.getDriverMobilereal();
        driverInfoView.setText(String.format("%s|%s", driver, phone));

        // Setting the listener on every bind replaces the earlier one, with the same holder as
        // target.
        callPhoneView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a phone number the click does nothing and no dialog appears.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        Context context = v.getContext();
        new CallPhoneDialog().callPhone(v, context, phone,
                new CallPhoneDialog.Callback() {
                    @Override
                    public void callBack(boolean isCall) {
                        // A true result dials through AppUtils.call with the activity and the
                        // permission request code; a false result only writes a debug log.
                        if (isCall) {
                            AppUtils.call(phone, (BaseActivity) context, ConstantInt.REQUEST_CALL_PHONE_PERMISSION);
                        } else {
                            MyLog.d("NewTripServiceViewHolder", "不能拨打电话！");
                        }
                    }
                });
    }
}
