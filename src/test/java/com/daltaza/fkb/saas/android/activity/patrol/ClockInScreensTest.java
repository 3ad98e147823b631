/*
 * Tests CalendarClockInActivity and ClockInApprovalActivity against canned flow and calendar
 * answers. month builds a clockin/calendar/month answer whose dayClockInDetail sets orderButton
 * and clockInButton. The calendar tests check what the left and right bottom buttons say and start
 * for the values 2, 1 and 0, along with the summary button. The approval tests launch with an id,
 * a status and a type, and check the searchFlag of the getflowdetail request and the claim rows.
 * They also cover a day's clock-ins pulled through PatrolCalendarViewModel, approval through
 * ApprovalReasonDialog, and a rejected refusal whose IOSDialog notice closes the screen only once
 * confirmed.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyDetailActivity;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock-in calendar (started directly: nothing in the program starts it) with its bottom
 * buttons, and a clock-in approval opened from the pending approvals list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClockInScreensTest extends StandInScreens {

    private static String month(String detail) {
        // Every answer claims 3 clock-in days and 2 post clock-in days; only the day detail
        // differs between tests.
        return ok("{\"bizCode\":0,\"body\":{\"clockInDaysCount\":3,\"postClockInDaysCount\":2,\"dayClockInList\":[],"
                + "\"dayClockInDetail\":" + detail + "}}");
    }

    @Test
    public void calendarAsksForThisMonthAndItsButtonsOpenTheOrderAndMakeUpClockIn() throws Exception {
        api.answer("clockin/calendar/month", month("{\"orderButton\":2,\"auditStatus\":\"1\",\"orderNo\":\"SQ9\",\"clockInButton\":2}"));
        CalendarClockInActivity activity = launch(CalendarClockInActivity.class, intent(CalendarClockInActivity.class));
        JSONObject asked = new JSONObject(body("clockin/calendar/month"));
        Date now = new Date();
        // The month and day asked for are today's, formatted with the same patterns and
        // Locale.CHINA, so the test holds on any date it runs.
        assertEquals(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(now), asked.getString("clockInMonth"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now), asked.getString("clockInDate"));
        TextView left = activity.findViewById(R.id.tv_patrol_clock_in_left_view);
        TextView right = activity.findViewById(R.id.tv_patrol_clock_in_right_view);
        // The button text is set only once the answer is applied after launch, so the test waits
        // on the right button before checking the left.
        await(() -> activity.getString(R.string.str_supplement_clock_in).equals(right.getText().toString()));
        assertEquals(activity.getString(R.string.str_view_apply_order), left.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patrol_clock_in_bottom_layout).getVisibility());

        right.performClick();
        Intent makeUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillFeeInfoActivity.class.getName(), makeUp.getComponent().getClassName());
        // The make-up clock-in carries postClockInDaysCount, 2, as count, while the summary button
        // below carries clockInDaysCount, 3.
        assertEquals(2, makeUp.getIntExtra("count", 0));
        assertEquals(asked.getString("clockInDate"), makeUp.getStringExtra("date"));
        left.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SQ9", order.getStringExtra("id"));
        // orderButton 2 with orderNo SQ9 and auditStatus 1 opens ApplyDetailActivity with those
        // values as id and status.
        assertEquals("1", order.getStringExtra("status"));
        activity.findViewById(R.id.iv_summary_submit_view).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("count", 0));
    }

    @Test
    public void calendarOffersATripApplicationAndTodaysClockIn() {
        api.answer("clockin/calendar/month", month("{\"orderButton\":1,\"clockInButton\":1}"));
        CalendarClockInActivity activity = launch(CalendarClockInActivity.class, intent(CalendarClockInActivity.class));
        TextView left = activity.findViewById(R.id.tv_patrol_clock_in_left_view);
        TextView right = activity.findViewById(R.id.tv_patrol_clock_in_right_view);
        // With orderButton 1 the left button offers a trip application, and with clockInButton 1
        // the right offers the clock-in string.
        await(() -> "申请出差".equals(left.getText().toString()));
        assertEquals(activity.getString(R.string.str_clock_in), right.getText().toString());
        left.performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(4, apply.getIntExtra("type", 0));
        assertEquals("0", apply.getStringExtra("create_type"));

        right.performClick();
        // The right button first opens a window; idling lets it show before its
        // window_lci_right_view is clicked to start FillFeeInfoActivity.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.window_lci_right_view).performClick();
        Intent clockIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(FillFeeInfoActivity.class.getName(), clockIn.getComponent().getClassName());
        // Today's clock-in sends type 1 and today's date, where the make-up clock-in sent a count
        // instead.
        assertEquals(1, clockIn.getIntExtra("type", 0));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), clockIn.getStringExtra("date"));
    }

    @Test
    public void calendarWithNothingToDoHidesTheButtons() {
        api.answer("clockin/calendar/month", month("{\"orderButton\":0,\"clockInButton\":0}"));
        CalendarClockInActivity activity = launch(CalendarClockInActivity.class, intent(CalendarClockInActivity.class));
        body("clockin/calendar/month");
        // With both buttons at 0 the whole bottom layout is hidden.
        await(() -> activity.findViewById(R.id.patrol_clock_in_bottom_layout).getVisibility() == View.GONE);
        assertTrue(!activity.findViewById(R.id.tv_patrol_clock_in_right_view).isShown());
        // performClick still runs a listener on a hidden view, so this checks that the click
        // itself starts nothing.
        activity.findViewById(R.id.tv_patrol_clock_in_right_view).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void pendingClockInApprovalShowsTheClaimAndIsApproved() throws Exception {
        api.answer("flow/pub/getflowdetail", ok("{\"showHistory\":false,\"dtModel\":{\"calendarAuditDTO\":{\"userName\":\"张三\","
                + "\"totalDays\":\"2\",\"totalAmount\":\"55.5\",\"dates\":[\"2026-12-01\",\"2026-12-02\"]}}}"));
        api.answer("flow/pub/approve", ok("{\"status\":true,\"msgX\":\"审批成功\"}"));
        ClockInApprovalActivity activity = launch(ClockInApprovalActivity.class, intent(ClockInApprovalActivity.class)
                .putExtra("id", 31L).putExtra("status", 2).putExtra("type", 7));
        JSONObject asked = new JSONObject(body("flow/pub/getflowdetail"));
        assertEquals("31", asked.getString("id"));
        assertEquals("1", asked.getString("searchFlag"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patrol_cia_bottom_layout).getVisibility());
        RecyclerView list = activity.findViewById(R.id.patrol_cia_recycler_view);
        // Rows fill in after the detail answer arrives, so the submitter's name is awaited before
        // the other rows are read.
        await(() -> "张三".equals(rowText(list, 0, R.id.item_patrol_ah_submitter_value_view)));
        // totalDays "2" is shown with the 天 suffix.
        assertEquals("2天", rowText(list, 0, R.id.item_patrol_ah_all_day_value_view));

        activity.findViewById(R.id.patrol_cia_right_view).performClick();
        ApprovalReasonDialog reason = shownDialog(ApprovalReasonDialog.class);
        // btn_sure in the reason dialog approves; btn_refuse, used in the refusal test, refuses.
        reason.findViewById(R.id.btn_sure).performClick();
        JSONObject sent = new JSONObject(body("flow/pub/approve"));
        assertEquals(31, sent.getLong("id"));
        // A status true answer finishes the screen.
        await(activity::isFinishing);
    }

    @Test
    public void dayChosenInTheApprovalCalendarShowsThatDaysClockIns() throws Exception {
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{\"calendarAuditDTO\":{\"userName\":\"张三\",\"totalDays\":\"1\",\"totalAmount\":\"30\",\"dates\":[\"2026-12-01\"]},"
                + "\"flowNodeHisVoList\":[]}}"));
        api.answer("clockin/calendar/day", ok("{\"bizCode\":0,\"body\":{\"clockInStatus\":1,\"clockInDetailList\":["
                + "{\"detailId\":5,\"clockInTime\":1764576000000,\"cityName\":\"北京\"},"
                + "{\"detailId\":6,\"clockInTime\":1764579600000,\"position\":\"变电站\"}]}}"));
        ClockInApprovalActivity activity = launch(ClockInApprovalActivity.class, intent(ClockInApprovalActivity.class)
                .putExtra("id", 34L).putExtra("status", 2).putExtra("type", 7));
        RecyclerView list = activity.findViewById(R.id.patrol_cia_recycler_view);
        await(() -> "张三".equals(rowText(list, 0, R.id.item_patrol_ah_submitter_value_view)));

        // Posting a date on the activity's PatrolCalendarViewModel acts as choosing a day in the
        // approval calendar and leads to the clockin/calendar/day request.
        new androidx.lifecycle.ViewModelProvider(activity).get(com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolCalendarViewModel.class)
                .getDateChangeLiveData().setValue(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse("2026-12-02"));
        assertEquals("2026-12-02", new JSONObject(body("clockin/calendar/day")).getString("clockInDate"));
        // After the day answer the list grows to three rows, and the third holds a nested list of
        // that day's clock-ins.
        await(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView clockIns = rowView(list, 2, R.id.item_recycler_view);
        // The first clock-in has only cityName and the second only position; each is shown in the
        // address view.
        assertEquals("北京", rowText(clockIns, 0, R.id.item_patrol_clock_in_address_view));
        assertEquals("变电站", rowText(clockIns, 1, R.id.item_patrol_clock_in_address_view));
    }

    @Test
    public void finishedClockInApprovalIsReadOnlyAndAsksForTheEndedRecord() throws Exception {
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{}}"));
        ClockInApprovalActivity activity = launch(ClockInApprovalActivity.class, intent(ClockInApprovalActivity.class)
                .putExtra("id", 32L).putExtra("status", 3).putExtra("type", 9));
        assertEquals("3", new JSONObject(body("flow/pub/getflowdetail")).getString("searchFlag"));
        // Without the bottom layout, the finished approval offers no approve or refuse button.
        assertEquals(View.GONE, activity.findViewById(R.id.patrol_cia_bottom_layout).getVisibility());
    }

    @Test
    public void refusalTheServerRejectsIsShownAndItsConfirmationClosesTheApproval() throws Exception {
        api.answer("flow/pub/getflowdetail", ok("{\"dtModel\":{}}"));
        api.answer("flow/pub/refuse", ok("{\"status\":false,\"msgX\":\"单据已撤回\"}"));
        ClockInApprovalActivity activity = launch(ClockInApprovalActivity.class, intent(ClockInApprovalActivity.class)
                .putExtra("id", 33L).putExtra("status", 2).putExtra("type", 7));
        body("flow/pub/getflowdetail");
        activity.findViewById(R.id.patrol_cia_left_view).performClick();
        ApprovalReasonDialog reason = shownDialog(ApprovalReasonDialog.class);
        reason.findViewById(R.id.btn_refuse).performClick();
        JSONObject sent = new JSONObject(body("flow/pub/refuse"));
        assertEquals(33, sent.getLong("id"));
        // No reason was typed, so the label_refuse string is sent as msg.
        assertEquals(activity.getString(R.string.label_refuse), sent.getString("msg"));
        com.evtevia.ui.dialog.IOSDialog notice = shownDialog(com.evtevia.ui.dialog.IOSDialog.class);
        assertEquals("单据已撤回", ((TextView) notice.findViewById(com.evtevia.ui_components.R.id.tv_message)).getText().toString());
        // A status false answer shows msgX in an IOSDialog and keeps the screen open until that
        // dialog's btn_sure is pressed.
        assertTrue(!activity.isFinishing());
        notice.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        assertTrue(activity.isFinishing());
    }
}
