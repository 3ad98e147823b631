/*
 * Opens CodeSelectActivity with a type, profit centre PC-1, a title and an empty preselected code,
 * and checks which server path each type calls and how a choice comes back. Type 2 loads cost
 * centres from findByParamA and narrows them by name as the search text changes. Type 4 loads WBS
 * codes and also takes a typed code from the right bar, checking it with checkReimWBSData before
 * finishing. A chosen code is returned in the result intent's data extra.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.clickRow;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/**
 * Code selection (cost centre, WBS, ...): the list is fetched for the caller's type, the search
 * narrows it by name, and a tapped code is handed back; the WBS screen refuses an empty code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CodeSelectActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    private CodeSelectActivity open(int type) {
        // The id extra is what the list request sends as profitCentreCode.
        Intent intent = new Intent().putExtra("type", type).putExtra("id", "PC-1")
                .putExtra("title", "Cost centre").putExtra("select_code", "");
        return Robolectric.buildActivity(CodeSelectActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchedCostCentreIsHandedBack() throws Exception {
        // Two cost centres, Sales CC-1 and Research CC-2.
        api.answer("/erp/masterdata/findByParamA", "{\"statusCode\":200,\"data\":{\"list\":["
                + "{\"name\":\"Sales\",\"code\":\"CC-1\"},{\"name\":\"Research\",\"code\":\"CC-2\"}]}}");
        CodeSelectActivity activity = open(2);

        JSONObject body = json(awaitRequest(api, "/erp/masterdata/findByParamA").body);
        assertEquals(2, body.getInt("type"));
        assertEquals("PC-1", body.getString("profitCentreCode"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("codes", () -> shows(layOut(list), "Research"));

        ((EditText) activity.findViewById(R.id.et_search)).setText("sea");
        // Idling the main looper lets the filtering caused by the text change finish before the
        // adapter is counted.
        ShadowLooper.idleMainLooper();
        // sea occurs in Research but not in Sales, so one row remains; the match is on the name,
        // not the code.
        assertEquals(1, list.getAdapter().getItemCount());
        // The narrowed list is laid out again so row 0 has a view to click.
        layOut(list);
        clickRow(list, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Row 0 is now Research, whose code CC-2 is returned.
        assertEquals("CC-2", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void aFailedCodeRequestLeavesTheScreenOpenWithItsMessage() {
        // The failure is both an HTTP 500 and statusCode 500 in the body.
        api.answer("/erp/masterdata/findByParamA", 500, "{\"statusCode\":500,\"msg\":\"Codes unavailable\"}");
        CodeSelectActivity activity = open(2);

        awaitRequest(api, "/erp/masterdata/findByParamA");
        // The reply's msg is toasted, the screen stays open and the adapter holds no rows.
        await("message", () -> ShadowToast.showedToast("Codes unavailable"));
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyWbsCodeIsNotSentForChecking() throws Exception {
        // An empty WBS list leaves the typed code as the only way to choose one.
        api.answer("/dt/bizreimbursementinfo/getReimWBSList", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        CodeSelectActivity activity = open(4);
        awaitRequest(api, "/dt/bizreimbursementinfo/getReimWBSList");

        ((EditText) activity.findViewById(R.id.et_search)).setText("   ");
        // right_bar submits the typed text; whitespace alone counts as empty, so the input_wbs
        // prompt shows instead.
        activity.findViewById(R.id.right_bar).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.input_wbs)));
        assertFalse(activity.isFinishing());
        // The pause gives any check request time to arrive before asserting none was made.
        Thread.sleep(200);
        assertTrue(api.requests("/dt/bizreimbursementinfo/checkReimWBSData").isEmpty());
    }

    @Test
    public void aTypedWbsCodeIsHandedBackOnceCheckedOrConfirmed() throws Exception {
        api.answer("/dt/bizreimbursementinfo/getReimWBSList", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        // code "0" with a msg means the code is not among the user's; the screen asks before
        // accepting it.
        api.answer("/dt/bizreimbursementinfo/checkReimWBSData",
                "{\"statusCode\":200,\"code\":\"0\",\"msg\":\"Not among your codes\"}");
        CodeSelectActivity asked = open(4);
        ((EditText) asked.findViewById(R.id.et_search)).setText(" W-77 ");
        asked.findViewById(R.id.right_bar).performClick();
        // The typed " W-77 " is trimmed to W-77 before it is sent.
        assertEquals("W-77", json(awaitRequest(api, "/dt/bizreimbursementinfo/checkReimWBSData").body).getString("code"));
        android.view.View root = asked.getWindow().getDecorView();
        await("notice", () -> shows(root, "Not among your codes"));
        assertFalse(asked.isFinishing());
        // Confirming with the positive button accepts the unlisted code and hands it back.
        root.findViewById(R.id.positive).performClick();
        assertTrue(asked.isFinishing());
        assertEquals("W-77", shadowOf(asked).getResultIntent().getStringExtra("data"));

        // The second screen's check is answered with code "1", a known code.
        api.answer("/dt/bizreimbursementinfo/checkReimWBSData", "{\"statusCode\":200,\"code\":\"1\"}");
        CodeSelectActivity known = open(4);
        ((EditText) known.findViewById(R.id.et_search)).setText("W-78");
        known.findViewById(R.id.right_bar).performClick();
        // A known code needs no dialog; the screen finishes by itself.
        await("handed back", known::isFinishing);
        assertEquals("W-78", shadowOf(known).getResultIntent().getStringExtra("data"));
    }
}
