/*
 * Tests the reimbursement form rules by driving the screens through their views and checking what
 * reaches the save endpoint. Each self-paid test builds a template from component JSON, opens
 * AddSelfOrderActivity on it, enters values through the amount keyboard or the row's EditText,
 * then saves. It checks the toast or dialog that refuses bad input, or reads the saved body back
 * out of its nested dtContent string. The last test sets persons and the empty-owner flag on the
 * shared ReimbursementManager before opening SelfPaymentActivity, and clears that manager at the
 * end.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DateTimeDialog;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.evtevia.ui.dialog.IOSDialog;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The amounts and rules the reimbursement screens compute: a self-paid document's taxed total, tax
 * and untaxed amount; the formats its fields must have; whose documents a claim may take.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseRulesTest extends SignedInScreens {

    /**
     * Builds a required style "3" component; extra is pasted in raw just before the closing brace,
     * so it must be empty or begin with a comma, and the placeholder is the label plus " please",
     * which is the toast text later tests expect for a missing or bad value (for example "Invoice
     * code please").
     */
    private static String component(int id, String label, String extra) {
        return "{\"componentid\":" + id + ",\"style\":\"3\",\"label\":\"" + label + "\",\"placeholder\":\"" + label
                + " please\",\"required\":\"true\"" + extra + "}";
    }

    /** Opens the new self-paid document form (fee type 2) on a template of these components. */
    private AddSelfOrderActivity selfOrder(String... components) {
        // The template id 5 in this path matches the "type" extra below, and fee type 2 marks the
        // form as self-paid.
        api.answer("/dt/dttemplate/get/5", ok("{\"feeType\":2,\"dtComponentList\":[" + String.join(",", components) + "]}"));
        // Answers the save with one empty result so a save that gets through completes and its
        // body can be read.
        api.answer("/dt/bizcostinfo/save", ok("{\"result\":[{}]}"));
        AddSelfOrderActivity activity = launch(AddSelfOrderActivity.class,
                intent(AddSelfOrderActivity.class).putExtra("type", 5).putExtra("title", "Taxi"));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        // The list holds one row per component, so waiting for that count means the template has
        // loaded and been laid out.
        await(() -> list.getAdapter().getItemCount() == components.length);
        return activity;
    }

    /** Taps the row and keys the amount into the amount keyboard. */
    private static void enterAmount(RecyclerView list, int row, String digits) {
        tapRow(list, row, R.id.table_content);
        AmountCNYDialog keyboard = shownDialog(AmountCNYDialog.class);
        for (char c : digits.toCharArray()) {
            // A point maps to btn_point and any other character to the resource named btn_ plus
            // that character, so "106.5" presses btn_1, btn_0, btn_6, btn_point, btn_5; only
            // digits and a point have keys.
            int id = c == '.' ? R.id.btn_point : keyboard.getContext().getResources()
                    .getIdentifier("btn_" + c, "id", keyboard.getContext().getPackageName());
            keyboard.findViewById(id).performClick();
        }
        // The amount reaches the row only when the keyboard is confirmed.
        keyboard.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * The saved body carries dtContent as a JSON string inside dtContentDetail, so it is parsed a
     * second time; index is the component's position in the template.
     */
    private static String value(JSONObject saved, int index) throws Exception {
        return new JSONObject(saved.getJSONObject("dtContentDetail").getString("dtContent"))
                .getJSONArray("dtComponentList").getJSONObject(index).getString("value");
    }

    @Test
    public void selfOrderTaxAndUntaxedAmountMustAddUpToTheTaxedTotal() throws Exception {
        // Marks the tax and untaxed components for automatic calculation; the untaxed value is
        // never typed in this test.
        String auto = ",\"otherpropJsonObject\":[{\"isautocal\":true}]";
        AddSelfOrderActivity activity = selfOrder(component(10006, "Amount", ""), component(10017, "Tax", auto),
                component(10014, "Untaxed", auto));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);

        // Sets the taxed total that the tax is checked against and the untaxed amount is derived
        // from.
        enterAmount(list, 0, "106");
        // A tax above the taxed total is refused and the field stays empty.
        enterAmount(list, 1, "200");
        assertTrue(ShadowToast.showedToast("超过总金额"));
        // The untaxed amount follows the tax: 106 - 6.
        enterAmount(list, 1, "6");
        activity.findViewById(R.id.save).performClick();
        JSONObject saved = new JSONObject(body("/dt/bizcostinfo/save"));
        // All three amounts are saved with two decimals, and the untaxed 100.00 comes only from
        // the auto calculation.
        assertEquals("106.00", saved.getString("amount"));
        assertEquals("6.00", value(saved, 1));
        assertEquals("100.00", value(saved, 2));
    }

    @Test
    public void selfOrderUntaxedAmountListedFirstShowsWhatTheTaxLeaves() throws Exception {
        // Only the untaxed component, listed first, is marked for auto calculation, so the amount
        // and tax sit in rows 1 and 2.
        AddSelfOrderActivity activity = selfOrder(component(10014, "Untaxed", ",\"otherpropJsonObject\":[{\"isautocal\":true}]"),
                component(10006, "Amount", ""), component(10017, "Tax", ""));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);

        enterAmount(list, 1, "106");
        enterAmount(list, 2, "6");
        // The row shows 106 - 6 as soon as the tax is entered, with no save.
        assertEquals("100.00", rowText(list, 0, R.id.table_content));
    }

    @Test
    public void selfOrderTaxRateTypedWithADecimalPointSetsTheTax() throws Exception {
        String auto = ",\"otherpropJsonObject\":[{\"isautocal\":true}]";
        // A style "21" tax rate component is typed into directly as an EditText instead of through
        // the keyboard.
        AddSelfOrderActivity activity = selfOrder(component(10006, "Amount", ""),
                "{\"componentid\":10013,\"style\":\"21\",\"label\":\"Tax rate\"}", component(10017, "Tax", auto));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);

        enterAmount(list, 0, "106.5");
        ((EditText) rowView(list, 1, R.id.table_content)).setText("6.5");
        // 106.5 * 0.065 / 1.065.
        activity.findViewById(R.id.save).performClick();
        JSONObject saved = new JSONObject(body("/dt/bizcostinfo/save"));
        // Saved as typed, the rate and the computed tax both read "6.5", with no padding to two
        // decimals.
        assertEquals("6.5", value(saved, 1));
        assertEquals("6.5", value(saved, 2));
    }

    @Test
    public void selfOrderRefusesAnUntaxedAmountThatDoesNotAddUp() throws Exception {
        // None of these components is auto calculated, so every value is the one typed.
        AddSelfOrderActivity activity = selfOrder(component(10006, "Amount", ""), component(10017, "Tax", ""),
                component(10014, "Untaxed", ""));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        enterAmount(list, 0, "106");
        enterAmount(list, 1, "6");
        // 106 - 6 is 100, so an untaxed amount of 90.5 does not add up.
        enterAmount(list, 2, "90.5");

        activity.findViewById(R.id.save).performClick();
        IOSDialog hint = shownDialog(IOSDialog.class);
        assertNotNull(viewWithText(hint.getWindow().getDecorView(), "请输入正确的税额或不含税金额"));
        // Gives any save sent off the main thread time to be recorded before checking that none
        // was.
        Thread.sleep(100);
        assertTrue(api.requests("/dt/bizcostinfo/save").isEmpty());
    }

    @Test
    public void selfOrderInvoiceCodeNeedsTenOrTwelveCharactersAndDaysNoTrailingPoint() throws Exception {
        // maxlen 4 only limits the length; the trailing point in "3." is still typed into the Days
        // row.
        AddSelfOrderActivity activity = selfOrder(component(10011, "Days", ",\"maxlen\":4"), component(10015, "Invoice code", ""));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        EditText days = rowView(list, 0, R.id.table_content);
        EditText code = rowView(list, 1, R.id.table_content);

        // Both fields are wrong at once: the days end in a point and the code has eleven
        // characters.
        days.setText("3.");
        code.setText("12345678901");
        activity.findViewById(R.id.save).performClick();
        // The days check is reported first, even though the invoice code is also wrong.
        assertTrue(ShadowToast.showedToast("入住天数不合法"));
        days.setText("3");
        activity.findViewById(R.id.save).performClick();
        // With the days fixed, the eleven-character code is refused with its placeholder text as
        // the toast.
        assertTrue(ShadowToast.showedToast("Invoice code please"));
        assertTrue(api.requests("/dt/bizcostinfo/save").isEmpty());
        // Twelve characters pass, and the code is saved under its row index, 1.
        code.setText("123456789012");
        activity.findViewById(R.id.save).performClick();
        assertEquals("123456789012", value(new JSONObject(body("/dt/bizcostinfo/save")), 1));
    }

    @Test
    public void selfOrderInvoiceTypeWithoutItsHiddenFieldsTakesThePickAndLaterFieldsKeepTheirRules() throws Exception {
        // A style "1" select component whose options pair a shown label with a stored value.
        String types = "{\"componentid\":10012,\"style\":\"1\",\"label\":\"Invoice type\",\"optionsJsonObject\":"
                + "[{\"label\":\"VAT\",\"value\":\"1\"},{\"label\":\"Plain\",\"value\":\"2\"}]}";
        AddSelfOrderActivity activity = selfOrder(types, component(10016, "Invoice no", ""));
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        tapRow(list, 0, R.id.table_content);
        // Picks the second option in the menu that the tap opened.
        tapRow(shownDialog(SelectListMenu.class).findViewById(R.id.slm_recycler_view), 1, 0);
        // The row shows the option's label, not its value "2".
        assertEquals("Plain", rowText(list, 0, R.id.table_content));
        EditText number = rowView(list, 1, R.id.table_content);
        // The invoice number row after the pick still drops the hyphen, keeping only letters and
        // digits.
        number.getText().append("AB-12");
        assertEquals("AB12", number.getText().toString());
    }

    @Test
    public void selfOrderTimeFieldTakesThePickedTime() throws Exception {
        AddSelfOrderActivity activity = selfOrder("{\"componentid\":20001,\"style\":\"1\",\"label\":\"Departure\","
                + "\"type\":\"date_text\",\"dateformat\":\"yyyy-MM-dd HH:mm\"}");
        RecyclerView list = activity.findViewById(R.id.order_recyclerView);
        tapRow(list, 0, R.id.table_content);
        DateTimeDialog dialog = shownDialog(DateTimeDialog.class);
        // Sets the dialog's date directly instead of scrolling its wheels.
        dialog.updateDate(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 09:30"));
        dialog.findViewById(R.id.btn_sure).performClick();
        // The row shows the picked time with slashes in the date, not in the dateformat's pattern.
        assertEquals("2024/03/05 09:30", rowText(list, 0, R.id.table_content));
    }

    @Test
    public void aClaimThatMayNotTakeOthersDocumentsRefusesOnesWithNoOwnerAndTakesItsPersons() throws Exception {
        List<ActType> persons = new ArrayList<>();
        persons.add(new Gson().fromJson("{\"userId\":41,\"userName\":\"Li Lei\"}", ActType.class));
        // The claim's persons are the only owners it may take documents from; here that is user 41
        // alone.
        ReimbursementManager.getInstance().setActTypes(persons);
        ReimbursementManager.getInstance().setCanSelectEmpty(false);
        // C1 has owner 0 and C2 has owner 41, the listed person.
        api.answer("/dt/bizcostinfo/mylist", ok("{\"totalPage\":1,\"result\":["
                + "{\"id\":\"C1\",\"feeType\":1,\"feeDetailName\":\"Flight\",\"ownerUserId\":0},"
                + "{\"id\":\"C2\",\"feeType\":2,\"feeDetailName\":\"Train\",\"ownerUserId\":41}]}"));
        SelfPaymentActivity activity = launch(SelfPaymentActivity.class,
                intent(SelfPaymentActivity.class).putExtra("orderNumber", "BX-1").putExtra("select_code", "[]"));
        RecyclerView list = activity.findViewById(R.id.self_pay_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);

        // Checking the document with owner 0 is refused with the self_order_hint toast.
        rowView(list, 0, R.id.check_bill).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.self_order_hint)));
        // With nothing accepted, the save button stays disabled.
        assertTrue(!activity.findViewById(R.id.write_note_save).isEnabled());
        rowView(list, 1, R.id.check_bill).performClick();
        assertTrue(((Checkable) rowView(list, 1, R.id.check_bill)).isChecked());
        activity.findViewById(R.id.write_note_save).performClick();
        // The chosen documents come back as a JSON array string in the result's "data" extra.
        JSONArray chosen = new JSONArray(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("C2", chosen.getJSONObject(0).getString("id"));
        // Clears the manager so the persons and flag set above are not left in the shared
        // instance.
        ReimbursementManager.getInstance().clear();
    }
}
