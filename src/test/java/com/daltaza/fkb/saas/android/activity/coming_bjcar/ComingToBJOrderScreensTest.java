/*
 * Covers the drop-off tab of the Beijing car screen and the order detail screen, against replies
 * registered on api per path before each launch. The booking test fills the form in order: trip,
 * then departure, then time, then car. It checks that each missing step blocks the order with a
 * toast before the next step is filled. The detail tests build order replies with the order
 * helper, varying only the car state and the amount. They then read the rendered views, the price
 * list and the intents started for the call and for the next screen.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.view.CarBottomListDialog;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A car for leaving Beijing (the drop-off tab): trip, departure and time are chosen and booked;
 * the booked order's detail shows its state, its price and its driver to call, and can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComingToBJOrderScreensTest extends StandInScreens {

    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Builds an order reply whose status text is the status prefix followed by carCode, so each
     * test can find its own state in the status view. The four fee fields (start, km, time, other)
     * give four price rows, and amount is written unquoted as a number.
     */
    private static String order(String carCode, double amount) {
        return "{\"orderId\":\"DD01\",\"orderStatus\":\"状态" + carCode + "\",\"carCode\":\"" + carCode + "\",\"amount\":" + amount
                + ",\"startDate\":1765886400000,\"createdOn\":1765880000000,\"startPortName\":\"公司\",\"endPortName\":\"首都机场\","
                + "\"plateNumber\":\"京A12345\",\"vehicleName\":\"帕萨特\",\"driverCarColor\":\"黑色\",\"driver\":\"王师傅\","
                + "\"driverMobilereal\":\"13900000000\",\"startFee\":\"13\",\"kmFee\":\"20\",\"timeFee\":\"2.5\",\"otherFee\":\"0\"}";
    }

    @Test
    public void dropOffIsBookedForTheChosenTripDepartureAndTime() throws Exception {
        // Two days ahead keeps the trip well outside the window in which the time picker refuses a
        // choice.
        long start = System.currentTimeMillis() + 2 * DAY;
        api.answer("ctrip/ticketInfo/comBjOrderList", ok("[{\"orderId\":\"JP02\",\"city\":\"北京\",\"startPortName\":\"北京南站\","
                + "\"startDate\":" + start + "}]"));
        api.answer("ctrip/ComBjCar/reserveCarOrder", ok("{\"orderId\":\"DD02\"}"));
        CarComingToBJActivity screen = launch(CarComingToBJActivity.class, intent(CarComingToBJActivity.class).putExtra("id", "SQ01"));
        ((TabLayout) screen.findViewById(R.id.apply_tab_layout)).getTabAt(1).select();
        // Selecting a tab posts work to the main looper; idling the looper lets the fragment
        // create its view before getView() is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();

        page.findViewById(R.id.tv_departure).performClick();
        assertTrue(ShadowToast.showedToast("请先关联申请单"));
        page.findViewById(R.id.tv_select_order).performClick();
        JSONObject asked = new JSONObject(body("ctrip/ticketInfo/comBjOrderList"));
        // vehicleType 2 marks the drop-off side, both in the trip query and in the booking.
        assertEquals(2, asked.getInt("vehicleType"));
        assertEquals("SQ01", asked.getString("approvalNo"));
        CarBottomListDialog trips = shownDialog(CarBottomListDialog.class);
        RecyclerView tripList = trips.findViewById(R.id.recyclerView);
        await(() -> tripList.getAdapter().getItemCount() == 1);
        tapRow(tripList, 0, 0);
        trips.findViewById(R.id.positive).performClick();
        // For a drop-off, the trip's startPortName becomes the destination, meaning the station
        // the car drives to.
        assertEquals("北京南站", ((android.widget.TextView) page.findViewById(R.id.tv_destination)).getText().toString());

        page.findViewById(R.id.tv_order).performClick();
        assertTrue(ShadowToast.showedToast("请选择出发地"));
        page.findViewById(R.id.tv_departure).performClick();
        Intent toAddresses = shadowOf(screen).getNextStartedActivity();
        // The address picker is given the city field of the chosen trip.
        assertEquals("北京", toAddresses.getStringExtra("data"));
        com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList.Data.DataBean home = new com.google.gson.Gson().fromJson(
                "{\"cityCode\":\"110100\",\"cityName\":\"北京\",\"shortName\":\"家\",\"address\":\"朝阳路1号\",\"lng\":\"116.4\",\"lat\":\"39.9\"}",
                com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList.Data.DataBean.class);
        // The fragment's onActivityResult is called directly with a parsed address bean under
        // select_code, instead of running the address screen; with codes 0 and 0, the departure
        // still shows the bean's shortName.
        screen.getSupportFragmentManager().getFragments().get(1).onActivityResult(0, 0, new Intent().putExtra("select_code", home));
        assertEquals("家", ((android.widget.TextView) page.findViewById(R.id.tv_departure)).getText().toString());

        page.findViewById(R.id.tv_order).performClick();
        assertTrue(ShadowToast.showedToast("请选择用车时间"));
        page.findViewById(R.id.lin_car_time).performClick();
        // The picker's confirm button is found by its text under the activity content; clicking it
        // without scrolling keeps the picker's initial time.
        View confirm = viewWithText(screen.findViewById(android.R.id.content), "确定");
        confirm.performClick();
        String time = ((android.widget.TextView) page.findViewById(R.id.tv_car_time)).getText().toString();
        // The chosen time is shown as a four-digit year, month, day, hour and minute, and that
        // exact text is later sent as departureTime.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Choosing the business car frame is what makes carType 004 in the booking.
        page.findViewById(R.id.frame_business_car).performClick();
        page.findViewById(R.id.tv_order).performClick();
        JSONObject booked = new JSONObject(body("ctrip/ComBjCar/reserveCarOrder"));
        assertEquals(2, booked.getInt("vehicleType"));
        // The booking's orderId is the chosen trip's id JP02, not DD02, the new order id returned
        // in the reply.
        assertEquals("JP02", booked.getString("orderId"));
        assertEquals("朝阳路1号", booked.getString("endAddress"));
        assertEquals(time, booked.getString("departureTime"));
        assertEquals("004", booked.getString("carType"));
        await(screen::isFinishing);
        // After finishing, the screen starts the next screen with the id taken from the booking
        // reply.
        assertEquals("DD02", shadowOf(screen).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void paidOrderShowsItsCarDriverAndPrice() throws Exception {
        // An amount of 35.5 must be shown with two decimals, as ¥ 35.50.
        api.answer("ctrip/ComBjCar/carOrderDetail", ok(order("paid", 35.5)));
        CarComingToBJDetailActivity screen = launch(CarComingToBJDetailActivity.class,
                intent(CarComingToBJDetailActivity.class).putExtra("id", "DD01"));
        assertEquals("DD01", new JSONObject(body("ctrip/ComBjCar/carOrderDetail")).getString("orderId"));
        // The detail reply arrives asynchronously, so the first view is awaited and the remaining
        // views are read directly.
        await(() -> "¥ 35.50".equals(text(screen, R.id.price_view)));
        assertEquals("状态paid", text(screen, R.id.tv_status2));
        assertEquals("订单号：DD01", text(screen, R.id.tv_order_number2));
        assertEquals("帕萨特·黑色", text(screen, R.id.tv_model));
        assertEquals("带好物品 祝您一路平安", text(screen, R.id.tv_hint));
        assertEquals(View.GONE, screen.findViewById(R.id.status1_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel_order).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_price_detail_layout).getVisibility());
        // Only the prefix with the year is compared, so the check does not depend on the hour and
        // minute that createdOn gives in the test's time zone.
        assertTrue(text(screen, R.id.tv_booking_time2).startsWith("预订时间：2025"));
        assertEquals(4, screen.getPriceList().size());
        // Index 1 holds 20, a value only kmFee carries, so the km row is the second price row.
        assertEquals("20", screen.getPriceList().get(1).second);

        // With CALL_PHONE granted, confirming the dialog starts an ACTION_CALL intent for the
        // driver's real number.
        shadowOf(screen.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.tv_driver_info).performClick();
        IOSDialog call = shownDialog(IOSDialog.class);
        // The dialog message is the call_driver_service string filled with driverMobilereal.
        assertEquals(screen.getString(R.string.call_driver_service, "13900000000"),
                ((android.widget.TextView) call.findViewById(com.evtevia.ui_components.R.id.tv_message)).getText().toString());
        call.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000000", dial.getDataString());
    }

    @Test
    public void createdOrderIsCancelledAfterConfirmation() throws Exception {
        api.answer("ctrip/ComBjCar/carOrderDetail", ok(order("created", 0)));
        // The cancel reply carries the order again in vo, with state canceled and amount 5. The
        // screen redraws from it: the hint changes, the price becomes ¥ 5.00 and the cancel button
        // disappears.
        api.answer("ctrip/ComBjCar/cancleCarOrder", ok("{\"ifSuccess\":true,\"vo\":" + order("canceled", 5) + "}"));
        CarComingToBJDetailActivity screen = launch(CarComingToBJDetailActivity.class,
                intent(CarComingToBJDetailActivity.class).putExtra("id", "DD01"));
        await(() -> "状态created".equals(text(screen, R.id.tv_status1)));
        assertEquals(View.GONE, screen.findViewById(R.id.car_details_layout_2_line_view).getVisibility());
        screen.findViewById(R.id.tv_cancel_order).performClick();
        IOSDialog ask = shownDialog(IOSDialog.class);
        // Nothing is sent while the confirmation dialog is still open.
        assertTrue(api.requests("ctrip/ComBjCar/cancleCarOrder").isEmpty());
        // In this dialog, btn_cancel is the button that confirms the cancellation and sends the
        // request.
        ask.findViewById(com.evtevia.ui_components.R.id.btn_cancel).performClick();
        assertEquals("DD01", new JSONObject(body("ctrip/ComBjCar/cancleCarOrder")).getString("orderId"));
        await(() -> "感谢您的选择 期待下次乘坐".equals(text(screen, R.id.tv_hint)));
        assertEquals("¥ 5.00", text(screen, R.id.price_view));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel_order).getVisibility());
    }

    @Test
    public void aCancelReplyWithoutDataKeepsTheOrder() throws Exception {
        api.answer("ctrip/ComBjCar/carOrderDetail", ok(order("created", 0)));
        // This reply has status 200 but no data, unlike the ok-wrapped replies, so there is no vo
        // for the screen to redraw from.
        api.answer("ctrip/ComBjCar/cancleCarOrder", "{\"statusCode\":200,\"msg\":\"ok\"}");
        CarComingToBJDetailActivity screen = launch(CarComingToBJDetailActivity.class,
                intent(CarComingToBJDetailActivity.class).putExtra("id", "DD01"));
        await(() -> "状态created".equals(text(screen, R.id.tv_status1)));
        screen.findViewById(R.id.tv_cancel_order).performClick();
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_cancel).performClick();
        // The body is read only to make sure the cancel request was sent before the test waits.
        body("ctrip/ComBjCar/cancleCarOrder");
        // Waiting for the loading dialog to close ensures the reply has been handled before the
        // unchanged state is checked.
        await(() -> !LoadingDialogHelper.isShow());
        assertEquals("状态created", text(screen, R.id.tv_status1));
    }
}
