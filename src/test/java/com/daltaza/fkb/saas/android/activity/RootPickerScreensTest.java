/*
 * Runs five picker screens under Robolectric: cost centre, node approver, custom options, date,
 * and new-claim approver. Each test builds its caller's extras by hand, launches the screen with
 * the inherited helpers and drives taps. It then checks either the request sent (read back through
 * body) or the result code and intent recorded by ShadowActivity.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Root picker screens run against the API stand-in with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RootPickerScreensTest extends MineTestSupport {

    /**
     * The cost centre list is asked for the caller's profit centre, marks the caller's code,
     * filters on the typed text (a text nothing matches empties it), and a tap returns the
     * chosen code and name under result 103.
     */
    @Test
    public void costCentreIsFilteredAndChosen() throws Exception {
        String path = "/erp/masterdata/findByParamA";
        api.answer(path, "{\"statusCode\":200,\"data\":{\"list\":["
                + "{\"code\":\"C1\",\"name\":\"Sales\"},{\"code\":\"C2\",\"name\":\"Research\"}]}}");
        Intent intent = intent(SelectCostCenterActivity.class)
                .putExtra("profit_center_code", "P9").putExtra("cost_center_code", "C2");
        SelectCostCenterActivity activity = launch(SelectCostCenterActivity.class, intent);
        assertEquals("P9", new JSONObject(body(path)).getString("profitCentreCode"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The row label is name followed by code in full-width parentheses; row 1 is C2, the
        // caller's code.
        assertEquals("Research（C2）", rowText(list, 1, R.id.dep_name));

        EditText search = activity.findViewById(R.id.et_search);
        // Item counts are read right after setText without idling, so the filter applies
        // synchronously. "zzz" empties the list, "sal" keeps only Sales (so the match ignores
        // case), and an empty text restores both rows.
        search.setText("zzz");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("sal");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());

        // The return value is ignored; the call is here for its effect on row 0 before its holder
        // is looked up.
        rowText(list, 0, R.id.dep_name);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dep_name).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The chosen centre comes back under result code 103 with its code and name as separate
        // extras.
        assertEquals(103, shadow.getResultCode());
        assertEquals("C1", shadow.getResultIntent().getStringExtra("cost_center_code"));
        assertEquals("Sales", shadow.getResultIntent().getStringExtra("cost_center_name"));
    }

    /**
     * The approver choice shows the actors its caller hands in; confirming with none chosen is
     * refused, and a chosen actor goes to the server with the task key, then the screen closes.
     */
    @Test
    public void nodeApproverIsRequiredThenSent() throws Exception {
        String path = "/flow/pub/approveNodeSelection";
        api.answer(path, "{\"statusCode\":200}");
        // select_code carries the task key K1 and a single actor, Wang (u1).
        Intent intent = intent(NodeApproveActivity.class).putExtra("select_code", "{\"flowTaskKey\":\"K1\","
                + "\"actorList\":[{\"taskOwnerName\":\"Wang\",\"taskOwnerId\":\"u1\"}]}");
        NodeApproveActivity activity = launch(NodeApproveActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Wang", rowText(list, 0, R.id.name));

        // Confirming with no actor chosen shows a toast, and the request list proves nothing was
        // sent.
        activity.findViewById(R.id.right_bar).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请选择审批人"));
        assertTrue(api.requests(path).isEmpty());

        // Tapping the row selects that actor for the next confirm.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.right_bar).performClick();
        JSONObject sent = new JSONObject(body(path));
        assertEquals("K1", sent.getString("flowTaskKey"));
        assertEquals("u1", sent.getJSONArray("firstNodeList").getJSONObject(0).getString("taskOwnerId"));
        // The screen closes only after the reply arrives, hence the await.
        await(activity::isFinishing);
    }

    /**
     * The option picker in multiple choice shows its caller's options, refuses to confirm with
     * none chosen, and returns the chosen option as JSON under RESULT_OK.
     */
    @Test
    public void customOptionsAreChosenAndReturned() throws Exception {
        // A maxchoose of 2 puts the picker in multiple choice, and an empty select_code means
        // nothing starts selected.
        Intent intent = intent(CustomSelectActivity.class).putExtra("title", "Kind")
                .putExtra("data", "[{\"label\":\"Train\",\"value\":\"t\"},{\"label\":\"Ship\",\"value\":\"s\"}]")
                .putExtra("maxchoose", 2).putExtra("select_code", new String[0]);
        CustomSelectActivity activity = launch(CustomSelectActivity.class, intent);
        assertEquals("Kind", text(activity, R.id.title_bar));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Ship", rowText(list, 1, R.id.name));

        activity.findViewById(R.id.right_bar).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("请选择"));
        // A refused confirm leaves the screen open.
        assertTrue(!activity.isFinishing());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.right_bar).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        String data = shadow.getResultIntent().getStringExtra("data");
        // The result is a JSON array of the chosen options; only Ship was tapped, so entry 0 has
        // value "s".
        assertEquals("s", new org.json.JSONArray(data).getJSONObject(0).getString("value"));
    }

    /**
     * The date choice, started with its caller's bounds, ignores a day before the start and
     * returns a day inside them as epoch milliseconds under RESULT_OK.
     */
    @Test
    public void dateInsideBoundsIsReturned() {
        // Only the day of month changes, so start (day 5) and end (day 10) fall in the current
        // month at the current time of day.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 5);
        long start = c.getTimeInMillis();
        c.set(java.util.Calendar.DAY_OF_MONTH, 10);
        Intent intent = intent(NewDateSelectActivity.class).putExtra("start_date", start)
                .putExtra("end_date", c.getTimeInMillis());
        NewDateSelectActivity activity = launch(NewDateSelectActivity.class, intent);
        // The months list is taken as child 1 of the calendar view. It is measured and laid out by
        // hand at 700x3000 so that its first month gets bound into a child view.
        RecyclerView months = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.mnCalendarVertical)).getChildAt(1);
        months.measure(android.view.View.MeasureSpec.makeMeasureSpec(700, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        months.layout(0, 0, 700, 3000);
        android.view.ViewGroup month = (android.view.ViewGroup) months.getChildAt(0);

        // Day 4 is before the start bound, so the tap is ignored and the screen stays open.
        dayCell(month, "4").performClick();
        assertTrue(!activity.isFinishing());
        // Day 7 lies inside 5..10, so the tap returns at once with RESULT_OK.
        dayCell(month, "7").performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        // The returned epoch milliseconds are decoded back into the calendar to check the day of
        // month.
        c.setTimeInMillis(shadow.getResultIntent().getLongExtra("data", 0));
        assertEquals(7, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Skips child 0 of the month, then scans each row for the first cell whose text equals the day
     * exactly. For example, "4" never matches "14". It throws an AssertionError if no cell has
     * that text.
     */
    private static android.view.View dayCell(android.view.ViewGroup month, String day) {
        for (int r = 1; r < month.getChildCount(); r++) {
            android.view.ViewGroup row = (android.view.ViewGroup) month.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                if (day.contentEquals(((android.widget.TextView) row.getChildAt(i)).getText())) return row.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * The approver choice of a new claim starts its flow with the chosen actor as the first node
     * and opens the claim's detail.
     */
    @Test
    public void claimApproverStartsFlowAndOpensDetail() throws Exception {
        String path = "/flow/pub/beginflow";
        api.answer(path, "{\"statusCode\":200}");
        // Type 3 must come back as flowType. The data wraps the order number R8 and a flow object
        // whose actor list holds Wang (u1).
        Intent intent = intent(ApprovePersonActivity.class).putExtra("type", 3).putExtra("data",
                "{\"data\":{\"orderNo\":\"R8\",\"flowObject\":{\"modelId\":5,\"batchIndex\":2,"
                + "\"actorList\":[{\"taskOwnerName\":\"Wang\",\"taskOwnerId\":\"u1\"}]}}}");
        ApprovePersonActivity activity = launch(ApprovePersonActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Wang", rowText(list, 0, R.id.name));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.findViewById(R.id.right_bar).performClick();
        JSONObject sent = new JSONObject(body(path));
        // The order number is sent as bussId.
        assertEquals("R8", sent.getString("bussId"));
        assertEquals(3, sent.getInt("flowType"));
        // userId 7 is not among the intent extras.
        assertEquals(7, sent.getInt("userId"));
        assertEquals("u1", sent.getJSONArray("firstNodeList").getJSONObject(0).getString("taskOwnerId"));
        await(activity::isFinishing);
        // After the flow starts, the claim detail opens with the order number as its id.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("R8", next.getStringExtra("id"));
        assertEquals(com.daltaza.fkb.saas.android.activity.reimburse.ReimburseDetailActivity.class.getName(),
                next.getComponent().getClassName());
    }
}
