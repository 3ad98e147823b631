/*
 * Follows a ride claim from choosing orders, through submitting, to withdrawing. The related-order
 * screen lists three orders. Choosing one disables the orders whose cost type or WBS differs, and
 * confirm passes the chosen orders as JSON in select_code. The claim form loads a template and
 * shows the chosen cost type and WBS in its first row. It refuses to submit while the required
 * reason is blank, then sends the template id with the filled components and opens the detail for
 * the new order number. claim() opens a saved claim from a detail answer. Tests use it to check
 * the order delete icon and that recycled rows ignore updates meant for another component. The
 * last test checks the detail fields and withdrawing.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.adapter.didi.DIDIReimbursementAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A ride claim: ride orders of one cost type and WBS are chosen, the claim form takes their cost
 * type and WBS and is submitted; the claim's detail shows its fields and can be withdrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiReimbursementFormScreensTest extends StandInScreens {

    /**
     * O2 shares O1's cost type but has a different WBS, and O3 has another cost type and no WBS,
     * so choosing O1 leaves neither of the others choosable.
     */
    private static final String ORDERS = ok("{\"totalPage\":1,\"list\":["
            + "{\"orderId\":\"O1\",\"costType\":\"2\",\"costTypeName\":\"因公加班\",\"costWbs\":\"W1\",\"amount\":\"30.5\","
            + "\"startAddressName\":\"公司\",\"endAddressName\":\"家\",\"useStartDate\":1765886400000},"
            + "{\"orderId\":\"O2\",\"costType\":\"2\",\"costTypeName\":\"因公加班\",\"costWbs\":\"W2\",\"amount\":\"12\"},"
            + "{\"orderId\":\"O3\",\"costType\":\"1\",\"costTypeName\":\"因私\",\"amount\":\"8\"}]}");

    /**
     * The template has three components: a cost-type row that the chosen orders fill, a required
     * reason row limited to 50 characters with a placeholder, and a pick row with a preset value.
     */
    private static final String TEMPLATE = ok("{\"templateId\":9,\"dtComponentList\":["
            + "{\"componentid\":202,\"style\":\"3\",\"label\":\"费用类型\",\"data\":\"{}\",\"value\":\"{}\"},"
            + "{\"componentid\":11003,\"style\":\"4\",\"label\":\"用车事由\",\"required\":\"true\",\"placeholder\":\"请填写用车事由\",\"maxlen\":50},"
            + "{\"componentid\":206,\"style\":\"1\",\"label\":\"费用类型\",\"data\":\"打车费\",\"value\":\"F7\"}]}");

    @Test
    public void ordersOfOneCostTypeAndWbsMakeAClaimThatIsSubmitted() throws Exception {
        api.answer("ctrip/didi/settlement/list", ORDERS);
        DidiReimburseRelatedOrderActivity orders = launch(DidiReimburseRelatedOrderActivity.class,
                intent(DidiReimburseRelatedOrderActivity.class));
        JSONObject asked = new JSONObject(body("ctrip/didi/settlement/list"));
        assertEquals(1, asked.getInt("pageIndex"));
        // The first page is requested without a costType filter, because nothing has been chosen
        // yet.
        assertFalse(asked.has("costType"));
        RecyclerView list = orders.findViewById(R.id.rvReimburseList);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("WBS：W1", rowText(list, 0, R.id.tvWbs));
        // An order with no costWbs gets an empty WBS label rather than the prefix alone.
        assertEquals("", rowText(list, 2, R.id.tvWbs));
        // Confirm stays disabled until at least one order is checked.
        assertFalse(orders.findViewById(R.id.btConfirm).isEnabled());

        rowView(list, 0, R.id.cbLeft).performClick();
        assertTrue(orders.findViewById(R.id.btConfirm).isEnabled());
        // Checking O1 disables O2 for its different WBS and O3 for its different cost type.
        assertFalse(rowView(list, 1, R.id.cbLeft).isEnabled());
        assertFalse(rowView(list, 2, R.id.cbLeft).isEnabled());
        orders.findViewById(R.id.btConfirm).performClick();
        assertTrue(orders.isFinishing());
        Intent toClaim = shadowOf(orders).getNextStartedActivity();
        // select_code carries the chosen orders as JSON array text, which the claim form is
        // launched with.
        JSONArray chosen = new JSONArray(toClaim.getStringExtra("select_code"));
        assertEquals(1, chosen.length());
        assertEquals("O1", chosen.getJSONObject(0).getString("orderId"));

        api.answer("dt/dttemplatedidi/getReimTemplate", TEMPLATE);
        api.answer("dt/didi/reim/submitNew", ok("{\"orderNo\":\"BX09\"}"));
        DIDIReimbursementActivity claim = launch(DIDIReimbursementActivity.class, toClaim);
        body("dt/dttemplatedidi/getReimTemplate");
        RecyclerView form = claim.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() == 3);
        // The cost-type row shows the cost type name of the chosen orders, with their WBS in the
        // secondary text below.
        assertEquals("因公加班", rowText(form, 0, R.id.table_content));
        assertEquals("W1", rowText(form, 0, R.id.table_content_vice));

        claim.findViewById(R.id.submit).performClick();
        // Submitting with a blank required reason toasts that row's placeholder and sends nothing.
        assertTrue(ShadowToast.showedToast("请填写用车事由"));
        assertTrue(api.requests("dt/didi/reim/submitNew").isEmpty());
        ((EditText) rowView(form, 1, R.id.table_content)).setText("加班回家");
        claim.findViewById(R.id.submit).performClick();
        // dtContent arrives as a JSON string inside the detail object, so it is parsed a second
        // time below.
        JSONObject detailSent = new JSONObject(body("dt/didi/reim/submitNew")).getJSONObject("dtContentDetailDidi");
        assertEquals(9, detailSent.getInt("templateId"));
        String form2 = detailSent.getString("dtContent");
        JSONArray sent = new JSONObject(form2).getJSONArray("dtComponentList");
        // The cost-type value is sent as JSON text pairing the chosen costType "2" with the WBS W1
        // as costTypeAddInfo.
        assertEquals("{\"value\":\"2\",\"costTypeAddInfo\":\"W1\"}", sent.getJSONObject(0).getString("value"));
        assertEquals("加班回家", sent.getJSONObject(1).getString("value"));
        await(claim::isFinishing);
        // After submitting, the form finishes and opens the detail for the orderNo that submitNew
        // returned.
        Intent detail = shadowOf(claim).getNextStartedActivity();
        assertEquals(DIDIReimbursementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BX09", detail.getStringExtra("orderNumber"));
    }

    /** Opens a saved claim of these components and waits for its rows. */
    private DIDIReimbursementActivity claim(String components, int rows) {
        // dtContent must be a string that holds JSON, so the component list is quoted into it; the
        // saved claim is loaded through trip_order_no.
        api.answer("dt/didi/reim/detailNew", ok("{\"dtContentDetailDidi\":{\"templateId\":9,\"dtContent\":"
                + JSONObject.quote("{\"dtComponentList\":[" + components + "]}") + "}}"));
        DIDIReimbursementActivity claim = launch(DIDIReimbursementActivity.class,
                intent(DIDIReimbursementActivity.class).putExtra("trip_order_no", "DR1"));
        RecyclerView form = claim.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() == rows);
        return claim;
    }

    @Test
    public void onlyTheDeleteIconOfAnOrderRemovesIt() throws Exception {
        // A style "10" component carries its orders as JSON text in both data and value, so the
        // array is quoted.
        String orders = JSONObject.quote("[{\"orderId\":\"O1\",\"amount\":\"30.5\"},{\"orderId\":\"O2\",\"amount\":\"12\"}]");
        DIDIReimbursementActivity claim = claim("{\"componentid\":203,\"style\":\"10\",\"label\":\"市内交通\",\"data\":"
                + orders + ",\"value\":" + orders + "}", 1);
        RecyclerView form = claim.findViewById(R.id.recyclerView);
        RecyclerView orderList = rowView(form, 0, R.id.recyclerView);
        SwipeMenuView menu = rowView(orderList, 0, R.id.swipe_right);

        // The first swipe-menu child leaves both orders in place.
        menu.getChildAt(0).performClick();
        assertEquals(2, orderList.getAdapter().getItemCount());
        // The second child is the delete icon, and it removes one order.
        menu.getChildAt(1).performClick();
        assertEquals(1, orderList.getAdapter().getItemCount());
        ApplyDetailBean.DataBean.DtComponentListBean bean = ((DIDIReimbursementAdapter) form.getAdapter()).getBeans().get(0);
        // The component's value is rewritten as well, so only O2 is left in what would be
        // submitted.
        assertEquals("O2", new JSONArray(bean.getValue()).getJSONObject(0).getString("orderId"));
    }

    @Test
    public void aReasonRowRecycledForAnotherReasonTakesNoTextOfTheFirst() {
        DIDIReimbursementActivity claim = claim("{\"componentid\":11003,\"style\":\"4\",\"label\":\"用车事由\",\"maxlen\":50,\"data\":\"加班\"},"
                + "{\"componentid\":11004,\"style\":\"4\",\"label\":\"备注\",\"maxlen\":50,\"data\":\"无\"}", 2);
        RecyclerView form = claim.findViewById(R.id.recyclerView);
        // Binding the first row's holder to position 1 makes it act as a recycled row that now
        // shows the second reason.
        RecyclerView.ViewHolder row = form.getChildViewHolder(rowView(form, 0, 0));
        ((RecyclerView.Adapter) form.getAdapter()).bindViewHolder(row, 1);

        // Updating component 11003 afterwards must not reach the holder, which now belongs to
        // 11004.
        new ViewModelProvider(claim).get(DTViewModel.class).upDateBeanForId(11003, "回家", "回家");
        assertEquals("无", ((EditText) row.itemView.findViewById(R.id.table_content)).getText().toString());
        // The bean at position 1 also keeps its own data, so the update did not write through the
        // recycled text field.
        assertEquals("无", ((DIDIReimbursementAdapter) form.getAdapter()).getBeans().get(1).getData());
    }

    @Test
    public void aPickRowRecycledForAnotherPickKeepsShowingItsOwn() {
        DIDIReimbursementActivity claim = claim("{\"componentid\":201,\"style\":\"1\",\"label\":\"利润中心\",\"data\":\"华北\",\"value\":\"P01\"},"
                + "{\"componentid\":205,\"style\":\"1\",\"label\":\"成本中心\",\"data\":\"研发部\",\"value\":\"C01\"}", 2);
        RecyclerView form = claim.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = form.getChildViewHolder(rowView(form, 0, 0));
        ((RecyclerView.Adapter) form.getAdapter()).bindViewHolder(row, 1);

        // The same check for pick rows: after the update aimed at 201, the rebound holder still
        // shows the text of 205.
        new ViewModelProvider(claim).get(DTViewModel.class).upDateBeanForId(201, "华南", "P02");
        assertEquals("研发部", ((TextView) row.itemView.findViewById(R.id.table_content)).getText().toString());
    }

    @Test
    public void claimDetailShowsItsFieldsAndIsWithdrawn() throws Exception {
        // canEdit false and canCancel true are expected to hide the bottom bar and show withdraw;
        // flowIsOK false makes the second row show flowStatusDesc.
        api.answer("dt/didi/reim/detailNew", ok("{\"canCancel\":true,\"canEdit\":false,\"flowIsOK\":false,"
                + "\"flowStatusDesc\":\"暂无审批流\",\"dtContentDetailDidi\":{\"templateId\":9,\"dtContent\":"
                + "\"{\\\"dtComponentList\\\":[{\\\"componentid\\\":11003,\\\"style\\\":\\\"1\\\",\\\"label\\\":\\\"用车事由\\\","
                + "\\\"data\\\":\\\"加班回家\\\"}]}\"}}"));
        api.answer("flow/pub/recall", "{\"statusCode\":200,\"msg\":\"撤回成功\"}");
        DIDIReimbursementDetailActivity activity = launch(DIDIReimbursementDetailActivity.class,
                intent(DIDIReimbursementDetailActivity.class).putExtra("orderNumber", "BX09"));
        assertEquals("BX09", new JSONObject(body("dt/didi/reim/detailNew")).getString("orderNo"));
        RecyclerView list = activity.findViewById(R.id.recyclerView_detail);
        // Two rows are expected: the one component plus the approval-flow row.
        await(() -> list.getAdapter().getItemCount() == 2);
        // The label is shown with a full-width colon appended.
        assertEquals("用车事由：", rowText(list, 0, R.id.detail_title));
        assertEquals("加班回家", rowText(list, 0, R.id.detail_content));
        assertEquals("暂无审批流", rowText(list, 1, R.id.item_no_content_view));
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.withdraw).getVisibility());

        activity.findViewById(R.id.withdraw).performClick();
        JSONObject sent = new JSONObject(body("flow/pub/recall"));
        // The recall identifies the claim through bussId and sends bussType as 7.
        assertEquals("BX09", sent.getString("bussId"));
        assertEquals(7, sent.getInt("bussType"));
        // A successful recall finishes the screen and toasts the msg from the answer.
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("撤回成功"));
    }
}
