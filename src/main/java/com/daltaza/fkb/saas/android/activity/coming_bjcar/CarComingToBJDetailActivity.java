/*
 * Shows one car-service order, fetched by the "id" extra, and lets the user refresh it, cancel it,
 * open a fee breakdown, and phone customer service or the driver. ComingBjCarModel reports each
 * request back through onSuccessBack or onFailureBack with a tag. A good detail or cancel result
 * replaces dataBean, and dataRefreshView redraws the screen from it. carCode picks which status
 * layout, buttons and info blocks are visible, while orderStatus is only shown as text. One prompt
 * dialog serves both calls: number and the message are set first, then the dialog shows at once or
 * after the call permission is granted.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.trip.utils.TimeUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CarServiceCancelOrderBean;
import com.daltaza.fkb.saas.android.bean.CarServiceOrderDetailBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ComingBjCarModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.window.CarDetailsWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarComingToBJDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
    /**
     * Created in initData with this activity as both context and result callback, so every request
     * result arrives in onSuccessBack or onFailureBack.
     */
    private ComingBjCarModel comingBjCarModel;
    private TextView customerService;
    /**
     * Call confirmation dialog shared by the customer-service and driver clicks; its message is
     * rewritten before each showing and its positive button dials number.
     */
    private IOSDialog iosDialog;
    /**
     * Number the shared call dialog dials; whichever of the customer-service or driver clicks ran
     * last decides it.
     */
    private String number;
    /**
     * Order id from the "id" intent extra, reused by every detail refresh and by the cancel
     * request.
     */
    private String orderId;
    /**
     * Order currently on screen; replaced by each good detail response and by the order returned
     * from a successful cancel.
     */
    private CarServiceOrderDetailBean.DataBean dataBean;
    /**
     * Content container, hidden when a detail response or its carCode is missing and shown once
     * usable data arrives.
     */
    private ScrollView svEmpty;

    //订单状态
    private TextView statusView;
    //订单号
    private TextView orderNumberView;
    //预订时间
    private TextView bookingTimeView;
    //主动刷新按钮
    private TextView refreshView1;

    /**
     * Counterparts in the second status layout; setStatusView writes the same values into both
     * sets, so whichever layout is visible is current.
     */
    private TextView status2;
    private TextView orderNumber2;
    private TextView bookingTime2;
    //取消订单按钮
    private TextView cancelOrderView;
    //刷新按钮
    private TextView refreshView2;
    //取消订单
    private IOSDialog cancelOrderDialog;


    //出发时间
    private TextView timeView;
    //出发地
    private TextView departureView;
    //目的地
    private TextView destinationView;
    //车牌号
    private TextView plateNumberView;
    //车型
    private TextView carModelView;
    //司机信息
    private TextView driverInfoView;
    /**
     * Driver phone from the latest data; the driver-info click dials it only when it is non-empty.
     */
    private String mobileNumber;
    //明细
    private TextView detailView;
    //价格
    private TextView priceView;
    private TextView hintTv;
    /**
     * One popup instance, built in initView and reused for every fee-breakdown showing.
     */
    private CarDetailsWindow popupView;
    /**
     * Becomes true once the popup's onCreated callback has run; after that the price list is
     * pushed straight into the popup before each show.
     */
    private boolean popupCreated;

    //装有车行信息的整个布局
    private RelativeLayout carDetailsInfoLayout;
    //装价格信息的布局
    private RelativeLayout priceDetailLayout;
    //车行信息布局下的线条
    private View lineView01;

    //行程开始前显示的状态布局
    private View statusLayout1;
    //行程开始后及订单结束时显示的状态布局
    private View statusLayout2;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText(R.string.order_detail);

        statusView = findViewById(R.id.tv_status1);
        orderNumberView = findViewById(R.id.tv_order_number1);
        bookingTimeView = findViewById(R.id.tv_booking_time1);
        refreshView1 = findViewById(R.id.tv_refresh1);
        refreshView2 = findViewById(R.id.tv_refresh2);
        svEmpty = findViewById(R.id.svEmpty);
        status2 = findViewById(R.id.tv_status2);
        orderNumber2 = findViewById(R.id.tv_order_number2);
        bookingTime2 = findViewById(R.id.tv_booking_time2);
        cancelOrderView = findViewById(R.id.tv_cancel_order);

        timeView = findViewById(R.id.tv_time);
        departureView = findViewById(R.id.tv_departure);
        destinationView = findViewById(R.id.tv_destination);
        plateNumberView = findViewById(R.id.tv_number_plate);
        carModelView = findViewById(R.id.tv_model);
        driverInfoView = findViewById(R.id.tv_driver_info);
        customerService = findViewById(R.id.customer_service);
        priceView = findViewById(R.id.price_view);
        detailView = findViewById(R.id.detail);
        statusLayout1 = findViewById(R.id.status1_ll);
        statusLayout2 = findViewById(R.id.status2_ll);
        hintTv = findViewById(R.id.tv_hint);

        carDetailsInfoLayout = findViewById(R.id.car_details_info_layout);
        priceDetailLayout = findViewById(R.id.rl_price_detail_layout);
        lineView01 = findViewById(R.id.car_details_layout_2_line_view);

        popupView = new CarDetailsWindow(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("id");
        cancelOrderDialog = new IOSDialog(this);
        cancelOrderDialog.setTitle(null);
        cancelOrderDialog.setMessage("是否取消订单？取消订单可能产生违约费用");
        // The button labelled cancel confirms the cancellation: it opens the loading dialog and
        // sends the cancel request, whose result returns under CAR_CANCEL_ORDER. The other button
        // only closes the dialog.
        cancelOrderDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialogHelper.showLoad(CarComingToBJDetailActivity.this);
                comingBjCarModel.cancelOrder(orderId);
            }
        });
        cancelOrderDialog.setPositiveButton("不取消", null);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setNegativeButton(R.string.cancel, null);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request code must match the check in onRequestPermissionsResult and the two
                // permission checks in onClick.
                AppUtils.call(number, CarComingToBJDetailActivity.this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION);
            }
        });

        comingBjCarModel = new ComingBjCarModel(this, this);
        // Without an id no request is sent; only a toast is shown.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show("订单号为空");
        } else {
            LoadingDialogHelper.showLoad(this);
            comingBjCarModel.getDetail(orderId);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        customerService.setOnClickListener(this);

        refreshView1.setOnClickListener(this);
        refreshView2.setOnClickListener(this);
        cancelOrderView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        driverInfoView.setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bj_car_detail_layout;
    }

    @Override
    public void onSuccessBack(Object data, int tag) {
        // Dismissed first for either tag, because both the detail request and the cancel request
        // open the loading dialog.
        LoadingDialogHelper.dismissDialog();
        //2：订单详情，5：取消订单
        if (tag == ComingBjCarModel.CAR_GET_DETAIL) {
            CarServiceOrderDetailBean bean = (CarServiceOrderDetailBean) data;
            if (bean == null || bean.getData() == null) {
                ToastUtils.show("获取订单失败，请退出重试");
                // A missing response or payload hides the content and keeps the earlier dataBean.
                svEmpty.setVisibility(View.GONE);
                return;
            }
            svEmpty.setVisibility(View.VISIBLE);
            dataBean = bean.getData();
            dataRefreshView();
        } else if (tag == ComingBjCarModel.CAR_CANCEL_ORDER) {
            CarServiceCancelOrderBean bean = (CarServiceCancelOrderBean) data;
            // A missing cancel payload is ignored with no message, and the screen keeps its
            // current state.
            if (bean == null || bean.getData() == null) {
                return;
            }
            if (bean.getData().isIfSuccess()) {
                // A successful cancel returns the updated order, which is drawn in place of the
                // old one without a new detail request.
                dataBean = bean.getData().getVo();
                dataRefreshView();
            } else {
                ToastUtils.show("取消订单失败，请重试");
            }
        }
    }

    /**
     * Redraws from dataBean in two stages. The carCode switch sets visibilities and fills status
     * text and price. The trip and driver fields are then filled for any carCode, unknown ones
     * included. It returns before touching any view when orderStatus is empty, and hides the
     * content when carCode is empty.
     */
    private void dataRefreshView() {
        if (dataBean == null) {
            return;
        }
        String status = dataBean.getOrderStatus();
        if (TextUtils.isEmpty(status)) {
            //空字符串，无法判断应该显示的页面
            return;
        }
        //订单状态，前端判断 刷新对应界面的内容
        String carCode = dataBean.getCarCode();
        if (TextUtils.isEmpty(carCode)) {
            svEmpty.setVisibility(View.GONE);
            ToastUtils.show("获取订单数据异常");
            return;
        } else {
            svEmpty.setVisibility(View.VISIBLE);
        }

        // created shows the first status layout with cancel and refresh but no car info.
        // dispatched and arrived add the car info. traveling moves to the second layout with only
        // the second refresh button. paid and canceled show the second layout with no buttons. For
        // example, "traveling" hides cancel and refresh1, shows refresh2 and sets a hint.
        switch (carCode) {
            case "dispatched"://已调派
            case "arrived"://已到达
                //显示status1布局，隐藏status2布局
                statusLayout1.setVisibility(View.VISIBLE);
                statusLayout2.setVisibility(View.GONE);

                cancelOrderView.setVisibility(View.VISIBLE);
                refreshView1.setVisibility(View.VISIBLE);
                refreshView2.setVisibility(View.GONE);

                lineView01.setVisibility(View.VISIBLE);
                carDetailsInfoLayout.setVisibility(View.VISIBLE);
                priceDetailLayout.setVisibility(View.GONE);

                //不显示文本
                setStatusView(null);

                break;
            case "created"://已创建
                //显示status1布局，隐藏status2布局
                statusLayout1.setVisibility(View.VISIBLE);
                statusLayout2.setVisibility(View.GONE);

                cancelOrderView.setVisibility(View.VISIBLE);
                refreshView1.setVisibility(View.VISIBLE);
                refreshView2.setVisibility(View.GONE);

                lineView01.setVisibility(View.GONE);
                carDetailsInfoLayout.setVisibility(View.GONE);
                priceDetailLayout.setVisibility(View.GONE);

                //不显示文本
                setStatusView(null);

                break;
            case "traveling"://行程中
                //显示status2布局，隐藏status1布局
                statusLayout1.setVisibility(View.GONE);
                statusLayout2.setVisibility(View.VISIBLE);

                cancelOrderView.setVisibility(View.GONE);
                refreshView1.setVisibility(View.GONE);
                refreshView2.setVisibility(View.VISIBLE);

                lineView01.setVisibility(View.VISIBLE);
                carDetailsInfoLayout.setVisibility(View.VISIBLE);
                priceDetailLayout.setVisibility(View.GONE);

                //显示文本
                setStatusView("带好物品 祝您一路平安");

                break;
            case "paid"://已完成
                //显示status2布局，隐藏status1布局
                statusLayout1.setVisibility(View.GONE);
                statusLayout2.setVisibility(View.VISIBLE);
                //此状态的按钮需要隐藏
                cancelOrderView.setVisibility(View.GONE);
                refreshView1.setVisibility(View.GONE);
                refreshView2.setVisibility(View.GONE);

                lineView01.setVisibility(View.VISIBLE);
                carDetailsInfoLayout.setVisibility(View.VISIBLE);
                priceDetailLayout.setVisibility(View.VISIBLE);

                //显示文本
                setStatusView("带好物品 祝您一路平安");

                //显示价格
                double fee = dataBean.getAmount();
                // The amount is formatted with the shared DECIMAL_FORMAT and prefixed with "¥ ".
                String money1 = DateUtil.DECIMAL_FORMAT.format(fee);
                priceView.setText(String.format("¥ %s", money1));
                break;
            case "canceled"://已取消
                //显示status2布局，隐藏status1布局
                statusLayout1.setVisibility(View.GONE);
                statusLayout2.setVisibility(View.VISIBLE);
                //此状态的按钮需要隐藏
                cancelOrderView.setVisibility(View.GONE);
                refreshView1.setVisibility(View.GONE);
                refreshView2.setVisibility(View.GONE);

                lineView01.setVisibility(View.VISIBLE);
                carDetailsInfoLayout.setVisibility(View.VISIBLE);

                double fee2 = dataBean.getAmount();
                // Only a positive amount shows the price row and writes its text; with zero or
                // less, this branch leaves the price row's visibility as it was.
                if (fee2 > 0) {
                    priceDetailLayout.setVisibility(View.VISIBLE);
                    String money = DateUtil.DECIMAL_FORMAT.format(fee2);
                    priceView.setText(String.format("¥ %s", money));
                }
                //显示文本
                setStatusView("感谢您的选择 期待下次乘坐");
                break;
            default:
                // An unknown carCode only logs, so visibilities and status text stay as the
                // previous draw left them, while the trip and driver fields below are still
                // updated.
                MyLog.e("未知状态 carCode = " + carCode);
                break;
        }
        //出发时间
        long time = dataBean.getStartDate();
        // startDate is read as epoch milliseconds by new Date and shown in the month-day format.
        String timeString = DateUtil.DATE_FORMAT_MONTH_DAY.format(new Date(time));
        timeView.setText(timeString);
        //出发地
        String startAddress = dataBean.getStartPortName();
        departureView.setText(startAddress);
        //目的地
        String endAddress = dataBean.getEndPortName();
        destinationView.setText(endAddress);
        //车牌号
        String plateNumber = dataBean.getPlateNumber();
        //车型
        String model = dataBean.getVehicleName();
        //车颜色
        String color = dataBean.getDriverCarColor();
        //司机名称
        String driverName = dataBean.getDriver();
        //司机手机号
        mobileNumber = dataBean.getDriverMobilereal();
        // This block decides the car-info layout's final visibility and overrides the switch. With
        // all five vehicle and driver fields empty it is hidden. Otherwise it is shown, even for a
        // created order.
        if (TextUtils.isEmpty(plateNumber) && TextUtils.isEmpty(model) && TextUtils.isEmpty(color) && TextUtils.isEmpty(driverName) && TextUtils.isEmpty(mobileNumber)) {
            carDetailsInfoLayout.setVisibility(View.GONE);
        } else {
            carDetailsInfoLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(plateNumber)) {
                plateNumberView.setVisibility(View.GONE);
            } else {
                plateNumberView.setVisibility(View.VISIBLE);
                plateNumberView.setText(plateNumber);
            }
            String modelString;
            // Color follows a middle dot only when present; for example, model "A" with color "B"
            // gives "A·B", and no color gives just "A".
            if (TextUtils.isEmpty(color)) {
                modelString = model;
            } else {
                modelString = String.format("%s·%s", model, color);
            }
            carModelView.setText(modelString);
            //司机姓名和手机号
            String info = String.format(getString(R.string.driver_info), driverName, mobileNumber);
            Spanned spanned = Html.fromHtml(info);
            driverInfoView.setText(spanned);
        }
    }

    /**
     * 设置订单号，预约时间，订单状态的文本
     *
     * @param message 提示信息
     */
    private void setStatusView(String message) {
        if (dataBean == null) {
            return;
        }
        // orderStatus is displayed as-is in both status headers and never used to choose a layout.
        String status = dataBean.getOrderStatus();
        simulationGetStatus(status);

        String orderNumber = dataBean.getOrderId();
        orderNumberView.setText(String.format("订单号：%s", orderNumber));
        orderNumber2.setText(String.format("订单号：%s", orderNumber));

        // createdOn is read as epoch milliseconds, and both layouts get the same booking-time
        // text.
        String bookTime = "预订时间：" + TimeUtils.getDateString(new Date(dataBean.getCreatedOn()));
        bookingTimeView.setText(bookTime);
        bookingTime2.setText(bookTime);

        // A null message, as passed for created, dispatched and arrived, hides the hint line.
        if (TextUtils.isEmpty(message)) {
            hintTv.setVisibility(View.GONE);
        } else {
            hintTv.setVisibility(View.VISIBLE);
            hintTv.setText(message);
        }
    }

    private void simulationGetStatus(String status) {
        statusView.setText(status);
        status2.setText(status);
    }


    /**
     * 获取价格信息的列表
     *
     * @return the price list
     */
    public List<Pair<String, String>> getPriceList() {
        // Builds label/value pairs for the fee popup. The four base fees are always added and the
        // late fee only when non-zero, each turned into text with String.valueOf. With no data the
        // list is empty, the only case the detail click treats as no data. For example, a late fee
        // of 0 gives four rows, and 12.5 gives five with "12.5" last.
        if (dataBean == null) {
            return new ArrayList<>();
        }
        List<Pair<String, String>> list = new ArrayList<>();
        //起步价
        list.add(Pair.create("起步价", String.valueOf(dataBean.getStartFee())));
        //里程价
        list.add(Pair.create("里程费", String.valueOf(dataBean.getKmFee())));
        //时长价
        list.add(Pair.create("时长费", String.valueOf(dataBean.getTimeFee())));
        //其他费用
        list.add(Pair.create("其他费用", String.valueOf(dataBean.getOtherFee())));
        //违约金
        double l = dataBean.getLateFee();
        if (l != 0) {
            list.add(Pair.create("违约金", String.valueOf(l)));
        }
        return list;
    }

    @Override
    public void onFailureBack(int tag) {
        // A failure only closes the loading dialog; no message is shown and the screen keeps its
        // last data.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reached after checkSelfPermission asked for the call permission; when granted, the
        // dialog shows with the message written before that check.
        if (requestCode == ConstantInt.REQUEST_CALL_PHONE_PERMISSION) {
            if (AppUtils.hasSelfPermission(grantResults)) {
                iosDialog.show();
            } else {
                showText(R.string.no_permission_to_make_calls);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //通知刷新列表
        EventBusUtils.upDateList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.customer_service:
                // An empty service number from UserManager falls back to the number in the app
                // resources.
                number = UserManager.getInstance(this).getServiceTel();
                if (TextUtils.isEmpty(number)) {
                    number = getResources().getString(R.string.customer_tel_number);
                }
                // The message is written before the permission check because a later grant shows
                // the dialog from onRequestPermissionsResult with whatever message it holds; a
                // true check shows it at once.
                iosDialog.setMessage(String.format(getResources().getString(R.string.call_customer_service), number));
                if (AppUtils.checkSelfPermission(this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION, Manifest.permission.CALL_PHONE)) {
                    iosDialog.show();
                }
                break;
            case R.id.tv_refresh1:
            case R.id.tv_refresh2:
                // Both refresh buttons reload the same order, and the response goes through
                // onSuccessBack like the first load.
                LoadingDialogHelper.showLoad(this);
                comingBjCarModel.getDetail(orderId);
                break;
            case R.id.tv_cancel_order:
                cancelOrderDialog.show();
                break;
            case R.id.detail:
                // The detail button toggles the popup, so a click while it is showing closes it.
                if (popupView.isShow()) {
                    popupView.dismiss();
                } else {
                    List<Pair<String, String>> priceList = getPriceList();
                    // Only reached with an empty list, which happens when no order has been
                    // loaded.
                    if (priceList.size() <= 0) {
                        ToastUtils.show("暂无数据");
                        return;
                    }
                    // The price list reaches the popup in onCreated when popupCreated is still
                    // false; once the flag is set, the list is set directly before show, so the
                    // reused popup gets the current prices.
                    SimpleCallback simpleCallback = new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            CarComingToBJDetailActivity.this.popupView.setList(priceList);
                            popupCreated = true;
                        }
                    };
                    if (popupCreated) {
                        popupView.setList(priceList);
                    }
                    new XPopup.Builder(this).setPopupCallback(simpleCallback).
                            atView(v).
                            asCustom(popupView).show();
                }
                break;
            case R.id.tv_driver_info:
                // Nothing happens when no driver number came with the order.
                if (!TextUtils.isEmpty(mobileNumber)) {
                    number = mobileNumber;
                    iosDialog.setMessage(String.format(getResources().getString(R.string.call_driver_service), number));
                    if (AppUtils.checkSelfPermission(this, ConstantInt.REQUEST_CALL_PHONE_PERMISSION, Manifest.permission.CALL_PHONE)) {
                        iosDialog.show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
