/*
 * Exercises the call-car screen and the ride date picker. The call-car tests give the toUseCar
 * endpoint a canned trip and launch with an id extra. They then check the order number sent, the
 * departure, destination and use type shown, the swap button, and that confirming raises a dialog
 * without a further request. Another test swaps in a component with an empty value and expects a
 * toast. pick launches the timer activity with a start and end date and collects the one Date it
 * posts over EventBus through a Dates subscriber. It returns that Date formatted as a day.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.adapter.didi.DidiCallCarAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.evtevia.ui.dialog.IOSDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Calling a car for an application, and the date picker of ride applications. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiCallCarScreensTest extends StandInScreens {

    @Test
    public void callCarShowsTheTripSwapsItAndAsksForLocationFirst() {
        // returnFlag and the departure window are supplied so the screen has a complete trip;
        // useTypeName is the text tvUseTypeName is expected to show.
        api.answer("dt/bizdidiinfo/toUseCar", ok("{\"orderNo\":\"YC01\",\"useType\":\"1\",\"useTypeName\":\"加班\","
                + "\"fromName\":\"公司\",\"toName\":\"家\",\"useDate\":1765843200000,\"returnFlag\":true,"
                + "\"departureTimeStart\":\"1765890000000\",\"departureTimeEnd\":\"1765897200000\"}"));
        DidiCallCarActivity activity = launch(DidiCallCarActivity.class,
                intent(DidiCallCarActivity.class).putExtra("id", "YC01"));
        // The id extra must reach the request body as orderNo.
        assertTrue(body("dt/bizdidiinfo/toUseCar").contains("\"orderNo\":\"YC01\""));
        await(() -> "公司".equals(text(activity, R.id.tvDeparture)));
        assertEquals("家", text(activity, R.id.tvDestination));
        assertEquals("加班", text(activity, R.id.tvUseTypeName));

        // The swap only exchanges the two place texts on screen; the request count checked below
        // shows that it sends nothing.
        activity.findViewById(R.id.ivExchange).performClick();
        assertEquals("家", text(activity, R.id.tvDeparture));
        assertEquals("公司", text(activity, R.id.tvDestination));

        activity.findViewById(R.id.btConfirm).performClick();
        // Confirming first shows a dialog instead of calling a car.
        assertTrue(shownDialog(IOSDialog.class).isShowing());
        ShadowLooper.idleMainLooper();
        // After the main looper is idled, the toUseCar load is still the only request, so nothing
        // is sent while the dialog waits for an answer.
        assertEquals(1, api.requests().size());
    }

    @Test
    public void tappingAnEmptyDepartureTimeToastsInsteadOfCrashing() {
        api.answer("dt/bizdidiinfo/toUseCar", ok("{\"orderNo\":\"YC01\",\"fromName\":\"公司\",\"toName\":\"家\","
                + "\"useDate\":1765843200000,\"departureTimeStart\":\"1765890000000\",\"departureTimeEnd\":\"1765897200000\"}"));
        DidiCallCarActivity activity = launch(DidiCallCarActivity.class,
                intent(DidiCallCarActivity.class).putExtra("id", "YC01"));
        await(() -> "公司".equals(text(activity, R.id.tvDeparture)));
        RecyclerView list = activity.findViewById(R.id.rvCallCarList);
        ((DidiCallCarAdapter) list.getAdapter()).setData(Collections.singletonList(
                new ApplyDetailBean.DataBean.DtComponentListBean(109, "", "出发时间")));

        // With an empty value the row shows its prompt text, which is the view that gets tapped.
        viewWithText(layOut(list), "请选择出发时间").performClick();
        assertTrue(ShadowToast.showedToast("时间获取错误"));
    }

    /** Collects the dates the picker posts. */
    public static class Dates {
        /**
         * Dates in the order they are posted; pick expects exactly one.
         */
        final List<Date> got = new ArrayList<>();

        @Subscribe
        public void on(Message message) {
            // Only messages with this what code are kept, so any other Message posted on the
            // default bus is ignored.
            if (message.what == 65561) {
                got.add((Date) message.obj);
            }
        }
    }

    private static String pick(String start, String end) {
        Dates dates = new Dates();
        // The subscriber is registered before launch so that a date posted on finishing is not
        // missed; the finally block always unregisters it, so no subscriber stays on the shared
        // bus.
        EventBus.getDefault().register(dates);
        try {
            DidiTimerActivity activity = launch(DidiTimerActivity.class, intent(DidiTimerActivity.class)
                    .putExtra("start_date", start).putExtra("end_date", end).putExtra("page_type", 2));
            // The done button is located by its text in the window.
            View done = viewWithText(activity.getWindow().getDecorView(), "完成");
            done.performClick();
            // The date is posted as the picker finishes, so the test waits for finishing before
            // counting dates.
            await(activity::isFinishing);
            assertEquals(1, dates.got.size());
            // Only the day part is compared, so any time of day the picker attaches is ignored.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(dates.got.get(0));
        } finally {
            EventBus.getDefault().unregister(dates);
        }
    }

    @Test
    public void returnDatePickerStartsAtTheGivenEndDate() {
        // When the end is after the start, the picker opens at the end date and posts it
        // unchanged.
        assertEquals("2026-12-12", pick("2026-12-10", "2026-12-12"));
    }

    @Test
    public void returnDateCannotComeBeforeTheStartDate() {
        // An end before the start is not kept; the start date is posted instead.
        assertEquals("2026-12-10", pick("2026-12-10", "2026-12-05"));
    }
}
