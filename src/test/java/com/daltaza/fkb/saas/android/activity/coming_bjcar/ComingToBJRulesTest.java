/*
 * Three rule checks run against replies registered on api per path. The first is the drop-off time
 * picker with a trip too close. The second is the detail screen launched without an id. The third
 * is the detail screen fed a reply lacking carCode and then one lacking car fields. That last test
 * reuses one activity: it registers a new reply for the same path and presses refresh, so the
 * second reply is read by the refresh rather than at launch.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.view.CarBottomListDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules under the Beijing car screens: the drop-off time window closes an hour before the
 * trip; an order detail without an id, without a car state or without car data shows no part of
 * it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComingToBJRulesTest extends StandInScreens {

    @Test
    public void dropOffTimeCannotBeChosenWithinTwoHoursOfTheTrip() {
        // 90 × 60 × 1000 = 5,400,000 ms puts the trip ninety minutes away, inside the window where
        // choosing a time is refused.
        long start = System.currentTimeMillis() + 90 * 60 * 1000;
        api.answer("ctrip/ticketInfo/comBjOrderList", ok("[{\"orderId\":\"JP03\",\"city\":\"北京\",\"startPortName\":\"北京南站\","
                + "\"startDate\":" + start + "}]"));
        CarComingToBJActivity screen = launch(CarComingToBJActivity.class, intent(CarComingToBJActivity.class).putExtra("id", "SQ01"));
        ((TabLayout) screen.findViewById(R.id.apply_tab_layout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        page.findViewById(R.id.tv_select_order).performClick();
        CarBottomListDialog trips = shownDialog(CarBottomListDialog.class);
        RecyclerView tripList = trips.findViewById(R.id.recyclerView);
        await(() -> tripList.getAdapter().getItemCount() == 1);
        tapRow(tripList, 0, 0);
        trips.findViewById(R.id.positive).performClick();

        // The trip is already chosen, so the time row's own rule is the only thing that can refuse
        // this click.
        page.findViewById(R.id.lin_car_time).performClick();
        assertTrue(ShadowToast.showedToast("超过预约车时间了！"));
        // No view with the confirm text exists, which shows the picker never opened.
        assertNull(viewWithText(screen.findViewById(android.R.id.content), "确定"));
    }

    @Test
    public void detailWithoutAnIdAsksForNothing() {
        launch(CarComingToBJDetailActivity.class, intent(CarComingToBJDetailActivity.class));
        assertTrue(ShadowToast.showedToast("订单号为空"));
        // With no id extra, the toast is shown and no detail request is sent.
        assertTrue(api.requests("ctrip/ComBjCar/carOrderDetail").isEmpty());
    }

    @Test
    public void orderWithoutACarStateHidesTheDetailAndOneWithoutCarDataHidesTheCar() {
        api.answer("ctrip/ComBjCar/carOrderDetail", ok("{\"orderId\":\"DD01\",\"orderStatus\":\"异常\"}"));
        CarComingToBJDetailActivity screen = launch(CarComingToBJDetailActivity.class,
                intent(CarComingToBJDetailActivity.class).putExtra("id", "DD01"));
        await(() -> ShadowToast.showedToast("获取订单数据异常"));
        // Without carCode, the screen shows a toast and keeps svEmpty hidden, so no part of the
        // order is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.svEmpty).getVisibility());

        api.answer("ctrip/ComBjCar/carOrderDetail", ok("{\"orderId\":\"DD01\",\"orderStatus\":\"已调派\",\"carCode\":\"dispatched\","
                + "\"startPortName\":\"公司\"}"));
        // Refresh sends the detail request again and receives the reply registered just above.
        screen.findViewById(R.id.tv_refresh1).performClick();
        await(() -> "公司".equals(text(screen, R.id.tv_departure)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.svEmpty).getVisibility());
        // With carCode dispatched, the order shows and can still be cancelled, but with no plate,
        // vehicle or driver fields the car block stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.car_details_info_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_cancel_order).getVisibility());
    }
}
