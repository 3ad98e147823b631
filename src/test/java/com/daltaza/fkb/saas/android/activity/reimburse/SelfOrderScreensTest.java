/*
 * Tests the self-paid document screens: the form for a new or listed document, one document's
 * detail, and the list a claim picks its documents from. Each test sets the server answers first,
 * then launches the screen with the extras the app itself passes. It checks the request body sent,
 * what the list shows, and the result handed back. The detail answers hold dtContent as JSON text
 * inside JSON, so the Java strings escape quotes twice. The last test opens a listed document from
 * the list's started intent and runs the form twice, once unchanged and once edited.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.evtevia.ui.helper.LoadingDialogHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Self-paid documents: the list to pick from, one document's detail and the form for a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SelfOrderScreensTest extends SignedInScreens {

    @Test
    public void newSelfOrderWantsTheRequiredInvoiceNumberAndSavesItUnderItsTemplate() throws Exception {
        // The template's feeDetailName, "Taxi fare", replaces the "Taxi" title extra, as the title
        // check below shows.
        api.answer("/dt/dttemplate/get/5", ok("{\"feeDetailName\":\"Taxi fare\",\"dtComponentList\":[{\"componentid\":10016,"
                + "\"style\":\"3\",\"label\":\"Invoice no\",\"placeholder\":\"Invoice number please\",\"required\":\"true\"}]}"));
        api.answer("/dt/bizcostinfo/save", ok("{\"result\":[{}]}"));
        // As CostTypeActivity opens it through JumpActivityUtils.jumpAddSelfOrder.
        Intent intent = intent(AddSelfOrderActivity.class).putExtra("id", (String) null).putExtra("type", 5)
                .putExtra("title", "Taxi");
        AddSelfOrderActivity activity = launch(AddSelfOrderActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Taxi fare", text(activity, R.id.title_bar));

        // The required invoice number is still empty, so save is refused with its placeholder text
        // and nothing is sent.
        activity.findViewById(R.id.save).performClick();
        assertTrue(ShadowToast.showedToast("Invoice number please"));
        assertTrue(api.requests("/dt/bizcostinfo/save").isEmpty());
        // Only letters and digits stay in the invoice number, on screen and in what is saved.
        EditText number = rowView(list, 0, R.id.table_content);
        number.getText().append("AB-12");
        assertEquals("AB12", number.getText().toString());
        activity.findViewById(R.id.save).performClick();
        JSONObject detail = new JSONObject(body("/dt/bizcostinfo/save")).getJSONObject("dtContentDetail");
        // The type extra, 5, is saved as the template id.
        assertEquals(5, detail.getInt("templateId"));
        assertEquals("AB12", new JSONObject(detail.getString("dtContent")).getJSONArray("dtComponentList")
                .getJSONObject(0).getString("value"));
        // The screen finishes only after the save answer comes back, so it is waited for.
        await(activity::isFinishing);
    }

    @Test
    public void selfDetailShowsTheFilledFieldsAndHidesTheEmptyOnes() throws Exception {
        // The triple backslashes leave an escaped quote in the answer text, so dtContent arrives
        // as a string holding JSON.
        String content = "{\\\"dtComponentList\\\":[{\\\"componentid\\\":10016,\\\"label\\\":\\\"Invoice no\\\",\\\"data\\\":\\\"AB12\\\"},"
                + "{\\\"componentid\\\":10006,\\\"label\\\":\\\"Amount\\\",\\\"data\\\":\\\"\\\"}]}";
        api.answer("/dt/bizcostinfo/detail", ok("{\"dtContentDetail\":{\"dtContent\":\"" + content + "\"}}"));
        // As the self payment rows open it through JumpActivityUtils.jumpSelfDetailActivity.
        SelfDetailActivity activity = launch(SelfDetailActivity.class,
                intent(SelfDetailActivity.class).putExtra("id", "C1"));

        // The "id" extra is sent as the id of the document to load.
        assertEquals("C1", new JSONObject(body("/dt/bizcostinfo/detail")).getString("id"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Invoice no", rowText(list, 0, R.id.label));
        assertEquals("AB12", rowText(list, 0, R.id.value));
        // The empty Amount row is still counted as a row, but its root view is GONE.
        assertEquals(View.GONE, rowView(list, 1, R.id.rootView).getVisibility());
    }

    @Test
    public void selfDetailWithAnEmptyContentStaysEmpty() {
        // An empty dtContent gives no components at all.
        api.answer("/dt/bizcostinfo/detail", ok("{\"dtContentDetail\":{\"dtContent\":\"\"}}"));
        SelfDetailActivity activity = launch(SelfDetailActivity.class,
                intent(SelfDetailActivity.class).putExtra("id", "C1"));
        // With no rows to wait for, the test waits until the loading dialog has closed.
        await(() -> !LoadingDialogHelper.isShow());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void selfPaymentListsTheClaimsDocumentsKeepsThePickAndRefusesAnotherPersonsOne() throws Exception {
        ReimbursementManager.getInstance().getActTypes().clear();
        // C1 is owned by the signed-in user and C2 by the next user id, someone else.
        int me = UserManager.getInstance(RuntimeEnvironment.getApplication()).getUserId();
        api.answer("/dt/bizcostinfo/mylist", ok("{\"totalPage\":1,\"result\":["
                + "{\"id\":\"C1\",\"feeType\":1,\"feeDetailName\":\"Flight\",\"amountDouble\":12.5,\"ownerUserId\":" + me + "},"
                + "{\"id\":\"C2\",\"feeType\":2,\"feeDetailName\":\"Train\",\"amountDouble\":30,\"ownerUserId\":" + (me + 1) + "}]}"));
        // As ReimburseLogicModel starts it through JumpActivityUtils.jumpSelfPayActivity.
        Intent intent = intent(SelfPaymentActivity.class).putExtra("orderNumber", "BX-1")
                .putExtra("select_code", "[{\"id\":\"C1\"}]");
        SelfPaymentActivity activity = launch(SelfPaymentActivity.class, intent);

        JSONObject body = new JSONObject(body("/dt/bizcostinfo/mylist"));
        // The claim's order number is sent as bizreimbursementOrderNo, with page index 1.
        assertEquals("BX-1", body.getString("bizreimbursementOrderNo"));
        assertEquals(1, body.getJSONObject("pageView").getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.self_pay_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Flight", rowText(list, 0, R.id.bill_cost));
        // C1 is checked from select_code before any tap.
        assertTrue(((android.widget.Checkable) rowView(list, 0, R.id.check_bill)).isChecked());

        rowView(list, 1, R.id.check_bill).performClick();
        // Taking another person's document is refused with select_order_no_in_reimburse, and it
        // stays unchecked.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.select_order_no_in_reimburse)));
        activity.findViewById(R.id.write_note_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray chosen = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("data"));
        // Only the preselected C1 comes back.
        assertEquals(1, chosen.length());
        assertEquals("Flight", chosen.getJSONObject(0).getString("feeDetailName"));
    }

    @Test
    public void selfPaymentListsADocumentWhoseStartDateIsInMillisecondsAndHandsItBackWhole() throws Exception {
        // The dates are millisecond numbers, not formatted text.
        api.answer("/dt/bizcostinfo/mylist", ok("{\"totalPage\":1,\"result\":[{\"id\":\"C1\",\"feeType\":1,"
                + "\"feeDetailName\":\"Hotel\",\"startDate\":1700000000000,\"endDate\":1700086400000}]}"));
        SelfPaymentActivity activity = launch(SelfPaymentActivity.class,
                intent(SelfPaymentActivity.class).putExtra("orderNumber", "BX-1").putExtra("select_code", "[{\"id\":\"C1\"}]"));

        RecyclerView list = activity.findViewById(R.id.self_pay_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        activity.findViewById(R.id.write_note_save).performClick();
        JSONArray chosen = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("data"));
        // The start date comes back as the same millisecond value.
        assertEquals(1700000000000L, chosen.getJSONObject(0).getLong("startDate"));
    }

    @Test
    public void aListedSelfOrderOpensForEditingClosesUnchangedAndAsksOnceEdited() throws Exception {
        String content = "{\\\"feeType\\\":2,\\\"dtComponentList\\\":[{\\\"componentid\\\":10016,\\\"style\\\":\\\"3\\\","
                + "\\\"label\\\":\\\"Invoice no\\\",\\\"data\\\":\\\"AB12\\\",\\\"value\\\":\\\"AB12\\\"}]}";
        // Template 5 and a filled invoice number make up the saved document that the form reopens.
        api.answer("/dt/bizcostinfo/detail", ok("{\"dtContentDetail\":{\"templateId\":5,\"dtContent\":\"" + content + "\"}}"));
        api.answer("/dt/bizcostinfo/mylist", ok("{\"totalPage\":1,\"result\":[{\"id\":\"C1\",\"feeType\":1,\"feeDetailName\":\"Flight\"}]}"));
        SelfPaymentActivity payment = launch(SelfPaymentActivity.class,
                intent(SelfPaymentActivity.class).putExtra("orderNumber", "BX-1").putExtra("select_code", "[]"));
        RecyclerView bills = payment.findViewById(R.id.self_pay_recyclerView);
        await(() -> bills.getAdapter().getItemCount() == 1);
        // Tapping the row's content area, not its check box, opens the document.
        rowView(bills, 0, R.id.content_layout).performClick();
        Intent opened = shadowOf(payment).getNextStartedActivity();
        // The started intent carries the document id, and the next two launches use that intent as
        // it is.
        assertEquals("C1", opened.getStringExtra("id"));

        // Opened with an id, the form loads that document's detail.
        AddSelfOrderActivity unchanged = launch(AddSelfOrderActivity.class, opened);
        assertEquals("C1", new JSONObject(body("/dt/bizcostinfo/detail")).getString("id"));
        RecyclerView list = unchanged.findViewById(R.id.order_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // With nothing changed, back closes the form straight away.
        unchanged.findViewById(R.id.back).performClick();
        assertTrue(unchanged.isFinishing());

        AddSelfOrderActivity edited = launch(AddSelfOrderActivity.class, opened);
        RecyclerView rows = edited.findViewById(R.id.order_recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        ((EditText) rowView(rows, 0, R.id.table_content)).setText("CD34");
        edited.findViewById(R.id.back).performClick();
        // Back now brings up an IOSDialog instead of closing the form.
        shownDialog(com.evtevia.ui.dialog.IOSDialog.class);
        assertFalse(edited.isFinishing());
    }
}
