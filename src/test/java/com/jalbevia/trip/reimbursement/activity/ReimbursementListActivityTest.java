/*
 * Launches the claim list screen with one canned server reply, then checks the request it sends
 * and the single row it draws from that reply.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimbursementListActivityTest extends RtsTestSupport {

    @Test
    public void listsTheUnsubmittedClaimsTheServerSends() {
        // The one-page reply holds a single claim whose raw amount and date must reappear,
        // formatted, in row 0.
        api.answer("mobileReimb/reimbList", page("[{\"id\":7,\"reimbNo\":\"BX001\",\"firstCostTypeName\":\"差旅费\","
                + "\"reimbAmount\":\"1234.5\",\"reimbStatus\":\"0\",\"createDate\":\"2026-12-01\"}]"));
        ReimbursementListActivity activity = launch(ReimbursementListActivity.class, intent(ReimbursementListActivity.class));

        // The list request must ask for listType 0, the unsubmitted claims.
        assertTrue(body("mobileReimb/reimbList").contains("\"listType\":0"));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        // Rows appear only after the reply is handled, so the check waits for the adapter count
        // instead of reading at once.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("BX001", rowText(list, 0, R.id.tvCardNumber));
        // The raw "1234.5" is shown with thousands grouping and two decimals, giving "1,234.50".
        assertEquals("1,234.50", rowText(list, 0, R.id.tvTotalMoney));
        assertEquals("2026-12-01", rowText(list, 0, R.id.tvCommitTime));
    }
}
