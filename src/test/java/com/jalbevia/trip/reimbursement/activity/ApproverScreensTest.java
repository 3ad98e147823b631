/*
 * Checks the approver picker on two screens, the flow start for a submitted claim and the
 * next-node choice for an approval, against the API server from RtsTestSupport. Both screens read
 * a JSON extra that carries the same two-person actor list. pickSecond ticks the second person and
 * confirms; the test then reads the request body and waits for the screen to finish.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Picking the approvers a submitted claim or an approved node goes on to. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApproverScreensTest extends RtsTestSupport {

    /**
     * Two approvers, 11 and 12, so the tests can tell that only the ticked one is sent.
     */
    private static final String ACTORS = "[{\"taskOwnerId\":11,\"taskOwnerName\":\"李四\"},{\"taskOwnerId\":12,\"taskOwnerName\":\"王五\"}]";

    /** Ticks the second approver and confirms; sure stays off until one is ticked. */
    private Activity pickSecond(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Confirm stays disabled until someone is ticked.
        assertFalse(activity.findViewById(R.id.btn_sure).isEnabled());
        // Id 0 makes rowView return the whole row, so the click lands on the row itself.
        rowView(list, 1, 0).performClick();
        assertTrue(activity.findViewById(R.id.btn_sure).isEnabled());
        activity.findViewById(R.id.btn_sure).performClick();
        return activity;
    }

    @Test
    public void approvePersonStartsTheFlowWithTheChosenApprover() {
        api.answer("mobileReimb/flow/beginflow", "{\"statusCode\":200}");
        // The submit result the screen starts from: claim number BX1 and a flow object with model
        // 3, batch B1 and the actors.
        String submit = "{\"data\":{\"reimbNo\":\"BX1\",\"flowObject\":{\"modelId\":3,\"batchNo\":\"B1\",\"actorList\":" + ACTORS + "}}}";
        Activity activity = pickSecond(launch(RTSApprovePersonActivity.class,
                intent(RTSApprovePersonActivity.class).putExtra("jump_data", submit).putExtra("type", 5)));

        String sent = body("mobileReimb/flow/beginflow");
        assertTrue(sent, sent.contains("\"bussId\":\"BX1\"") && sent.contains("\"modelId\":3")
                && sent.contains("\"taskOwnerId\":12") && !sent.contains("\"taskOwnerId\":11"));
        await(activity::isFinishing);
    }

    @Test
    public void nodeApproveSendsTheChosenApproverOfTheNextNode() {
        api.answer("flow/mobileReimb/approveNodeSelection", "{\"statusCode\":200}");
        String result = "{\"flowTaskKey\":\"T7\",\"actorList\":" + ACTORS + "}";
        Activity activity = pickSecond(launch(RTSNodeApproveActivity.class,
                intent(RTSNodeApproveActivity.class).putExtra("jump_data", result)));

        String sent = body("flow/mobileReimb/approveNodeSelection");
        // The task key is taken from the jump data, and the ticked approver's name is sent with
        // it.
        assertTrue(sent, sent.contains("\"flowTaskKey\":\"T7\"") && sent.contains("\"taskOwnerName\":\"王五\""));
        await(activity::isFinishing);
    }
}
