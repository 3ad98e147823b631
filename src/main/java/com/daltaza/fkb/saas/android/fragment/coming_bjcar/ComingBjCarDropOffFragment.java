/*
 * Books a car for a linked trip: the user picks an associated application, a departure address, a
 * time and a car type, then submits a reservation of type 2. Tapping tv_select_order opens a
 * bottom dialog and loads trips through ComingBjCarModel, whose replies come back to onSuccessBack
 * or onFailureBack. Choosing a trip in setOnPositive stores orderId, city and dataBean. The
 * departure picker needs city, and the time picker needs dataBean's start date. The order button
 * is enabled only while both the time and the departure text are non-empty. On a CAR_ORDER reply
 * the detail screen opens and the host activity finishes.
 */
package com.daltaza.fkb.saas.android.fragment.coming_bjcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;
import com.daltaza.fkb.saas.android.bean.CarServiceOrderBean;
import com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ComingBjCarModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.CarBottomListDialog;
import com.daltaza.fkb.saas.android.view.MonthCombineDayTimePicker;

import java.util.Calendar;
import java.util.Objects;

/**
 * 用车类型接送机 - 到京用车
 **/

public class ComingBjCarDropOffFragment extends BaseFragment implements HttpResultCallBack
        , View.OnClickListener,
        CarBottomListDialog.OnPositiveListener, HttpResultFailResult {

    /**
     * order is the reservation button, and its enabled state is driven by the two text watchers
     * set up in initOnClick.
     */
    private TextView selectOrder, tvDestination, tvCarTime, order, tvDeparture;
    private ImageView imgCar, imgBusinessCar;
    private CarBottomListDialog carBottomListDialog;
    /**
     * The trip chosen in the bottom dialog. show() reads its start date, so the time picker
     * depends on setOnPositive having stored it first.
     */
    private AssociatedTravelBean.DataBean dataBean;
    /**
     * Order id of the chosen trip. It is shown in selectOrder and sent with the reservation, and
     * validateData refuses to submit while it is empty.
     */
    private String orderId;
    private ComingBjCarModel comingBjCarModel;
    /**
     * City of the chosen trip. Until setOnPositive sets it, tapping the departure field only shows
     * a toast.
     */
    private String city;
    private LinearLayout linDeparture, linDestination, linCarTime;
    /**
     * Departure address returned from the common-address screen through onActivityResult.
     */
    private CarUsuallyAddressList.Data.DataBean addressBean;

    private UserManager userManager;
    /**
     * Car type code sent with the reservation. It starts as "003", and the two car frames switch
     * it between "003" and "004".
     */
    private String carType = "003";
    /**
     * Picked time string. It stays null until the picker reports a choice, and validateData
     * rejects it while empty.
     */
    private String time;
    private static final String APPLY_NO = "applyNo";

    /**
     * Puts applyNo into the arguments bundle, where getList reads it later. getList calls
     * requireNonNull on the arguments, so a fragment created without them throws there.
     */
    public static ComingBjCarDropOffFragment newInstance(String applyNo) {
        Bundle args = new Bundle();
        args.putString(APPLY_NO, applyNo);
        ComingBjCarDropOffFragment contactsFragment = new ComingBjCarDropOffFragment();
        contactsFragment.setArguments(args);
        return contactsFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coming_bj_car;
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        selectOrder = mainView.findViewById(R.id.tv_select_order);
        linDeparture = mainView.findViewById(R.id.lin_departure);
        tvDeparture = mainView.findViewById(R.id.tv_departure);
        linDestination = mainView.findViewById(R.id.lin_destination);
        tvDestination = mainView.findViewById(R.id.tv_destination);
        linCarTime = mainView.findViewById(R.id.lin_car_time);
        tvCarTime = mainView.findViewById(R.id.tv_car_time);
        order = mainView.findViewById(R.id.tv_order);
        imgCar = mainView.findViewById(R.id.img_car);
        imgBusinessCar = mainView.findViewById(R.id.img_business_car);
        TextView carText = mainView.findViewById(R.id.car_text);
        // The passenger labels are HTML string resources, so they are parsed with Html.fromHtml
        // instead of being set as plain text.
        carText.setText(Html.fromHtml(getString(R.string.four_passengers)));
        TextView businessCarText = mainView.findViewById(R.id.business_car_text);
        businessCarText.setText(Html.fromHtml(getString(R.string.six_passengers)));
    }

    @Override
    public void initData() {
        // The model reports successes to onSuccessBack, and setHttpFailResult routes failures back
        // to this fragment as well.
        comingBjCarModel = new ComingBjCarModel(getContext(), this);
        comingBjCarModel.setHttpFailResult(this);
        // The pick-up screen builds the same dialog with 1 instead of 2.
        carBottomListDialog = new CarBottomListDialog(getContext(), 2);
        userManager = UserManager.getInstance(getActivity());
    }

    @Override
    public void initOnClick() {
        selectOrder.setOnClickListener(this);
        tvDeparture.setOnClickListener(this);
        linCarTime.setOnClickListener(this);
        carBottomListDialog.SetOnPositiveListener(this);
        order.setOnClickListener(this);
        // view is not declared in this class, so it comes from BaseFragment. Both car frames are
        // handled in onClick, where they switch carType.
        view.findViewById(R.id.frame_car).setOnClickListener(this);
        view.findViewById(R.id.frame_business_car).setOnClickListener(this);
        // Together with the watcher on tvDeparture, this keeps one rule: the order button is
        // enabled only when both the time and the departure are non-empty, and a change to either
        // field re-checks it.
        tvCarTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    order.setEnabled(false);
                } else if (TextUtils.isEmpty(tvDeparture.getText().toString().trim())) {
                    order.setEnabled(false);
                } else {
                    order.setEnabled(true);
                }
            }
        });
        tvDeparture.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    order.setEnabled(false);
                } else if (TextUtils.isEmpty(tvCarTime.getText().toString().trim())) {
                    order.setEnabled(false);
                } else {
                    order.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onSuccessBack(final Object object, int load) {
        // Every result first closes the loading dialog, but only while the fragment is still
        // attached.
        if (getActivity() != null) LoadingDialogHelper.dismissDialog(0);
        switch (load) {
            case ComingBjCarModel.CAR_ASSOCIATED_TRAVEL://申请列表
                AssociatedTravelBean applyListBean = (AssociatedTravelBean) object;
                // A null bean, a null list or an empty list puts the dialog into status 2.
                // Otherwise the items are passed to addAll and status 1 is shown.
                if (applyListBean == null || applyListBean.getData() == null || applyListBean.getData().size() == 0) {
                    carBottomListDialog.showStatus(2, null);
                } else {
                    carBottomListDialog.addAll(applyListBean.getData());
                    carBottomListDialog.showStatus(1, null);
                }
                break;
            // CAR_ORDER carries an order id. While the fragment is attached, the detail screen
            // opens with it and this activity finishes.
            case ComingBjCarModel.CAR_ORDER:
                CarServiceOrderBean contactsListBean = (CarServiceOrderBean) object;
                CarServiceOrderBean.DataBean dataBean = contactsListBean.getData();
                String data = dataBean.getOrderId();
                MyLog.d("LZY", "orderId = " + data);
                // The start date is only logged here; the time window uses the one stored on
                // dataBean instead.
                long startDate = dataBean.getStartDate();
                MyLog.d("LZY", "details startDate = " + startDate);
                if (getActivity() != null) {
                    JumpActivityUtils.jumpCarComingToBJDetailActivity(this.getContext(), data);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // Only a failed list load puts the dialog into its retry state. Other failures just close
        // the loading dialog.
        if (task == ComingBjCarModel.CAR_ASSOCIATED_TRAVEL) {
            carBottomListDialog.showStatus(3, onClickListener);
        }
    }

    /**
     * Reload handler handed to the dialog for status 3, after a failed list load, and for status
     * 4, when the network comes back. It simply requests the list again.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();//获取行程数据
        }
    };

    /**
     * Shows the loading dialog and asks for the trips linked to this fragment's applyNo and the
     * user's org id. The reply arrives as CAR_ASSOCIATED_TRAVEL in onSuccessBack or onFailureBack,
     * and both screens pass 2 here.
     */
    private void getList() {
        if (getActivity() != null) LoadingDialogHelper.showLoad(getActivity());
        String applyNo = Objects.requireNonNull(getArguments()).getString(APPLY_NO);
        int orgId = userManager.getOrgId();
        comingBjCarModel.getAssociatedTravelList(2, applyNo, orgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog opens at once and is filled or switched to a status when the list reply
            // arrives.
            case R.id.tv_select_order://选择行程
                carBottomListDialog.show();
                getList();
                break;
            case R.id.tv_departure://选择出发地
                // city comes from setOnPositive, so a trip must be linked before a departure can
                // be chosen. The chosen address comes back through onActivityResult.
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.show("请先关联申请单");
                    return;
                }
                JumpActivityUtils.jumpCommonAddress(this, city);
                break;
            case R.id.lin_car_time://选择用车时间
                show();
                break;
            case R.id.tv_order://预约
                // validateData checks order id, address, time and car type in that order and shows
                // a toast for the first one missing. The reservation reply arrives as CAR_ORDER.
                if (validateData()) {
                    if (getActivity() != null) LoadingDialogHelper.showLoad(getActivity());
                    String mobile = userManager.getMobile();
                    comingBjCarModel.reservation(2, orderId, addressBean, carType, time, mobile);
                }
                break;
            case R.id.frame_car:
                // Picking the standard car hides imgCar and shows imgBusinessCar, and the business
                // frame does the reverse.
                carType = "003";
                imgCar.setVisibility(View.GONE);
                imgBusinessCar.setVisibility(View.VISIBLE);
                break;
            case R.id.frame_business_car:
                carType = "004";
                imgCar.setVisibility(View.VISIBLE);
                imgBusinessCar.setVisibility(View.GONE);
                break;
        }
    }

    //判断当前时间是否在预约时间之前，若在，返回true , 否返回 false
    private boolean checkCanSelectTime(Calendar ticketCalendar, Calendar nowCalendar) {
        // The comparison is strict, so equal instants count as too late.
        return ticketCalendar.getTimeInMillis() > nowCalendar.getTimeInMillis();
    }

    /**
     * Builds the window the user can pick from. The earliest time is now plus one hour, and the
     * latest is the earlier of now plus three days and the trip start minus one hour. Example: at
     * 10:00 with a start of 09:00 tomorrow, the window runs from 11:00 to 08:00 tomorrow. With a
     * start of 11:30 today, the limit is 10:30, which is not after 11:00, so a toast is shown
     * instead.
     */
    private void show() {
        long ticketTime = dataBean.getStartDate();
        // A zero or negative start date leaves the picker closed, and no message is shown.
        if (ticketTime <= 0) {
            return;
        }
        Calendar ticketCalendar = Calendar.getInstance();
        ticketCalendar.setTimeInMillis(ticketTime);
        ticketCalendar.add(Calendar.HOUR_OF_DAY, -1);
        Calendar nowCalendar = Calendar.getInstance();
        //从当前时间一小时后开始
        nowCalendar.add(Calendar.HOUR_OF_DAY, 1);
        Calendar endCalendar = Calendar.getInstance();
        //设置结束时间三天
        endCalendar.add(Calendar.DAY_OF_MONTH, 3);
        if (checkCanSelectTime(ticketCalendar, nowCalendar)) {
            showPickerView(nowCalendar, ticketCalendar, endCalendar);
        } else {
            ToastUtils.show("超过预约车时间了！");
        }
    }

    private void showPickerView(Calendar nowCalendar, Calendar ticketCalendar, Calendar endCalendar) {
        MonthCombineDayTimePicker monthCombineDayTimePicker = new MonthCombineDayTimePicker(getActivity());
        //开始时间为当前一小时后，结束时间取三天后与到机前一小时的较小值
        monthCombineDayTimePicker.createTimeData(nowCalendar, getEndDate(ticketCalendar, endCalendar));
        monthCombineDayTimePicker.setSelectTimeCallback(new MonthCombineDayTimePicker.SelectTimeCallback() {
            @Override
            public void selectTimeCallBack(String selectTime, String month, String day, String hhmm) {
                // The picked string is stored for the reservation and shown in tvCarTime, whose
                // watcher then re-checks the order button.
                time = selectTime;
                tvCarTime.setText(time);
                tvCarTime.setTextSize(18);
            }
        });
        monthCombineDayTimePicker.show();
    }

    private Calendar getEndDate(Calendar ticketCalendar, Calendar endCalendar) {//返回三天后和到机前一小时两者的较小值
        // When the trip-based limit is equal to or later than the three-day limit, the three-day
        // limit is returned, so ties go to endCalendar.
        if (!ticketCalendar.before(endCalendar)) {
            return endCalendar;
        } else {
            return ticketCalendar;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 0 and non-null data is taken. The stored address is
        // used by the reservation, and setting its short name fires the departure watcher.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                addressBean = (CarUsuallyAddressList.Data.DataBean) data.getSerializableExtra("select_code");
                tvDeparture.setText(addressBean.getShortName());
                tvDeparture.setTextSize(18);
            }
        }
    }

    private boolean validateData() {
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show("请选择关联申请单");
            return false;
        }
        // The address must carry a non-empty address string; a short name alone is not enough.
        if (addressBean == null || TextUtils.isEmpty(addressBean.getAddress())) {
            ToastUtils.show("请选择出发地");
            return false;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.show("请选择用车时间");
            return false;
        }
        if (TextUtils.isEmpty(carType)) {
            ToastUtils.show("请选择车型");
            return false;
        }
        return true;
    }

    @Override
    public void setOnPositive(AssociatedTravelBean.DataBean dataBeans) {
        // A null selection is ignored. Otherwise the departure, destination and time rows are
        // shown, and orderId, city and dataBean are stored. The destination row shows the trip's
        // start port.
        if (dataBeans != null) {
            linDestination.setVisibility(View.VISIBLE);
            linCarTime.setVisibility(View.VISIBLE);
            linDeparture.setVisibility(View.VISIBLE);
            orderId = dataBeans.getOrderId();
            city = dataBeans.getCity();
            selectOrder.setText(orderId);
            selectOrder.setTextSize(18);
            tvDestination.setText(dataBeans.getStartPortName());
            tvDestination.setTextSize(18);
            dataBean = dataBeans;
        }
    }

    @Override
    public void onNetStatus(boolean isNetOk, int requestCode) {
        // When the network is reported as working again, the dialog switches to status 4 with the
        // reload handler.
        if (isNetOk) {
            carBottomListDialog.showStatus(4, onClickListener);
        }
    }
}
