/*
 * Opens the exceeding-standard application screen on a canned draft answer and checks two rows.
 * The applicant row offers a multiple choice built from the draft's applicant list; the
 * travel-time row starts the date screen bounded by the trip's dates. open() registers the draft
 * answer, launches the activity with the trip number and waits for seven rows. The tests then tap
 * rows, confirm a popup or pass back a result, and read both the row's shown text and the
 * DTViewModel bean of the matching component id. draft(), open() and timed() are public and
 * static, usable outside this class.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.NewDateSelectActivity;
import com.daltaza.fkb.saas.android.activity.apply.ExceedingStandardApplyActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.view.dialog.MultipleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiStandIn;

/**
 * The exceeding-standard application builds its rows itself and hands them to
 * MultipleOptionsSelectLogic (applicants) and YearMonthSelectLogic (travel time); the picks go
 * back into the form that the save request reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExceedingStandardLogicTest extends FormScreens {
    /**
     * END is five days of milliseconds after START; together they form the trip window sent as
     * start_date and end_date.
     */
    static final long START = 1893456000000L, END = START + 5 * 86_400_000L;

    /** The server's draft of an application for trip SQ-1, with one picture. */
    public static String draft(String names, String ids) {
        // names and ids fill the applicant fields, while the draft's applicant list always offers
        // three people with values 11, 12 and 13; the comma lists passed in decide which of them
        // start out chosen.
        return "{\"statusCode\":200,\"data\":{\"obOrderNo\":\"CB-1\",\"tripOrderNo\":\"SQ-1\",\"applicantName\":\"" + names
                + "\",\"applicantId\":\"" + ids + "\",\"applicantJsonObject\":[{\"label\":\"张三\",\"value\":\"11\"},"
                + "{\"label\":\"李四\",\"value\":\"12\"},{\"label\":\"王五\",\"value\":\"13\"}],"
                + "\"departureCityName\":\"北京\",\"departureCityCode\":\"BJ\",\"arrivalCityName\":\"上海\",\"arrivalCityCode\":\"SH\","
                + "\"cityJsonObject\":[{\"label\":\"北京\",\"value\":\"BJ\"},{\"label\":\"上海\",\"value\":\"SH\"}],"
                + "\"trafficTool\":\"飞机\",\"startDate\":" + START + ",\"endDate\":" + END + ",\"reasonName\":\"会议"
                + "\",\"reasonId\":\"R1\",\"maxUploadNums\":5,\"imageJsonObject\":["
                + "{\"url\":\"http://127.0.0.1:9/a.jpg\",\"fileInfoId\":\"F1\"}]}}";
    }

    /** Opens a new application for trip SQ-1 as the trip's screen does, on the given draft. */
    public static ExceedingStandardApplyActivity open(ApiStandIn api, String draft) {
        // The answer is registered before launch because the screen requests the draft while it
        // starts.
        api.answer("dt/overbooking/generateOverBookingInfo", draft);
        ExceedingStandardApplyActivity activity = launch(ExceedingStandardApplyActivity.class,
                intent(ExceedingStandardApplyActivity.class).putExtra("apply_order", "SQ-1"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Seven rows is the count the form builds from this draft, so reaching it means the draft
        // answer has been handled.
        await(() -> list.getAdapter().getItemCount() == 7);
        return activity;
    }

    /** Gives the form a travel time as the date screen hands it back. */
    public static ExceedingStandardApplyActivity timed(ExceedingStandardApplyActivity activity) {
        // Row 4 is the travel-time row; tapping it starts the date screen for a result, which is
        // answered at once with START.
        tapRow(activity.findViewById(R.id.recyclerView), 4, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", START));
        // Idling the main looper delivers the result to the form before the activity is returned.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static ApplyDetailBean.DataBean.DtComponentListBean bean(Activity activity, int id) {
        // getBeanForID returns an observable holder; its current value is the bean of the given
        // component id, which keeps the picked value.
        return new ViewModelProvider((ExceedingStandardApplyActivity) activity).get(DTViewModel.class).getBeanForID(id).getValue();
    }

    private static String shown(Activity activity, int row) {
        return rowText(activity.findViewById(R.id.recyclerView), row, R.id.table_content);
    }

    @Test
    public void applicantsStartFromTheNamedOnesAndAreKeptAsCommaLists() {
        ExceedingStandardApplyActivity activity = open(api, draft("张三,李四", "11,12"));
        tapRow(activity.findViewById(R.id.recyclerView), 0, 0);
        MultipleChoiceDialog applicants = popup(activity, MultipleChoiceDialog.class);
        ShadowLooper.idleMainLooper();
        // The two ids passed to the draft mark two rows as chosen, so the title reports two
        // selected items.
        assertEquals("已选择2项", ((TextView) applicants.findViewById(R.id.titleTV)).getText().toString());
        // Row 2 is the third applicant, value 13; confirming adds it to the two already chosen.
        pick(applicants, 2);
        applicants.findViewById(R.id.positiveTV).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("张三,李四,王五", shown(activity, 0));
        // Component 101 is the applicant row's bean; its value keeps the ids as a comma list in
        // the same order as the names shown.
        assertEquals("11,12,13", bean(activity, 101).getValue());
    }

    @Test
    public void travelTimeOpensTheDatePickerWithinTheTripAndKeepsItsDay() {
        ExceedingStandardApplyActivity activity = open(api, draft("张三", "11"));
        tapRow(activity.findViewById(R.id.recyclerView), 4, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewDateSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code 105 matches the component id whose bean receives the returned date
        // below.
        assertEquals(105, started.requestCode);
        assertEquals(START, started.intent.getLongExtra("start_date", 0));
        assertEquals(END, started.intent.getLongExtra("end_date", 0));

        // One day after START, inside the trip window; the row shows it formatted by DateUtil,
        // while the bean stores the raw milliseconds as text.
        long day = START + 86_400_000L;
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", day));
        ShadowLooper.idleMainLooper();
        assertEquals(DateUtil.formatDate(day), shown(activity, 4));
        assertEquals(String.valueOf(day), bean(activity, 105).getValue());
    }
}
