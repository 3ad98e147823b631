/*
 * Covers paging and failure handling in the WBS, payment-documents, self-payment and expense-type
 * screens. Each failure test registers a 500 reply and waits for the error status text. It then
 * either re-answers or leaves the reply in place, taps the status area to retry, and checks the
 * retried request's body. Request bodies are read by index, so index 1 is the second call to a
 * path.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** Paging of the WBS list and what the reimbursement lists do when the server fails them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseErrorPathsTest extends SignedInScreens {

    /**
     * The WBS paging path, answered twice in the first test, once per page.
     */
    private static final String WBS = "/dt/bizreimbursementinfo/findWbsListByPage";

    @Test
    public void wbsLoadsTheNextPageUntilTheLastAndSearchesFromPageOne() throws Exception {
        // Starts from a cleared code in the shared ProfitCodeManager singleton so no code left by
        // an earlier test is carried in.
        ProfitCodeManager.getInstance().clearCode();
        api.answer(WBS, ok("{\"pageIndex\":1,\"totalPage\":2,\"list\":[{\"name\":\"Bridge\",\"code\":\"W1\"}]}"));
        WBSSelectActivity activity = launch(WBSSelectActivity.class, intent(WBSSelectActivity.class)
                .putExtra("type", 4).putExtra("id", "PC-1").putExtra("title", "WBS").putExtra("select_code", ""));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);

        // The reply is swapped before load-more so that the second request gets page 2 of 2.
        api.answer(WBS, ok("{\"pageIndex\":2,\"totalPage\":2,\"list\":[{\"name\":\"Tunnel\",\"code\":\"W2\"}]}"));
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // onLoadmore is called directly instead of dragging the refresh layout.
        activity.onLoadmore(refresh);
        assertEquals(2, new JSONObject(body(WBS, 1)).getInt("pageIndex"));
        // Page two is appended, so the count rises from 1 to 2, and the counter shows
        // pageIndex/totalPage as 2/2.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2/2", text(activity, R.id.page_tv));

        ((EditText) activity.findViewById(R.id.et_search)).setText("Tun");
        activity.findViewById(R.id.search_tv).performClick();
        // The search is the third request; it carries the keyword and restarts at pageIndex 1
        // instead of continuing from 2.
        JSONObject search = new JSONObject(body(WBS, 2));
        assertEquals("Tun", search.getString("keyword"));
        assertEquals(1, search.getInt("pageIndex"));
    }

    @Test
    public void payDocumentsFailureHidesConfirmAndRetriesTheSameQuery() throws Exception {
        // The 500 reply stays in place, so the retry below fails too; only its query is checked.
        api.answer("/ctrip/ticketInfo/noApprovalNoList", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        Intent intent = intent(PayMentDocActivity.class).putExtra("select_code", "").putExtra("is_after_apply", true)
                .putExtra("business_traveller", new ArrayList<>(Arrays.asList("3")))
                .putExtra("startDate", "2026-12-01").putExtra("endDate", "2026-12-03").putExtra("title", "Orders");
        PayMentDocActivity activity = launch(PayMentDocActivity.class, intent);

        // The status text is compared as a literal string.
        await(() -> "页面好像走丢了，点空白处重试～".equals(text(activity, R.id.status_tv)));
        assertEquals(View.GONE, activity.findViewById(R.id.positive).getVisibility());
        activity.findViewById(R.id.status_contain).performClick();
        // Tapping the status area resends the same query, so the second request still carries the
        // endDate extra.
        assertEquals("2026-12-03", new JSONObject(body("/ctrip/ticketInfo/noApprovalNoList", 1)).getString("endDate"));
    }

    @Test
    public void selfPaymentFirstPageFailureShowsTheErrorAndRetriesFromPageOne() throws Exception {
        api.answer("/dt/bizcostinfo/mylist", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        SelfPaymentActivity activity = launch(SelfPaymentActivity.class,
                intent(SelfPaymentActivity.class).putExtra("orderNumber", "BX-1").putExtra("select_code", "[]"));

        await(() -> activity.getString(R.string.status_no_pagelose).equals(text(activity, R.id.status_tv)));
        // Success is answered before the retry tap so the list can fill.
        api.answer("/dt/bizcostinfo/mylist", ok("{\"totalPage\":1,\"result\":[{\"id\":\"C1\",\"feeType\":1}]}"));
        activity.findViewById(R.id.status_contain).performClick();
        // The retry asks for pageView.pageIndex 1, which is the first page again.
        assertEquals(1, new JSONObject(body("/dt/bizcostinfo/mylist", 1)).getJSONObject("pageView").getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.self_pay_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Once the row arrives, the status area is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.status_contain).getVisibility());
    }

    @Test
    public void expenseTypeFailureOffersARetryAndNoTypesShowTheServersWord() {
        api.answer("/erp/masterdata/findFeetype", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        ExpenseTypeActivity activity = launch(ExpenseTypeActivity.class, intent(ExpenseTypeActivity.class)
                .putExtra("type", 3).putExtra("id", "PC-1").putExtra("title", "Fee type").putExtra("data", ""));
        await(() -> activity.getString(R.string.status_no_pagelose).equals(text(activity, R.id.status_tv)));

        // Spelled out with statusCode 200, a msg and an empty list, so the screen gets a
        // successful reply that holds no types.
        api.answer("/erp/masterdata/findFeetype", "{\"statusCode\":200,\"msg\":\"No fee types\",\"data\":{\"list\":[]}}");
        activity.findViewById(R.id.status_contain).performClick();
        // The second request's body is fetched only to make sure the retry was sent before the
        // toast is awaited.
        body("/erp/masterdata/findFeetype", 1);
        await(() -> org.robolectric.shadows.ShadowToast.showedToast("No fee types"));
        // With no types, the server's msg is toasted and the status shows no content with its
        // button hidden, so no retry is offered.
        assertEquals(activity.getString(R.string.status_no_content), text(activity, R.id.status_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.status_btn).getVisibility());
    }
}
