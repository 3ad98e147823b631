/*
 * Tests CalendarSummaryActivity. The screen loads a month's clock-in fees from clockin/submit/list
 * and sums the allowance, self and company amounts of the days the calendar reports as chosen. It
 * submits those sums to clockin/submit/save with the default payee card. Before each test a user
 * is signed in; open launches the screen for December 2026, and choose feeds days in once the
 * payee card has loaded. The second test lets the card list fail and checks that the sums still
 * work but submitting stops at a toast.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** The month's clock-in summary: the chosen days' subsidies are summed and submitted with the default card. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalendarSummaryActivityTest extends StandInScreens {

    /**
     * Only the first two days are ever chosen, so the third day's large amounts would show in any
     * total that counted it. Days 1 and 2 give allowance 30 + 25.5 = 55.5, self 0.1 + 0.2 = 0.3
     * and company 12.5 + 0 = 12.5.
     */
    private static final String SUMMARY = ok("{\"bizCode\":0,\"body\":{\"clockInDaysCount\":2,\"clockInFeeInfoList\":["
            + "{\"clockInDate\":\"2026-12-01\",\"allowanceAmount\":30,\"selfAmount\":0.1,\"companyAmount\":12.5},"
            + "{\"clockInDate\":\"2026-12-02\",\"allowanceAmount\":25.5,\"selfAmount\":0.2,\"companyAmount\":0},"
            + "{\"clockInDate\":\"2026-12-03\",\"allowanceAmount\":99,\"selfAmount\":9,\"companyAmount\":9}]}}");

    private static Date day(int d) {
        // GregorianCalendar months are zero-based, hence Calendar.DECEMBER rather than 12; the
        // result is midnight in the default time zone.
        return new GregorianCalendar(2026, Calendar.DECEMBER, d).getTime();
    }

    /** Chooses the days as the calendar reports them, once the month's summary and the cards are in. */
    private static void choose(CalendarSummaryActivity activity, Date... days) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.patrol_cis_recycler_view);
        com.daltaza.fkb.saas.android.adapter.patrol.CalendarSummaryAdapter adapter =
                (com.daltaza.fkb.saas.android.adapter.patrol.CalendarSummaryAdapter) list.getAdapter();
        // Choosing is retried inside await because the summary may not be applied when the first
        // call runs. The loop ends once the adapter's allowanceAmount sum is positive.
        await(() -> {
            // Days are chosen only after the payee bean is set, so the card list answer has been
            // applied first.
            if (adapter.getPayeeBean() == null) {
                return false;
            }
            activity.onSelectDateListChange(Arrays.asList(days));
            java.math.BigDecimal allowance = adapter.getSubsidyMap() == null ? null : adapter.getSubsidyMap().get("allowanceAmount");
            return allowance != null && allowance.signum() > 0;
        });
    }

    /**
     * Signs a user in whose payments need a card: without one, reading the user id opens the
     * sign-in screen and cancels the screen's requests.
     */
    @org.junit.Before
    public void signIn() {
        com.daltaza.fkb.saas.android.manager.UserManager user =
                com.daltaza.fkb.saas.android.manager.UserManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The same user id, 7, is given in both the login info and the user setting.
        user.setLoginInfo(gson.fromJson("{\"data\":{\"token\":\"t\",\"userId\":7}}", com.daltaza.fkb.saas.android.bean.LoginInfoBean.class));
        user.setUserSetting(gson.fromJson("{\"data\":{\"user\":{\"id\":7,\"userId\":7,\"userName\":\"Li\",\"paymentType\":\"1\"},"
                + "\"bizSetting\":{}}}", com.daltaza.fkb.saas.android.bean.UserSettingBean.class));
    }

    private CalendarSummaryActivity open() {
        api.answer("clockin/submit/list", SUMMARY);
        CalendarSummaryActivity activity = launch(CalendarSummaryActivity.class,
                intent(CalendarSummaryActivity.class).putExtra("date", day(1)).putExtra("count", 2));
        // clockInMonth is the date extra formatted as yyyyMM: 1 December 2026 gives 202612.
        assertTrue(body("clockin/submit/list").contains("\"clockInMonth\":\"202612\""));
        return activity;
    }

    @Test
    public void chosenDaysSubsidiesAreSummedAndSubmitted() throws Exception {
        api.answer("user/getPayeeBankCardList", ok("{\"list\":[{\"userType\":\"1\",\"bankList\":["
                + "{\"bankId\":\"B1\",\"bankName\":\"工商银行\",\"cardNo\":\"6222\",\"bankType\":\"1\",\"isDefault\":\"1\"}]}]}"));
        api.answer("clockin/submit/save", "{\"statusCode\":200,\"msg\":\"提交成功\",\"data\":{\"bizCode\":0}}");
        CalendarSummaryActivity activity = open();
        choose(activity, day(1), day(2));
        // The payee row, built when the list is laid out, shows the default card.
        assertTrue(com.daltaza.fkb.saas.android.BusinessStandIn.shows(com.daltaza.fkb.saas.android.BusinessStandIn.layOut(
                activity.findViewById(R.id.patrol_cis_recycler_view)), "工商银行 (6222)"));
        activity.findViewById(R.id.patrol_cis_confirm_choice_view).performClick();
        JSONObject sent = new JSONObject(body("clockin/submit/save"));
        // Only the two chosen days are sent, in order, as yyyy-MM-dd strings.
        assertEquals("[\"2026-12-01\",\"2026-12-02\"]", sent.getJSONArray("dates").toString());
        // Compared with zero tolerance against the sums worked out for SUMMARY's first two days.
        // The exact 0.3 below relies on the sums being kept as BigDecimal, as getSubsidyMap
        // returns them.
        assertEquals(55.5, sent.getDouble("allowanceFee"), 0);
        assertEquals(0.3, sent.getDouble("selfFee"), 0);
        assertEquals(12.5, sent.getDouble("companyFee"), 0);
        assertEquals("6222", sent.getString("bankCardNo"));
        // A successful save closes the screen.
        await(activity::isFinishing);
    }

    @Test
    public void withoutAPayeeTheChosenDaysStillCountAndSubmitAsksForACard() {
        // A 500 answer leaves the adapter with no payee bean, so choose would never finish; days
        // are chosen directly below instead.
        api.answer("user/getPayeeBankCardList", 500, "{}");
        CalendarSummaryActivity activity = open();
        // Waiting on the card request makes sure its failure has been answered before days are
        // chosen.
        body("user/getPayeeBankCardList");
        com.daltaza.fkb.saas.android.adapter.patrol.CalendarSummaryAdapter adapter =
                (com.daltaza.fkb.saas.android.adapter.patrol.CalendarSummaryAdapter)
                        ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.patrol_cis_recycler_view)).getAdapter();
        await(() -> {
            activity.onSelectDateListChange(Arrays.asList(day(1), day(2)));
            java.math.BigDecimal allowance = adapter.getSubsidyMap() == null ? null : adapter.getSubsidyMap().get("allowanceAmount");
            return allowance != null && allowance.signum() > 0;
        });
        // The sum of days 1 and 2, 55.5, is still computed without a card.
        assertEquals(55.5, adapter.getSubsidyMap().get("allowanceAmount").doubleValue(), 0);
        activity.findViewById(R.id.patrol_cis_confirm_choice_view).performClick();
        // Submitting without a card stops at this toast, and no save request follows.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请选择银行卡"));
        assertTrue(api.requests("clockin/submit/save").isEmpty());
    }
}
