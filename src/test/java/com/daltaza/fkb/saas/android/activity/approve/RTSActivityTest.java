package com.daltaza.fkb.saas.android.activity.approve;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static org.junit.Assert.assertEquals;

import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.StandInScreens;
import com.jalbevia.trip.reimbursement.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A mobile reimbursement's approval page, opened from a pending row: approving the last node
 * closes it and tells this app's lists to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RTSActivityTest extends StandInScreens {
    /** Collects the app's event bus messages. */
    public static class Events {
        /**
         * Codes are kept in posting order and duplicates are kept, so the test can count how many
         * times a single code was posted.
         */
        final List<Integer> seen = new ArrayList<>();

        /**
         * EventBus calls this for posted Message events; events of other types posted on the same
         * bus are not recorded here.
         */
        @Subscribe
        public void on(Message message) {
            seen.add(message.what);
        }
    }

    @Test
    public void approvingTheLastNodeClosesThePageAndReloadsTheLists() throws Exception {
        // Both answers are registered before launch because the screen fetches the claim while it
        // opens. The wait on the list below shows that rows appear even when costInfoList is
        // empty.
        api.answer("mobileReimb/getReimb", ok("{\"edit\":false,\"cancel\":false,\"companyName\":\"One company\","
                + "\"reimbAmount\":\"300\",\"paymentAmount\":\"300\",\"costInfoList\":[]}"));
        api.answer("flow/mobileReimb/approve", ok("{\"status\":true,\"msgX\":\"Approved\"}"));
        Events events = new Events();
        // Registered before launch so no post made while the screen opens or closes is missed. The
        // finally block unregisters it, so later tests that share the default bus are not
        // affected.
        EventBus.getDefault().register(events);
        try {
            RTSActivity activity = launch(RTSActivity.class, intent(RTSActivity.class).putExtra("type", 1)
                    .putExtra("task_id", 31L).putExtra("detailsType", 1).putExtra("orderNo", "YD-3").putExtra("id", "8"));

            // The claim fetch is keyed by the string extra "id" (here "8"), not by task_id.
            assertEquals("8", json(body("mobileReimb/getReimb")).getString("id"));
            RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
            await(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.approve_layout).getVisibility());

            // Agree opens a confirmation dialog; the approval is sent only when its confirm button
            // is pressed.
            activity.findViewById(R.id.agree_tv).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
            JSONObject sent = json(body("flow/mobileReimb/approve"));
            // The approval carries the orderNo extra ("YD-3") as bussId and the task_id extra (31)
            // as id.
            assertEquals("YD-3", sent.getString("bussId"));
            assertEquals(31, sent.getLong("id"));
            // The screen finishes asynchronously after the approve answer arrives, so the events
            // are counted only after this wait.
            await(activity::isFinishing);
            // One reload from this app's bus (the screen's own), one from the module's, on one code.
            assertEquals(2, events.seen.stream().filter(what -> what == 65553).count());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
