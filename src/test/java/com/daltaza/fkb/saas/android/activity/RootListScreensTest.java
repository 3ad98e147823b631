/*
 * Runs two screens under Robolectric with the helpers inherited from MineTestSupport (launch,
 * intent, api, body, await). The first test checks the history-trip request and how a refresh
 * replaces the list. The second steps through the introduction pager and checks what its start
 * button stores and opens.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/** Root list screens run against the API stand-in with a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RootListScreensTest extends MineTestSupport {

    /**
     * History trips ask for the first page ending today and show it; a refresh that comes back
     * empty clears the list.
     */
    @Test
    public void historyTripsShowThenEmptyRefreshClears() throws Exception {
        String path = "/ctrip/ticketInfo/getJourney";
        // One date with an empty ticket list still makes one row, so the first load yields an item
        // count of 1.
        api.answer(path, "{\"statusCode\":200,\"data\":{\"totalPage\":1,\"list\":[{\"date\":\"2026-12-01\","
                + "\"travelbookticketinfoVoList\":[]}]}}");
        HistoryTripActivity activity = launch(HistoryTripActivity.class, intent(HistoryTripActivity.class));
        JSONObject sent = new JSONObject(body(path));
        // Today is formatted with the same DateUtil formatter the request uses, so the comparison
        // cannot fail on format alone.
        assertEquals(DateUtil.DATE_FORMAT_DATE.format(new Date()), sent.getString("endDate"));
        assertEquals(1, sent.getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);

        api.answer(path, "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        // The refresh handler is called directly with null instead of a pull gesture.
        activity.onRefresh(null);
        // The second reply has no totalPage and an empty list; the earlier row must be removed,
        // not kept.
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    /**
     * The introduction shows its start button only on the last page; starting marks this
     * version as seen and opens sign-in.
     */
    @Test
    public void introductionStartsSignInAndIsMarkedSeen() {
        ProductIntroductionActivity activity = launch(ProductIntroductionActivity.class,
                intent(ProductIntroductionActivity.class));
        android.view.View start = activity.findViewById(R.id.start_app_rela);
        assertEquals(android.view.View.GONE, start.getVisibility());
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertEquals(android.view.View.GONE, start.getVisibility());
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        assertEquals(android.view.View.VISIBLE, start.getVisibility());

        activity.findViewById(R.id.start_app).performClick();
        // The seen marker is the app's current version, stored under "first_come_version".
        assertEquals(app.quanotec.net.basemoudel.remote.utils.AppUtils.getVersion(activity),
                new app.quanotec.net.basemoudel.remote.utils.SPUtils(activity).getString("first_come_version", null));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity.class.getName(),
                next.getComponent().getClassName());
        // Starting sign-in also finishes the introduction.
        org.junit.Assert.assertTrue(activity.isFinishing());
    }
}
