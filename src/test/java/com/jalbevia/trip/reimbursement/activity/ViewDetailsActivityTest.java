/*
 * Opens the read-only details screen in each of its three modes, chosen by the detailsType extra:
 * 1 a claim, 2 a fee, 3 a bill. Each case sets a reply for the endpoint that mode calls, checks
 * the request body and then reads the rows the RecyclerView draws. The claim case also clicks the
 * withdraw button, which calls the recall endpoint, and waits until the screen closes.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The read-only pages of a claim, a fee and a bill. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ViewDetailsActivityTest extends RtsTestSupport {

    /**
     * Waits until the list holds exactly rows items, so a list that settles at any other count
     * keeps the wait going, then returns it for row reads.
     */
    private RecyclerView shown(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void claimDetailsShowTheClaimAndWithdrawIt() {
        // cancel true and edit false in the reply are what make the withdraw button show and the
        // edit button hide below.
        api.answer("mobileReimb/getReimb", "{\"statusCode\":200,\"data\":{\"cancel\":true,\"edit\":false,"
                + "\"companyName\":\"一公司\",\"reimbAmount\":\"300\",\"paymentAmount\":\"300\",\"costInfoList\":[]}}");
        api.answer("flow/mobileReimb/recall", "{\"statusCode\":200}");
        Activity activity = launch(ViewDetailsActivity.class, intent(ViewDetailsActivity.class)
                .putExtra("detailsType", 1).putExtra("id", "5").putExtra("orderNo", "BX5").putExtra("type", 3));

        // The id extra travels as the string "5", not as a number.
        assertTrue(body("mobileReimb/getReimb").contains("\"id\":\"5\""));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        // A claim page yields more than ten rows even with an empty costInfoList, and the company
        // name heads the first row.
        await(() -> list.getAdapter().getItemCount() > 10);
        assertEquals("一公司", rowText(list, 0, R.id.tvContent));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.withdraw_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_tv).getVisibility());
        activity.findViewById(R.id.withdraw_tv).performClick();

        // The recall names the claim by its orderNo extra, BX5, as bussId, not by its id.
        assertTrue(body("flow/mobileReimb/recall").contains("\"bussId\":\"BX5\""));
        // The screen closes itself once the recall reply arrives.
        await(activity::isFinishing);
    }

    @Test
    public void feeAndBillDetailsShowTheirSavedValues() {
        api.answer("mobileReimb/costInfo/get", ClaimScreensTest.fee("88"));
        RecyclerView fee = shown(launch(ViewDetailsActivity.class, intent(ViewDetailsActivity.class)
                .putExtra("detailsType", 2).putExtra("id", "C1")), 2);
        // Row 1 carries the amount passed into the fee reply.
        assertEquals("88", rowText(fee, 1, R.id.tvContent));

        api.answer("mobileReimb/invoiceInfo/get", ClaimScreensTest.bill("100", "6"));
        RecyclerView bill = shown(launch(ViewDetailsActivity.class, intent(ViewDetailsActivity.class)
                .putExtra("detailsType", 3).putExtra("id", "B1")), 2);
        assertEquals("6", rowText(bill, 1, R.id.tvContent));
        // The bill request, like the claim one, carries the id extra as a string.
        assertTrue(body("mobileReimb/invoiceInfo/get").contains("\"id\":\"B1\""));
    }

    @Test
    public void feeDetailsListABillThatHasNoInvoiceType() {
        // One template field, style 200, holds the fee's bills; its formData value is a JSON array
        // packed into a string, and its single bill has an amount but no invoice type.
        api.answer("mobileReimb/costInfo/get", "{\"statusCode\":200,\"data\":{\"templateId\":3,\"templateDate\":["
                + "{\"templateId\":3,\"style\":200,\"label\":\"票据\",\"componentId\":100003}],"
                + "\"formData\":[{\"componentId\":100003,\"value\":\"[{\\\"invoiceAmount\\\":\\\"50\\\"}]\"}]}}");
        RecyclerView fee = shown(launch(ViewDetailsActivity.class, intent(ViewDetailsActivity.class)
                .putExtra("detailsType", 2).putExtra("id", "C1")), 1);
        // The bill row sits in a nested RecyclerView inside row 0, and the raw "50" is shown with
        // two decimals as "50.00".
        assertEquals("50.00", rowText(rowView(fee, 0, R.id.recyclerView), 0, R.id.tvBillMoney));
    }
}
