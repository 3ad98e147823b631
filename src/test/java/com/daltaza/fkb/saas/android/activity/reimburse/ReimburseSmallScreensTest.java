/*
 * Tests seven small reimbursement screens, one or two tests each. Each test builds an Intent with
 * that screen's extras, sets any server answer or ReimbursementManager state it needs first, and
 * launches the screen. It then checks what the screen shows, which request it sent and with what
 * body, and which result and data it hands back or whether it stays open.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The small reimbursement screens: fee detail, insurance type and the subsidy compute's guard. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseSmallScreensTest extends StandInScreens {

    @Test
    public void feeDetailListsEachFeeWithTheDeductionTitleForType4() {
        Intent intent = intent(FeeDetailActivity.class);
        intent.putExtra("data", "[{\"name\":\"Li Lei\",\"id\":1,\"amount\":12.5}]");
        intent.putExtra("title", "Deductions");
        // Type 4 decides the row's amount title, checked against edit_money_title_dec below.
        intent.putExtra("type", 4);
        FeeDetailActivity activity = launch(FeeDetailActivity.class, intent);

        assertEquals("Deductions", text(activity, R.id.title_bar));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("Li Lei", rowText(list, 0, R.id.rem_name));
        // The amount is shown as the number given, 12.5, with no padding to two decimals.
        assertEquals("12.5", rowText(list, 0, R.id.person_amount));
        assertEquals(activity.getString(R.string.edit_money_title_dec), rowText(list, 0, R.id.amount_title));
    }

    @Test
    public void insuranceTypeShowsTheOptionsAndRefusesToFinishWithNoneChosen() {
        api.answer("/dt/propertyinsurance/findAll",
                ok("{\"list\":[{\"name\":\"Accident cover\",\"code\":\"I1\"}]}"));
        Intent intent = intent(InsuranceTypeActivity.class);
        intent.putExtra("title", "Insurance");
        InsuranceTypeActivity activity = launch(InsuranceTypeActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The adapter can still be null before the list arrives, so it is checked before its
        // count.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNotNull(viewWithText(rowView(list, 0, 0), "Accident cover"));
        // Finishing with no option chosen is refused with a toast.
        activity.findViewById(R.id.right_bar).performClick();
        assertTrue(ShadowToast.showedToast("请选择"));
        // The refusal leaves the screen open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void subsidyComputeWithNoPersonsClosesWithAHint() {
        // Empties the manager's persons, the case this test covers.
        ReimbursementManager.getInstance().getActTypes().clear();
        Intent intent = intent(SubsidyAutoComputeActivity.class);
        intent.putExtra("TemplateId", "T1");
        intent.putExtra("start_date", 1700000000000L);
        // The two dates are 86400000 ms, one day, apart.
        intent.putExtra("end_date", 1700086400000L);
        SubsidyAutoComputeActivity activity = launch(SubsidyAutoComputeActivity.class, intent);

        assertTrue(ShadowToast.showedToast("暂无报销人"));
        // The screen finishes on its own as soon as it finds no persons.
        assertTrue(activity.isFinishing());
        // It closes before asking the schedule endpoint.
        assertEquals(0, api.requests("/dt/bizreimbursementinfo/autoFee/getSchedule").size());
    }

    @Test
    public void followCarCountsTheGivenDaysAndReturnsThemOnSave() {
        Intent intent = intent(FollowCarActivity.class);
        intent.putExtra("start_date", 1700000000000L);
        // End minus start is 259200000 ms, three days, but only two days are given.
        intent.putExtra("end_date", 1700259200000L);
        // The given days are a JSON array of millisecond values.
        intent.putExtra("select_code", "[1700000000000,1700086400000]");
        FollowCarActivity activity = launch(FollowCarActivity.class, intent);

        // The count comes from the two given days, not from the three-day span; Html.fromHtml
        // strips the string resource's markup before comparing.
        assertEquals(Html.fromHtml(activity.getString(R.string.follow_car_sum, "2")).toString(), text(activity, R.id.follow_car_day));
        activity.findViewById(R.id.save).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Save hands back the given days unchanged, in the same JSON text.
        assertEquals("[1700000000000,1700086400000]", shadow.getResultIntent().getStringExtra("data"));
    }

    @Test
    public void followCarWithNoDaysGivenShowsZero() {
        Intent intent = intent(FollowCarActivity.class);
        // An empty select_code counts as zero days.
        intent.putExtra("select_code", "");
        FollowCarActivity activity = launch(FollowCarActivity.class, intent);
        assertEquals(Html.fromHtml(activity.getString(R.string.follow_car_sum, "0")).toString(), text(activity, R.id.follow_car_day));
    }

    @Test
    public void projectSelectAsksForTheTripsProductsAndReturnsTheTappedOne() throws Exception {
        api.answer("/dt/reimburse/findContentByPid",
                ok("{\"dtDicts\":[{\"dictdesc\":\"Bridge\",\"dictvalue\":\"P7\"}]}"));
        Intent intent = intent(ProjectSelectActivity.class);
        // The trip's order number is sent as "dictvalue" in the request body, as checked below.
        intent.putExtra("trip_order_no", "CC-1");
        intent.putExtra("title", "Project");
        ProjectSelectActivity activity = launch(ProjectSelectActivity.class, intent);

        assertEquals("CC-1", new org.json.JSONObject(body("/dt/reimburse/findContentByPid")).getString("dictvalue"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Tapping a row both chooses it and finishes with OK.
        tapRow(list, 0, 0);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The returned data carries the tapped entry's dictvalue "P7".
        assertTrue(shadow.getResultIntent().getStringExtra("data").contains("P7"));
    }

    @Test
    public void editMoneyShowsTheManagersTitleAndSaveReturnsOk() {
        // The title is taken from the manager, not from an intent extra.
        ReimbursementManager.getInstance().setTitle("Meal allowance");
        EditMoneyActivity activity = launch(EditMoneyActivity.class, intent(EditMoneyActivity.class));

        assertEquals("Meal allowance", text(activity, R.id.title_bar));
        activity.findViewById(R.id.save_tv).performClick();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectPayeeListsTheOrgUsersAndWantsOneChosen() throws Exception {
        api.answer("/user/getOrgUserList", ok("{\"totalSize\":1,\"totalPage\":1,\"list\":"
                + "[{\"userId\":\"7\",\"userName\":\"Han Meimei\",\"mobile\":\"13800000000\"}]}"));
        SelectPayeeActivity activity = launch(SelectPayeeActivity.class, intent(SelectPayeeActivity.class));

        org.json.JSONObject body = new org.json.JSONObject(body("/user/getOrgUserList"));
        // The first page asked for has index 1.
        assertEquals(1, body.getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The row shows the user name with the mobile joined straight after it, with no space.
        assertNotNull(viewWithText(rowView(list, 0, 0), "Han Meimei13800000000"));
        activity.findViewById(R.id.right_bar).performClick();
        // Finishing with no payee chosen is refused with a toast, and the screen stays open.
        assertTrue(ShadowToast.showedToast("请选择收款人"));
        assertTrue(!activity.isFinishing());
    }
}
