/*
 * Each test sets server answers by endpoint path on api, launches a ride claim screen with launch
 * and intent, and drives its views with clicks. It then checks the request bodies the screen sent
 * and what the screen shows. An answer is always set before the click or launch that sends its
 * request, which is why a failed answer is swapped before the retry or filter click. await
 * re-checks a condition while the screen handles its answers.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.evtevia.ui.dialog.IOSDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths under the ride claim screens: which orders may go on one claim, the
 * order filter, a failed order list, a saved claim reopened and kept as a draft, a home address
 * without cities to pick from or refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiRulesTest extends StandInScreens {

    /**
     * Three orders for the list screen. O1 and O2 share cost type 1, while O3 has cost type 2 and
     * a WBS number, so the rows fall into two groups that the selection rules keep apart.
     */
    private static final String ORDERS = ok("{\"totalPage\":1,\"list\":["
            + "{\"orderId\":\"O1\",\"costType\":\"1\",\"costTypeName\":\"因私\",\"amount\":\"8\"},"
            + "{\"orderId\":\"O2\",\"costType\":\"1\",\"costTypeName\":\"因私\",\"amount\":\"9\"},"
            + "{\"orderId\":\"O3\",\"costType\":\"2\",\"costTypeName\":\"因公加班\",\"costWbs\":\"W1\",\"amount\":\"12\"}]}");

    /**
     * Starts with a 500 answer so the screen lands on its retry state, then recovers and checks
     * the cost type lock on the check boxes.
     */
    @Test
    public void afterAFailedListOnlyOrdersOfTheChosenCostTypeMayJoinUntilNoneIsChosen() {
        // The first list request fails, so the screen should show the retry button instead of
        // rows.
        api.answer("ctrip/didi/settlement/list", 500, "{}");
        DidiReimburseRelatedOrderActivity activity = launch(DidiReimburseRelatedOrderActivity.class,
                intent(DidiReimburseRelatedOrderActivity.class));
        TextView retry = activity.findViewById(R.id.status_btn);
        await(retry::isShown);
        // The good answer is set before the retry click, because the click sends the next list
        // request.
        api.answer("ctrip/didi/settlement/list", ORDERS);
        // The click goes to the whole status container, not to the retry text that was awaited.
        activity.findViewById(R.id.status_contain).performClick();
        // The retried request starts again from page 1.
        assertTrue(body("ctrip/didi/settlement/list", 1).contains("\"pageIndex\":1"));
        RecyclerView list = activity.findViewById(R.id.rvReimburseList);
        await(() -> list.getAdapter().getItemCount() == 3);

        // Checking O2 (row 1, cost type 1) ties the choice to cost type 1. O1 stays selectable and
        // O3 (cost type 2) is disabled.
        rowView(list, 1, R.id.cbLeft).performClick();
        assertTrue(rowView(list, 0, R.id.cbLeft).isEnabled());
        assertFalse(rowView(list, 2, R.id.cbLeft).isEnabled());
        // Unchecking the only chosen order clears the tie, so O3 is enabled again and confirm is
        // off with nothing chosen.
        rowView(list, 1, R.id.cbLeft).performClick();
        assertTrue(rowView(list, 2, R.id.cbLeft).isEnabled());
        assertFalse(activity.findViewById(R.id.btConfirm).isEnabled());
    }

    /**
     * A WBS filter without its number is refused with a toast. With the number, the filter asks
     * for overtime orders of that WBS.
     */
    @Test
    public void filterByWbsNeedsItsNumberThenAsksForTheFirstPageOfMatchingOrders() throws Exception {
        api.answer("ctrip/didi/settlement/list", ORDERS);
        DidiReimburseRelatedOrderActivity activity = launch(DidiReimburseRelatedOrderActivity.class,
                intent(DidiReimburseRelatedOrderActivity.class));
        // The launch's own list request is read here so the filter's request can be told apart
        // from it below.
        body("ctrip/didi/settlement/list");
        TextView filter = activity.findViewById(R.id.right_bar);
        // While the filter panel is open the bar button reads 取消 (cancel), and after OK it reads
        // 筛选 (filter) again.
        filter.performClick();
        assertEquals("取消", filter.getText().toString());
        // The panel is a popup window, so its content is taken from the latest popup Robolectric
        // recorded for the application.
        android.view.View panel = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.tvWbs).performClick();
        // WBS and overtime are chosen but no WBS number is typed yet, so OK must stop at the toast
        // asking for it.
        panel.findViewById(R.id.tvOverTime).performClick();
        panel.findViewById(R.id.tvOk).performClick();
        assertTrue(ShadowToast.showedToast("请输入WBS编码"));
        ((android.widget.EditText) panel.findViewById(R.id.etWbs)).setText("W1");
        panel.findViewById(R.id.tvOk).performClick();
        // With W1 typed, the request carries cost type 2, scene 1 and the WBS W1, and it restarts
        // at page 1.
        JSONObject asked = new JSONObject(body("ctrip/didi/settlement/list", 1));
        assertEquals(2, asked.getInt("costType"));
        assertEquals(1, asked.getInt("useDidiCarSceneName"));
        assertEquals("W1", asked.getString("costWbs"));
        assertEquals(1, asked.getInt("pageIndex"));
        assertEquals("筛选", filter.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.cbCheckAll).getVisibility());
    }

    /**
     * A cost type filter narrows the list to O1 alone, and check-all on that one row is enough to
     * enable confirm.
     */
    @Test
    public void selectAllAfterACostTypeFilterEnablesConfirm() {
        api.answer("ctrip/didi/settlement/list", ORDERS);
        DidiReimburseRelatedOrderActivity activity = launch(DidiReimburseRelatedOrderActivity.class,
                intent(DidiReimburseRelatedOrderActivity.class));
        // The launch request is read first, so the one-order answer set next serves only the
        // filtered request.
        body("ctrip/didi/settlement/list");
        api.answer("ctrip/didi/settlement/list", ok("{\"totalPage\":1,\"list\":["
                + "{\"orderId\":\"O1\",\"costType\":\"1\",\"costTypeName\":\"因私\",\"amount\":\"8\"}]}"));
        activity.findViewById(R.id.right_bar).performClick();
        android.view.View panel = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.tvCostType).performClick();
        panel.findViewById(R.id.tvOk).performClick();
        RecyclerView list = activity.findViewById(R.id.rvReimburseList);
        await(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.cbCheckAll).performClick();
        assertTrue(activity.findViewById(R.id.btConfirm).isEnabled());
    }

    /**
     * A saved claim opened by its number loads its form with the saved value and a length counter,
     * and saving it as a draft sends the form back.
     */
    @Test
    public void claimOpenedFromTheListShowsTheSavedFormAndIsKeptAsADraft() throws Exception {
        // dtContent is itself a JSON string inside the answer. It holds one required component
        // with maxlen 50 and the saved value 加班, and templateId 9 has to come back in the save
        // request.
        api.answer("dt/didi/reim/detailNew", ok("{\"dtContentDetailDidi\":{\"templateId\":9,\"dtContent\":"
                + "\"{\\\"dtComponentList\\\":[{\\\"componentid\\\":11003,\\\"style\\\":\\\"4\\\",\\\"label\\\":\\\"用车事由\\\","
                + "\\\"required\\\":\\\"true\\\",\\\"maxlen\\\":50,\\\"data\\\":\\\"加班\\\",\\\"value\\\":\\\"加班\\\"}]}\"}}"));
        api.answer("dt/didi/reim/saveNew", "{\"statusCode\":200,\"msg\":\"暂存成功\",\"data\":{}}");
        DIDIReimbursementActivity activity = launch(DIDIReimbursementActivity.class,
                intent(DIDIReimbursementActivity.class).putExtra("trip_order_no", "BX01"));
        // The detail is asked for with the claim number passed in as trip_order_no.
        assertEquals("BX01", new JSONObject(body("dt/didi/reim/detailNew")).getString("orderNo"));
        RecyclerView form = activity.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() == 1);
        assertEquals("加班", rowText(form, 0, R.id.table_content));
        // The counter is the saved text's length over maxlen: 加班 has 2 characters, so it reads
        // 2/50.
        assertEquals("2/50", rowText(form, 0, R.id.content_size));

        // Saving the draft sends the order number and the template from the detail. The screen
        // then closes and shows the server's msg as a toast.
        activity.findViewById(R.id.save).performClick();
        JSONObject saved = new JSONObject(body("dt/didi/reim/saveNew"));
        assertEquals("BX01", saved.getString("orderNo"));
        assertEquals(9, saved.getJSONObject("dtContentDetailDidi").getInt("templateId"));
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("暂存成功"));
    }

    /**
     * The home address screen is checked against two refusals: a save with no city to pick, and an
     * address the server will not let change.
     */
    @Test
    public void refusedHomeAddressOnlyShowsWhy() {
        // cityList is empty, so there is no city to choose. The one home address shown has isEdit
        // 1.
        api.answer("user/getUserResideAddressByUserId", ok("{\"hint\":\"提示\",\"cityList\":[],\"homeAddressList\":[{\"id\":\"H1\","
                + "\"shortAddress\":\"小区\",\"detailsAddress\":\"朝阳路1号\",\"isEdit\":\"1\"}]}"));
        // The checkout answer has bizCode 1 with a msg, and that msg is what the dialog must show.
        api.answer("user/checkoutAddress", ok("{\"bizCode\":1,\"title\":\"提示\",\"msg\":\"本月已修改过\"}"));
        DidiSetHomeAddressActivity activity = launch(DidiSetHomeAddressActivity.class, intent(DidiSetHomeAddressActivity.class));
        await(() -> "小区".equals(text(activity, R.id.tv_short_address)));
        // Tapping iv_status with no city available only shows the empty city toast.
        activity.findViewById(R.id.iv_status).performClick();
        assertTrue(ShadowToast.showedToast("城市不能为空！"));
        // The bar button goes to the address check first, and this answer opens a dialog instead
        // of a save.
        activity.findViewById(R.id.right_bar).performClick();
        IOSDialog why = shownDialog(IOSDialog.class);
        assertEquals("本月已修改过", ((TextView) why.findViewById(com.evtevia.ui_components.R.id.tv_message)).getText().toString());
        why.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        assertFalse(why.isShowing());
        // After the dialog is closed, no save request has been sent and the screen stays open.
        assertTrue(api.requests("user/saveOrUpdateResideAddress").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
