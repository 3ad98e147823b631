/*
 * Exercises the claim screens against canned server answers. CreateRTSActivity builds the form of
 * a new claim and saves it. EditCostDetailsActivity and EditBillDetailsActivity each load one fee
 * or bill as a template plus form data, and check it before saving. CLAIM, fee and bill build
 * those answers, while openCost and openBill launch the edit screens and wait for their rows. The
 * keyboard and calendar dialogs that rows open are driven through typeAmount and tapDay; these
 * click keys or touch day cells, then idle the main looper so results reach the form and the
 * toasts.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.date.CalendarCard;
import com.jalbevia.trip.reimbursement.date.CalendarViewAdapter;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The claim form: creating, editing and viewing a claim and its fees, bills and apportionment. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ClaimScreensTest extends RtsTestSupport {

    /**
     * A new claim with one fee of 300, one pay level and no pictures; tests below rewrite parts of
     * it with String.replace.
     */
    static final String CLAIM = "{\"statusCode\":200,\"data\":{\"id\":5,\"reimbNo\":\"BX5\",\"companyName\":\"一公司\","
            + "\"costCenterName\":\"财务部\",\"operatorName\":\"张三\",\"firstCostTypeCode\":\"F1\",\"firstCostTypeName\":\"差旅费\","
            + "\"enclosureCount\":2,\"isVat\":0,\"imgUpperLimit\":9,\"reasonUpperLimit\":200,\"reason\":\"出差\","
            + "\"payLevelList\":[{\"label\":\"一般\",\"value\":\"1\"}],\"reimbAmount\":\"300\",\"paymentAmount\":\"300\","
            + "\"imgUrlList\":[],\"costInfoList\":[{\"id\":\"C1\",\"costTypeName\":\"住宿费\",\"invoiceAmount\":300,\"payments\":300,"
            + "\"enclosureCount\":2}]}}";

    @Test
    public void createRtsBuildsTheFormOfANewClaimAndSavesIt() {
        api.answer("mobileReimb/createReimb", CLAIM);
        api.answer("mobileReimb/saveReimb", "{\"statusCode\":200}");
        Activity activity = launch(CreateRTSActivity.class, intent(CreateRTSActivity.class)
                .putExtra("jump_name", "差旅费").putExtra("jump_code", "F1"));

        // The first fee type code passed as jump_code goes into the create request.
        assertTrue(body("mobileReimb/createReimb").contains("F1"));
        RecyclerView form = activity.findViewById(R.id.recyclerView);
        // More than ten rows means the form has been built from the answer; rows 0, 6, 7, 10 and
        // 11 are read below.
        await(() -> form.getAdapter().getItemCount() > 10);
        assertEquals("一公司", rowText(form, 0, R.id.tvContent));
        // The manager keeps the reimbursement amount as a decimal string, so the answer's "300"
        // reads back as "300.0".
        assertEquals("300.0", RTSCreateManager.getInstance().getAmountFee());
        // Forces a rebind so rows 6 and 7 carry bound nested lists before they are read.
        form.getAdapter().notifyDataSetChanged();
        RecyclerView fees = rowView(form, 6, R.id.recyclerView);
        assertEquals("住宿费", rowText(fees, 0, R.id.fee_type));
        RecyclerView pictures = rowView(form, 7, R.id.recyclerView);
        // With an empty imgUrlList the picture list still holds one item.
        assertEquals(1, pictures.getAdapter().getItemCount());
        activity.findViewById(R.id.save_bt).performClick();

        String sent = body("mobileReimb/saveReimb");
        // The saved body carries the claim id and the reason from the answer. Its emergencyLevel
        // is the value of the only payLevelList entry.
        assertTrue(sent, sent.contains("\"id\":5") && sent.contains("\"reason\":\"出差\"") && sent.contains("\"emergencyLevel\":\"1\""));
        await(activity::isFinishing);
        // After saving, the screen finishes and opens the claim list.
        assertEquals(ReimbursementListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createRtsShowsASavedBudgetYearThatHasNoOptions() {
        // Adds a stored budget year to the answer while the claim offers no year options; row 11
        // must still show the stored year.
        api.answer("mobileReimb/createReimb", CLAIM.replace("\"reason\":\"出差\"", "\"reason\":\"出差\",\"budgetYear\":\"2026\""));
        Activity activity = launch(CreateRTSActivity.class, intent(CreateRTSActivity.class)
                .putExtra("jump_name", "差旅费").putExtra("jump_code", "F1"));
        RecyclerView form = activity.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() > 10);
        assertEquals("2026", rowText(form, 11, R.id.tvContent));
    }

    /** A fee of one type with its reimbursement amount, as the server keeps it. */
    static String fee(String amount) {
        // Two rows: the fee type, then the reimbursement amount, whose value and valueData both
        // take the given amount.
        return "{\"statusCode\":200,\"data\":{\"templateId\":3,\"costTypeId\":\"P1\",\"templateDate\":["
                + "{\"templateId\":3,\"style\":4,\"label\":\"费用类型\",\"componentId\":100001,\"required\":true},"
                + "{\"templateId\":3,\"style\":4,\"autoFlag\":1,\"label\":\"报销金额\",\"componentId\":100006,\"required\":true}],"
                + "\"formData\":[{\"componentId\":100001,\"value\":\"住宿费\",\"valueData\":\"S1\"},"
                + "{\"componentId\":100006,\"value\":\"" + amount + "\",\"valueData\":\"" + amount + "\"}]}}";
    }

    @Test
    public void editCostDetailsShowsTheFeeAndSavesItOnlyWithAnAmount() {
        // With a zero amount, the screen shows the fee but refuses to save.
        api.answer("mobileReimb/costInfo/get", fee("0"));
        Activity zero = launch(EditCostDetailsActivity.class, intent(EditCostDetailsActivity.class).putExtra("orderNo", "C1"));
        // The orderNo extra is sent as the fee's id.
        assertTrue(body("mobileReimb/costInfo/get").contains("\"id\":\"C1\""));
        RecyclerView form = zero.findViewById(R.id.rvRecyclerView);
        await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 2);
        assertEquals("住宿费", rowText(form, 0, R.id.tvContent));
        zero.findViewById(R.id.btSave).performClick();
        assertEquals("报销金额不能为0", ShadowToast.getTextOfLatestToast());

        // The answers are set again before the second launch, which fetches the fee anew.
        api.answer("mobileReimb/costInfo/get", fee("120.5"));
        api.answer("mobileReimb/costInfo/save", "{\"statusCode\":200,\"data\":{\"id\":\"C1\",\"invoiceAmount\":120.5}}");
        Activity paid = launch(EditCostDetailsActivity.class, intent(EditCostDetailsActivity.class).putExtra("orderNo", "C1"));
        RecyclerView form2 = paid.findViewById(R.id.rvRecyclerView);
        await(() -> form2.getAdapter().getItemCount() == 2);
        paid.findViewById(R.id.btSave).performClick();
        String sent = body("mobileReimb/costInfo/save");
        // The saved body carries the amount as valueData together with the template's costTypeId.
        assertTrue(sent, sent.contains("\"valueData\":\"120.5\"") && sent.contains("\"costTypeId\":\"P1\""));
        // One save request in all, so the zero-amount screen sent none.
        assertEquals(1, api.requests("mobileReimb/costInfo/save").size());
    }

    /** Opens the cost edit screen on the one row of the given template and form data. */
    private Activity openCost(String template, String formData) {
        api.answer("mobileReimb/costInfo/get", "{\"statusCode\":200,\"data\":{\"templateId\":3,\"costTypeId\":\"P1\","
                + "\"templateDate\":[" + template + "],\"formData\":[" + formData + "]}}");
        Activity activity = launch(EditCostDetailsActivity.class, intent(EditCostDetailsActivity.class).putExtra("orderNo", "C1"));
        RecyclerView form = activity.findViewById(R.id.rvRecyclerView);
        // Templates passed here hold a single row, so one item means the form is bound.
        await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 1);
        return activity;
    }

    @Test
    public void aTextRowOfTheCostFormTakesText() {
        Activity activity = openCost("{\"templateId\":3,\"style\":3,\"showType\":1,\"label\":\"备注\",\"componentId\":100020}",
                "{\"componentId\":100020,\"value\":\"\",\"valueData\":\"\"}");
        android.widget.EditText text = rowView(activity.findViewById(R.id.rvRecyclerView), 0, R.id.etContent);
        // Only the class bits are compared, so extra flags on the input type do not matter.
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, text.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void aStoredCostTypeWithoutItsTypeCodeOpensTheInnerOrderPicker() {
        // The stored valueData lacks the type code ("1" for WBS, "2" for inner order in the picker
        // tests). The screen must therefore choose the picker from the type label kept in value.
        Activity activity = openCost("{\"templateId\":3,\"style\":8,\"label\":\"成本类型\",\"componentId\":100021}",
                "{\"componentId\":100021,\"value\":\"{\\\"type\\\":\\\"内部订单\\\",\\\"value\\\":\\\"O1\\\"}\","
                + "\"valueData\":\"{\\\"value\\\":\\\"O1\\\"}\"}");
        // Tapping the project-type selector must start the inner order picker and no other.
        rowView(activity.findViewById(R.id.rvRecyclerView), 0, R.id.llLayoutSelectProjectType).performClick();
        assertEquals(ChooseInnerOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A VAT bill of the given amount and tax. */
    static String bill(String amount, String tax) {
        // Amount row 110005 is required, and tax row 110018 is checked against it on save.
        return "{\"statusCode\":200,\"data\":{\"invoiceAmount\":\"" + amount + "\",\"imageUrl\":\"img1\",\"templateDate\":["
                + "{\"templateId\":8,\"style\":4,\"label\":\"发票金额\",\"componentId\":110005,\"required\":true},"
                + "{\"templateId\":8,\"style\":4,\"label\":\"税额\",\"componentId\":110018}],"
                + "\"formData\":[{\"componentId\":110005,\"value\":\"" + amount + "\",\"valueData\":\"" + amount + "\"},"
                + "{\"componentId\":110018,\"value\":\"" + tax + "\",\"valueData\":\"" + tax + "\"}]}}";
    }

    private Activity openBill() {
        Activity activity = launch(EditBillDetailsActivity.class, intent(EditBillDetailsActivity.class)
                .putExtra("costId", "C1").putExtra("billId", "B1"));
        // The billId extra is sent as the bill's id.
        assertTrue(body("mobileReimb/invoiceInfo/get").contains("\"id\":\"B1\""));
        // Two rows, amount then tax, mean the bill is bound.
        await(() -> activity.findViewById(R.id.rvRecyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.rvRecyclerView)).getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void editBillDetailsFragmentKeepsTheTaxUnderTheAmountBeforeSaving() {
        // A tax of 120 over an amount of 100 must block saving with a toast.
        api.answer("mobileReimb/invoiceInfo/get", bill("100", "120"));
        Activity wrong = openBill();
        assertEquals("120", rowText(wrong.findViewById(R.id.rvRecyclerView), 1, R.id.tvContent));
        wrong.findViewById(R.id.btSave).performClick();
        assertEquals("发票金额不能小于税额", ShadowToast.getTextOfLatestToast());

        // A tax of 6 under an amount of 100 may be saved. The body keeps the cost and bill ids and
        // the tax value.
        api.answer("mobileReimb/invoiceInfo/get", bill("100", "6"));
        api.answer("mobileReimb/invoiceInfo/save", "{\"statusCode\":200,\"data\":{\"id\":\"B1\",\"invoiceAmount\":\"100\"}}");
        openBill().findViewById(R.id.btSave).performClick();
        String sent = body("mobileReimb/invoiceInfo/save");
        assertTrue(sent, sent.contains("\"costId\":\"C1\"") && sent.contains("\"id\":\"B1\"") && sent.contains("\"valueData\":\"6\""));
        // One save in all, so the rejected attempt posted nothing.
        assertEquals(1, api.requests("mobileReimb/invoiceInfo/save").size());
    }

    @Test
    public void aBillWhoseTemplateListHoldsANullEntryStillShowsItsRows() {
        // Appends a null entry after the tax row in templateDate. The form then shows three items,
        // and the real rows keep their places, with tax still at row 1.
        api.answer("mobileReimb/invoiceInfo/get", bill("100", "6").replace("\"componentId\":110018}]", "\"componentId\":110018},null]"));
        Activity activity = launch(EditBillDetailsActivity.class, intent(EditBillDetailsActivity.class)
                .putExtra("costId", "C1").putExtra("billId", "B1"));
        RecyclerView form = activity.findViewById(R.id.rvRecyclerView);
        await(() -> form.getAdapter().getItemCount() == 3);
        assertEquals("税额", rowText(form, 1, R.id.tvName));
    }

    /** Types the amount on the keyboard dialog the row opens and confirms it. */
    private static void typeAmount(RecyclerView form, int row, int... keys) {
        // Passing 0 as the view id taps the row itself, which opens the keyboard dialog.
        rowView(form, row, 0).performClick();
        android.app.Dialog keyboard = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            keyboard.findViewById(key).performClick();
        }
        keyboard.findViewById(R.id.btn_sure).performClick();
        // Lets the work posted by the confirm run, so the toast or the new row text can be read
        // right after.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void paymentAmountTypedOnTheKeyboardStaysWithinTheReimbursement() {
        api.answer("mobileReimb/costInfo/get", "{\"statusCode\":200,\"data\":{\"templateId\":3,\"costTypeId\":\"P1\","
                + "\"templateDate\":[{\"templateId\":3,\"style\":4,\"autoFlag\":1,\"label\":\"报销金额\",\"componentId\":100006},"
                + "{\"templateId\":3,\"style\":5,\"showType\":7,\"label\":\"支付金额\",\"componentId\":100013}],"
                + "\"formData\":[{\"componentId\":100006,\"value\":\"100\",\"valueData\":\"100\"},"
                + "{\"componentId\":100013,\"value\":\"\",\"valueData\":\"\"}]}}");
        Activity activity = launch(EditCostDetailsActivity.class, intent(EditCostDetailsActivity.class).putExtra("orderNo", "C1"));
        RecyclerView form = activity.findViewById(R.id.rvRecyclerView);
        await(() -> form.getAdapter() != null && form.getAdapter().getItemCount() == 2);

        // Keys 1 0 0 . 0 1 make 100.01, one cent over the reimbursement amount of 100, so the
        // confirm is refused with a toast.
        typeAmount(form, 1, R.id.btn_1, R.id.btn_0, R.id.btn_0, R.id.btn_point, R.id.btn_0, R.id.btn_1);
        assertEquals("支付金额不能大于报销金额", ShadowToast.getTextOfLatestToast());
        // Keys 8 0 . 5 make 80.5, which is within 100 and is shown with two decimals as 80.50.
        typeAmount(form, 1, R.id.btn_8, R.id.btn_0, R.id.btn_point, R.id.btn_5);
        assertEquals("80.50", rowText(form, 1, R.id.tvContent));
    }

    /** Taps the given day of the month the calendar dialog shows. */
    private static void tapDay(android.app.Dialog calendar, int day) {
        androidx.viewpager.widget.ViewPager pager = calendar.findViewById(R.id.vp_calendar);
        // The pager's adapter keeps three cards and reuses them in turn, so the current item
        // modulo 3 gives the card on screen.
        CalendarCard card = ((CalendarViewAdapter<CalendarCard>) pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        // Laid out at 700 by 600 so each of the seven columns and six rows of days is 100 pixels.
        // Without a layout the card has no size to hit.
        card.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 700, 600);
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                // Scanning goes row by row and returns at the first cell holding the day, so
                // exactly one cell is tapped.
                if (card.dayAt(row, column) == day) {
                    // Touches land at the centre of a cell: for row 2, column 3 the touch is at x
                    // 350, y 250.
                    float x = 100 * column + 50;
                    float y = 100 * row + 50;
                    card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
    }

    @Test
    public void paymentDateIsPickedOnTheCalendarAndNotBeforeToday() {
        api.answer("mobileReimb/createReimb", CLAIM);
        Activity activity = launch(CreateRTSActivity.class, intent(CreateRTSActivity.class)
                .putExtra("jump_name", "差旅费").putExtra("jump_code", "F1"));
        RecyclerView form = activity.findViewById(R.id.recyclerView);
        await(() -> form.getAdapter().getItemCount() > 10);
        // Row 10 is the payment date row.
        assertEquals("付款申请日期", rowText(form, 10, R.id.tvName));

        rowView(form, 10, 0).performClick();
        android.app.Dialog calendar = ShadowDialog.getLatestDialog();
        // Day 1 of the previous month always lies before today, so tapping it must be refused.
        calendar.findViewById(R.id.btn_pre_month).performClick();
        ShadowLooper.idleMainLooper();
        tapDay(calendar, 1);
        assertEquals("不能选当前日期之前的日期", ShadowToast.getTextOfLatestToast());

        // Going forward one month returns to the current month, where today may be chosen. The row
        // then shows it in the yyyy年MM月dd日 pattern.
        calendar.findViewById(R.id.btn_next_month).performClick();
        ShadowLooper.idleMainLooper();
        Calendar today = Calendar.getInstance();
        tapDay(calendar, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(today.getTime()), rowText(form, 10, R.id.tvContent));
    }
}
