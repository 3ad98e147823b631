/*
 * Drives the claim screen for trip SQ-9 and follows a submit through the form checks, the confirm
 * dialog, the bank check request and, when its reply sets showPersonList, the flow-person pick
 * before the submit request. signIn() answers the four requests the screen makes. open() answers
 * the template and launches with the trip as JSON, and a test overrides a reply by answering its
 * path again before opening. The helpers type claimed days and submit with the main looper idled,
 * so toasts and dialogs can be read right after.
 */
package com.daltaza.fkb.saas.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.dt.logic.FormScreens;
import com.daltaza.fkb.saas.android.activity.reimburse.CreateReimburseActivity;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.view.dialog.SelectFlowPersonDialog;
import com.evtevia.ui.dialog.IOSDialog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Submitting a travel claim goes through ReimbursementCommit: the form's rules (claimed days
 * within the trip, required fields) are checked before the claim is sent to the bank check, and
 * when the server asks for a flow initiator the claim's persons are offered for one pick, the
 * chosen one starting the approval flow of the submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimbursementCommitTest extends FormScreens {
    private static final String CHECK = "dt/bizreimbursementinfo/checkBankInfoNew", SUBMIT = "dt/bizreimbursementinfo/submitNew";
    /**
     * END is two days of milliseconds after START (2 × 86,400,000 = 172,800,000 ms). The claim
     * counts this as a three-day trip, so claiming 4 days must fail.
     */
    private static final long START = 1893456000000L, END = START + 2 * 86_400_000L;

    @Before
    public void signIn() {
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7,\"orgId\":3},\"bizSetting\":{}}}", UserSettingBean.class));
        // showPersonList true makes the person dialog follow the bank check, but only when more
        // than one person is offered.
        api.answer(CHECK, ok("{\"showPersonList\":true}"));
        api.answer(SUBMIT, ok("{\"orderNo\":\"BX-9\"}"));
        // Both people can be selected. Their order fixes the dialog rows, so row 1 is user 12.
        api.answer("dt/bizreimbursementinfo/getReimbursementMemoryData", ok("{\"userList\":[{\"userId\":11,\"userName\":\"张三\",\"canSelect\":true},"
                + "{\"userId\":12,\"userName\":\"李四\",\"canSelect\":true}],\"payeeList\":[]}"));
        api.answer("dt/biztripinfo/findPlatformOrderInfo", ok("[]"));
    }

    /** Opens a claim for trip SQ-9 (three days) with the reason; the form claims the trip's days. */
    private CreateReimburseActivity open(String reason) {
        return open(reason, "");
    }

    /** As open(reason), the form carrying the given further rows (each led by a comma). */
    private CreateReimburseActivity open(String reason, String rows) {
        // The days row's otherprop is a string holding JSON, hence the doubled escapes. rows is
        // pasted right after the reason component, so each extra row must begin with its own
        // comma.
        api.answer("dt/dttemplate/getReimbursementTemplate/3", ok("{\"id\":4,\"dtComponentList\":["
                + "{\"componentid\":11023,\"label\":\"开始时间\",\"style\":\"1\",\"dateformat\":\"yyyy-MM-dd\"},"
                + "{\"componentid\":11024,\"label\":\"结束时间\",\"style\":\"1\",\"dateformat\":\"yyyy-MM-dd\"},"
                + "{\"componentid\":11011,\"label\":\"出差天数\",\"style\":\"3\",\"otherprop\":\"[{\\\"isautocal\\\":false}]\",\"value\":\"\"},"
                + "{\"componentid\":11021,\"label\":\"报销事由\",\"style\":\"4\",\"required\":\"true\",\"data\":\"" + reason + "\",\"value\":\"" + reason + "\"}" + rows + "]}"));
        // The trip passed in as data supplies the order, the reason, and the start and end that
        // the day limit is checked against.
        CreateReimburseActivity activity = launch(CreateReimburseActivity.class, intent(CreateReimburseActivity.class).putExtra("type", 1)
                .putExtra("data", "{\"orderNo\":\"SQ-9\",\"reason\":\"" + reason + "\",\"startDate\":" + START + ",\"endDate\":" + END + "}"));
        // Tests begin only after the platform order request has been read and answered() has run.
        body("dt/biztripinfo/findPlatformOrderInfo");
        answered();
        return activity;
    }

    /** Types the claimed days into the days row, as the user does. */
    private static void claimDays(CreateReimburseActivity activity, String days) {
        // Takes the first row that holds an EditText, which in these templates is the days row. A
        // row with an input placed before it would receive the days instead.
        RecyclerView list = activity.findViewById(R.id.reimburse_recyclerView);
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            android.widget.EditText input = find(rowView(list, row, 0), android.widget.EditText.class);
            if (input != null) {
                input.setText(days);
                return;
            }
        }
        // Failing here keeps a template with no input from passing as a claim with no days typed.
        throw new AssertionError("no days input");
    }

    private static void submit(CreateReimburseActivity activity) {
        activity.findViewById(R.id.submit).performClick();
        // Idling runs the work posted by the click, so the confirm dialog or toast exists when the
        // test looks for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theChosenPersonStartsTheFlowOfTheSubmittedClaim() throws Exception {
        CreateReimburseActivity activity = open("开会");
        submit(activity);
        // Confirming sends the bank check. Its reply asks for a person, so the pick dialog
        // follows.
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        body(CHECK);
        SelectFlowPersonDialog flows = popup(activity, SelectFlowPersonDialog.class);
        ShadowLooper.idleMainLooper();
        assertEquals("请选择按以下报销人的审批流进行审批（单选）", ((TextView) flows.findViewById(R.id.title)).getText().toString());
        // Row 1 is user 12, who must then appear as beginFlowUserId in the submit request.
        tapRow(flows.findViewById(R.id.recyclerView), 1, 0);
        flows.findViewById(R.id.positive).performClick();

        JSONObject sent = new JSONObject(body(SUBMIT));
        assertEquals(12, sent.getLong("beginFlowUserId"));
    }

    @Test
    public void moreDaysThanTheTripOrAnEmptyRequiredFieldStopTheClaim() {
        CreateReimburseActivity activity = open("开会");
        // Four claimed days exceed the three days between START and END, so the day-limit toast is
        // expected.
        claimDays(activity, "4");
        submit(activity);
        assertTrue(ShadowToast.showedToast("出差天数需小于等于实际出差天数"));

        // An empty reason on the required row stops the claim before any bank check request is
        // sent.
        open("").findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("请选择报销事由"));
        assertTrue(api.requests(CHECK).isEmpty());
    }

    /** A form with a payee row opens and shows its rows when the server knows no payees. */
    @Test
    public void aPayeeRowWithoutPayeesStillOpensTheClaim() {
        // The payee row is added while the memory data holds an empty payeeList. Binding row 0 and
        // finding the reason label show that the form still renders.
        CreateReimburseActivity activity = open("开会", ",{\"componentid\":99002,\"label\":\"收款人\",\"style\":\"1\"}");
        RecyclerView list = activity.findViewById(R.id.reimburse_recyclerView);
        rowView(list, 0, 0);
        assertNotNull(viewWithText(list, "报销事由"));
    }

    /** After a cancelled submit, linking another application only shows the linking alert; its button sends nothing. */
    @Test
    public void linkingAnApplicationAfterACancelledSubmitOnlyAlerts() {
        CreateReimburseActivity activity = open("开会");
        submit(activity);
        // Cancelling the confirm dialog leaves the claim unsent before the link message arrives.
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_cancel).performClick();
        Message link = Message.obtain();
        // The message goes to the default EventBus with this what code and a second trip, SQ-10,
        // as JSON text. The test expects the linking alert in reply.
        link.what = 65572;
        link.obj = "{\"orderNo\":\"SQ-10\",\"reason\":\"开会\",\"startDate\":" + START + ",\"endDate\":" + END + "}";
        EventBus.getDefault().post(link);
        IOSDialog alert = shownDialog(IOSDialog.class);
        assertEquals(activity.getString(R.string.reimburse_with_apply_alert),
                ((TextView) alert.findViewById(com.evtevia.ui_components.R.id.tv_message)).getText().toString());
        // Even after the alert is confirmed and the looper idles, no bank check request may exist.
        alert.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        answered();
        assertTrue(api.requests(CHECK).isEmpty());
    }

    @Test
    public void aClearedDaysRowStillLetsTheClaimGoOn() {
        CreateReimburseActivity activity = open("开会");
        // An empty days field is not treated as too many days; the claim still reaches the confirm
        // dialog and the bank check.
        claimDays(activity, "");
        submit(activity);
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        body(CHECK);
    }

    @Test
    public void aLonePersonStartsTheFlowAtOnce() throws Exception {
        // Answering the memory path again with one user before opening replaces the two-user reply
        // from signIn. With one person no dialog shows, even though showPersonList is true, and
        // user 11 starts the flow.
        api.answer("dt/bizreimbursementinfo/getReimbursementMemoryData", ok("{\"userList\":[{\"userId\":11,\"userName\":\"张三\",\"canSelect\":true}],\"payeeList\":[]}"));
        submit(open("开会"));
        shownDialog(IOSDialog.class).findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        assertEquals(11, new JSONObject(body(SUBMIT)).getLong("beginFlowUserId"));
    }
}
