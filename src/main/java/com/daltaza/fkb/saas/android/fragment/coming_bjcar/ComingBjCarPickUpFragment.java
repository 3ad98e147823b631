/*
 * Books a pickup car for a linked trip, submitting a reservation of type 1. The user links an
 * application through a bottom dialog, picks a destination address in that trip's city, chooses a
 * wait time from a popup and picks a car type. The wait time defaults to 30 minutes, so the order
 * button depends only on the destination text. List and reservation replies come back through
 * ComingBjCarModel to onSuccessBack and onFailureBack. A CAR_ORDER reply with a non-empty id opens
 * the detail screen and finishes the host activity.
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

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AssociatedTravelBean;
import com.daltaza.fkb.saas.android.bean.CarServiceOrderBean;
import com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList;
import com.daltaza.fkb.saas.android.listener.CarItemClickListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ComingBjCarModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.CarBottomListDialog;
import com.daltaza.fkb.saas.android.view.ScrollControlPopWindow;

import java.util.Objects;

/**
 * 用车类型接送机 - 到京用车
 **/

public class ComingBjCarPickUpFragment extends BaseFragment implements HttpResultCallBack
        , View.OnClickListener,
        CarBottomListDialog.OnPositiveListener, HttpResultFailResult {

    /**
     * jiJieTime shows the chosen wait label, such as "30分钟", and airportPickupTimeLayout opens the
     * popup that changes it.
     */
    private TextView selectOrder, tvDestination, order, jiJieTime;
    private LinearLayout linFlightNumber, linStation, linDestination, airportPickupTimeLayout;
    private CarBottomListDialog carBottomListDialog;
    private String orderId;
    private ComingBjCarModel comingBjCarModel;
    /**
     * Destination city of the linked trip. Until setOnPositive sets it, tapping the destination
     * field only shows a toast.
     */
    private String toCity;
    private TextView tvFlightNumber, tvStation;

    private UserManager userManager;
    private CarUsuallyAddressList.Data.DataBean addressBean;
    private String carType = "003";
    /**
     * Minutes value sent with the reservation. It is kept in step with showTimeStr, so "30分钟"
     * gives "30".
     */
    private String time = "30";
    private ImageView imgCar, imgBusinessCar;
    private ScrollControlPopWindow scrollControlPopWindow;
    /**
     * Label currently chosen in the popup. It is passed back to setSelect so the popup reopens on
     * it.
     */
    private String showTimeStr = "30分钟";
    private static final String APPLY_NO = "applyNo";

    public static ComingBjCarPickUpFragment newInstance(String applyNo) {
        Bundle args = new Bundle();
        args.putString(APPLY_NO, applyNo);
        ComingBjCarPickUpFragment contactsFragment = new ComingBjCarPickUpFragment();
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
        linFlightNumber = mainView.findViewById(R.id.lin_flight_number);
        tvFlightNumber = mainView.findViewById(R.id.tv_flight_number);
        linStation = mainView.findViewById(R.id.lin_station);
        tvStation = mainView.findViewById(R.id.tv_station);
        linDestination = mainView.findViewById(R.id.lin_destination);
        tvDestination = mainView.findViewById(R.id.tv_destination);
        airportPickupTimeLayout = mainView.findViewById(R.id.lin_car_time2);
        jiJieTime = mainView.findViewById(R.id.tv_car_time2);
        order = mainView.findViewById(R.id.tv_order);
        imgCar = mainView.findViewById(R.id.img_car);
        imgBusinessCar = mainView.findViewById(R.id.img_business_car);
        TextView carText = mainView.findViewById(R.id.car_text);
        carText.setText(Html.fromHtml(getString(R.string.four_passengers)));
        TextView businessCarText = mainView.findViewById(R.id.business_car_text);
        businessCarText.setText(Html.fromHtml(getString(R.string.six_passengers)));
    }

    @Override
    public void initData() {
        comingBjCarModel = new ComingBjCarModel(getContext(), this);
        comingBjCarModel.setHttpFailResult(this);
        // The drop-off screen builds the same dialog with 2 instead of 1.
        carBottomListDialog = new CarBottomListDialog(getContext(), 1);
        scrollControlPopWindow = new ScrollControlPopWindow(getContext());
        scrollControlPopWindow.SetCarItemClickListener(new CarItemClickListener() {
            @Override
            public void clickItemListener(final Object contactsListBean) {
                // The chosen item is turned into text with String.valueOf, and the part before 分钟
                // becomes time; for example "45分钟" splits to "45".
                showTimeStr = String.valueOf(contactsListBean);
                jiJieTime.setText(showTimeStr);
                time = showTimeStr.split("分钟")[0];
            }
        });
        userManager = UserManager.getInstance(getActivity());
    }

    @Override
    public void initOnClick() {
        selectOrder.setOnClickListener(this);
        tvDestination.setOnClickListener(this);
        carBottomListDialog.SetOnPositiveListener(this);
        order.setOnClickListener(this);
        airportPickupTimeLayout.setOnClickListener(this);
        view.findViewById(R.id.frame_car).setOnClickListener(this);
        view.findViewById(R.id.frame_business_car).setOnClickListener(this);
        // Only the destination decides whether the order button is enabled; the wait time always
        // has a value, and the remaining fields are checked by validateData on submit.
        tvDestination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                order.setEnabled(!TextUtils.isEmpty(editable));
            }
        });
    }

    /**
     * Reload handler handed to the dialog for status 3, after a failed list load, and for status
     * 4, when the network comes back.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getList();//获取行程数据
        }
    };

    @Override
    public void onSuccessBack(final Object object, int load) {
        // Every result first closes the loading dialog, but only while the fragment is still
        // attached.
        if (getActivity() != null) LoadingDialogHelper.dismissDialog();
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
            // CAR_ORDER carries an order id. With a non-empty id and the fragment attached, the
            // detail screen opens and this activity finishes.
            case ComingBjCarModel.CAR_ORDER:
                CarServiceOrderBean contactsListBean = (CarServiceOrderBean) object;
                CarServiceOrderBean.DataBean dataBean = contactsListBean.getData();
                String data = dataBean.getOrderId();
                dataBean.getStartDate();
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.show("订单号为空");
                    return;
                }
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
        // Only a failed list load switches the dialog to its retry state. Other failures just
        // close the loading dialog.
        if (task == ComingBjCarModel.CAR_ASSOCIATED_TRAVEL) {
            carBottomListDialog.showStatus(3, onClickListener);
        }
    }

    /**
     * Makes the same trip request as the drop-off screen, with 2 as the first argument. The org id
     * is read through a new UserManager.getInstance call, not the stored userManager.
     */
    private void getList() {
        if (getActivity() != null) LoadingDialogHelper.showLoad(getActivity());
        String applyNo = Objects.requireNonNull(getArguments()).getString(APPLY_NO);
        int orgId = UserManager.getInstance(this.getActivity()).getOrgId();
        comingBjCarModel.getAssociatedTravelList(2, applyNo, orgId);
    }

    @Override
    public void onClick(View v) {
        // The host is cast to BaseActivity on every click, although only the reservation branch
        // uses it.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        switch (v.getId()) {
            case R.id.tv_select_order://选择行程
                carBottomListDialog.show();
                getList();
                break;
            case R.id.tv_destination://选择目的地
                // toCity comes from setOnPositive, so a trip must be linked before a destination
                // can be chosen. The chosen address comes back through onActivityResult.
                if (TextUtils.isEmpty(toCity)) {
                    ToastUtils.show("请先关联申请单");
                    return;
                }
                JumpActivityUtils.jumpCommonAddress(this, toCity);
                break;
            case R.id.tv_order://预约
                // validateData checks order id, address, time and car type in that order and shows
                // a toast for the first one missing. The reservation reply arrives as CAR_ORDER.
                if (validateData()) {
                    LoadingDialogHelper.showLoad(baseActivity);
                    String mobile = userManager.getMobile();
                    comingBjCarModel.reservation(1, orderId, addressBean, carType, time, mobile);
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
            case R.id.lin_car_time2://选择用车时间
                // Preselects the current label so the popup opens on the last choice. Picking an
                // item runs the listener set up in initData.
                scrollControlPopWindow.setSelect(showTimeStr);
                scrollControlPopWindow.show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 0 and non-null data is taken. Setting the address's
        // short name fires the destination watcher, which enables the order button.
        if (requestCode == 0 && resultCode == 0) {
            if (data != null) {
                addressBean = (CarUsuallyAddressList.Data.DataBean) data.getSerializableExtra("select_code");
                tvDestination.setText(addressBean.getShortName());
                tvDestination.setTextSize(18);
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
            ToastUtils.show("请选择目的地");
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
    public void setOnPositive(AssociatedTravelBean.DataBean dataBean) {
        // A null selection is ignored. Otherwise the flight, station, wait-time and destination
        // rows are shown, and orderId and toCity are stored. The flight row shows the trip's order
        // name and the station row shows its end port.
        if (dataBean != null) {
            linFlightNumber.setVisibility(View.VISIBLE);
            linStation.setVisibility(View.VISIBLE);
            airportPickupTimeLayout.setVisibility(View.VISIBLE);
            linDestination.setVisibility(View.VISIBLE);
            orderId = dataBean.getOrderId();
            toCity = dataBean.getToCity();
            tvFlightNumber.setText(dataBean.getOrderName());
            tvStation.setText(dataBean.getEndPortName());
            selectOrder.setText(dataBean.getOrderId());
            selectOrder.setTextSize(18);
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
