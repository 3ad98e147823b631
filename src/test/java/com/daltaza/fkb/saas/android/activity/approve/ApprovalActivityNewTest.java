/*
 * Opens the to-do approvals screen and checks how each tab queries the task list and where the
 * search leads. The first tab loads on launch with documentStatus "2" and pages of 10, and its row
 * text must render. Selecting tabs 1 and 2 sends "3" and "4", read from the recorded requests in
 * order. The search button then starts SearchApproveActivity with type 9.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.SearchApproveActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The to-do approvals: each tab lists its own state (pending, approved, refused) and the search
 * covers the tab on show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApprovalActivityNewTest extends StandInScreens {

    @Test
    public void eachTabListsItsStateAndTheSearchFollowsTheTab() throws Exception {
        // bussJson is itself a JSON string, hence the doubled escaping; SQ-5 appears as bussId and
        // inside bussJson, and it is the text awaited.
        api.answer("flow/pub/listflowtaskandhis", ok("{\"totalPage\":1,\"totalSize\":1,\"list\":[{\"id\":5,"
                + "\"bussId\":\"SQ-5\",\"bussType\":1,\"status\":2,\"bussJson\":\"{\\\"orderNo\\\":\\\"SQ-5\\\"}\"}]}"));
        ApprovalActivityNew activity = launch(ApprovalActivityNew.class,
                intent(ApprovalActivityNew.class).putExtra("account_count", 1));

        // The launch request is the first recorded one: status "2", page size 10.
        assertEquals("2", json(body("flow/pub/listflowtaskandhis")).getString("documentStatus"));
        assertEquals(10, json(body("flow/pub/listflowtaskandhis")).getInt("pageSize"));
        await(() -> shows(layOut(activity.findViewById(R.id.fl_container)), "SQ-5"));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Each tab selection sends a new request, so the second and third recorded bodies belong
        // to tabs 1 and 2.
        assertEquals("3", json(body("flow/pub/listflowtaskandhis", 1)).getString("documentStatus"));
        tabs.getTabAt(2).select();
        assertEquals("4", json(body("flow/pub/listflowtaskandhis", 2)).getString("documentStatus"));

        while (shadowOf(activity).getNextStartedActivity() != null) ;
        activity.findViewById(R.id.right_bar_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchApproveActivity.class.getName(), search.getComponent().getClassName());
        // With the third tab on show, the search starts with type 9.
        assertEquals(9, search.getIntExtra("type", 0));
    }
}
