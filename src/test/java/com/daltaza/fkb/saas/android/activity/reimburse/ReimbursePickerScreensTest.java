/*
 * Launches each reimbursement picker with the extras its callers use, then checks what it asks the
 * server, what each row shows and what it hands back. Pickers that fetch their lists have the path
 * answered first. The cost-centre pickers get their list as a Parcelable bean built with Gson, and
 * the persons picker reads the current choice from the shared ReimbursementManager singleton.
 * Results are read from the activity shadow: a Parcelable ListBean for fee types and cost centres,
 * a JSON string for persons, and a plain code string for the WBS and white-code pickers.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The reimbursement pickers: cost and fee types, cost centres, persons and WBS codes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimbursePickerScreensTest extends SignedInScreens {

    @Test
    public void costTypeListsTheOrgsTypesAndOpensTheSelfOrderFormForTheTappedOne() throws Exception {
        // One organisation entry with a single type: templateId 5, data Taxi.
        api.answer("/user/organ/getOrg", ok("[{\"orgdicList\":[{\"templateId\":5,\"data\":\"Taxi\"}]}]"));
        CostTypeActivity activity = launch(CostTypeActivity.class, intent(CostTypeActivity.class));

        // Only the presence of an id in the request is checked, not its value.
        assertTrue(new JSONObject(body("/user/organ/getOrg")).has("id"));
        RecyclerView list = activity.findViewById(R.id.cost_type_recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Taxi", rowText(list, 0, R.id.cost_type_name));
        tapRow(list, 0, R.id.cost_type_name);
        // The tapped type opens the self-order form with templateId as the type extra (5) and data
        // as the title.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddSelfOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("type", 0));
        assertEquals("Taxi", next.getStringExtra("title"));
    }

    @Test
    public void expenseTypeAsksWithTheProfitCentreAndReturnsTheTappedType() throws Exception {
        api.answer("/erp/masterdata/findFeetype", ok("{\"list\":[{\"costTypeDesc\":\"Meals\",\"code\":\"F1\"}]}"));
        // As JumpActivityUtils.jumpExpenseCodeSelect starts it.
        Intent intent = intent(ExpenseTypeActivity.class).putExtra("type", 3).putExtra("id", "PC-1")
                .putExtra("title", "Fee type").putExtra("data", "");
        ExpenseTypeActivity activity = launch(ExpenseTypeActivity.class, intent);

        // The id extra is sent as profitCentreCode.
        assertEquals("PC-1", new JSONObject(body("/erp/masterdata/findFeetype")).getString("profitCentreCode"));
        assertEquals("Fee type", text(activity, R.id.title_bar));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Meals", rowText(list, 0, R.id.dep_name));
        tapRow(list, 0, R.id.dep_name);
        // Tapping a row sets RESULT_OK with the row's ListBean as a Parcelable extra under data;
        // F1 is its code.
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ApplyCommonBean.DataBean.ListBean chosen = shadow.getResultIntent().getParcelableExtra("data");
        assertEquals("F1", chosen.getCode());
    }

    /** The cost centres as the logic models hand them in (jumpReimburseSelectCostCenterActivity). */
    private static Intent costCentres(Class<? extends Activity> screen) {
        // Two centres, Sales (CC-1) and Research (CC-2); the current one is CC-2.
        ApplyCommonBean bean = new Gson().fromJson("{\"data\":{\"list\":[{\"name\":\"Sales\",\"code\":\"CC-1\"},"
                + "{\"name\":\"Research\",\"code\":\"CC-2\"}]}}", ApplyCommonBean.class);
        // The cast picks the Parcelable overload of putExtra for the bean.
        return intent(screen).putExtra("data", (android.os.Parcelable) bean).putExtra("currentCostCenterName", "Research")
                .putExtra("currentCostCenterId", "CC-2");
    }

    @Test
    public void oldCostCentreTicksTheCurrentOneSearchesByNameAndReturnsTheTappedOne() {
        OldSelectCostCenterActivity activity = launch(OldSelectCostCenterActivity.class,
                costCentres(OldSelectCostCenterActivity.class));
        RecyclerView list = activity.findViewById(R.id.esc_recycler_view);

        // Only the current centre, Research at position 1, shows the tick.
        assertEquals(View.GONE, rowView(list, 0, R.id.item_scc_true_view).getVisibility());
        assertEquals(View.VISIBLE, rowView(list, 1, R.id.item_scc_true_view).getVisibility());
        ((EditText) activity.findViewById(R.id.esc_search_view)).setText("Sal");
        // Typing alone filters this list; the await lets it settle to the one match for Sal.
        await(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0, R.id.item_scc_text_view);
        ApplyCommonBean.DataBean.ListBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("CC-1", chosen.getCode());
    }

    @Test
    public void costCentreSearchesOnTheKeysSearchActionAndBackLeavesTheSearchFirst() {
        SelectCostCenterActivity activity = launch(SelectCostCenterActivity.class,
                costCentres(SelectCostCenterActivity.class));
        RecyclerView list = activity.findViewById(R.id.sc_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // The input field only appears after the search action view is tapped.
        activity.findViewById(R.id.sc_search_action_view).performClick();
        EditText input = activity.findViewById(R.id.sc_input_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.setText("Res");
        // Here filtering happens on the keyboard's search action, which cuts the list down to
        // Research.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getAdapter().getItemCount());
        // Back first leaves search mode and restores both rows, instead of finishing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is Research again once the full list is back, so CC-2 is returned.
        tapRow(list, 1, R.id.item_scc_text_view);
        ApplyCommonBean.DataBean.ListBean chosen = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("CC-2", chosen.getCode());
    }

    @Test
    public void reimbursedPersonsKeepAtLeastOneChosenAndReturnTheChoice() throws Exception {
        List<ActType> current = new ArrayList<>();
        current.add(new Gson().fromJson("{\"userId\":1,\"userName\":\"Li Lei\"}", ActType.class));
        // The current choice, person 1, comes from the shared ReimbursementManager; the end of the
        // test clears it.
        ReimbursementManager.getInstance().setActTypes(current);
        // As ReimburseLogicModel starts it for the several-persons component.
        Intent intent = intent(SelectReimbursementActivity.class).putExtra("title", "Persons").putExtra("data",
                "[{\"userId\":1,\"userName\":\"Li Lei\"},{\"userId\":2,\"userName\":\"Han Meimei\",\"costCenterName\":\"Sales\"}]");
        SelectReimbursementActivity activity = launch(SelectReimbursementActivity.class, intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // A person with a cost centre shows the name and the centre through label_brackets.
        assertNotNull(viewWithText(rowView(list, 1, 0), activity.getString(R.string.label_brackets, "Han Meimei", "Sales")));
        // Tapping the only chosen person would leave none, so the tap is refused with a toast.
        tapRow(list, 0, R.id.dep_name);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.reimbursement_cannot_be_empty)));
        // Person 2 is chosen as well, and confirming returns both as a JSON array, with userId 2
        // at index 1.
        tapRow(list, 1, R.id.dep_name);
        activity.findViewById(R.id.right_bar).performClick();
        JSONArray chosen = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals(2, chosen.length());
        assertEquals(2, chosen.getJSONObject(1).getLong("userId"));
        ReimbursementManager.getInstance().getActTypes().clear();
    }

    /** As JumpActivityUtils.jumpWBSCodeSelect / jumpCodeSelectWhite start them. */
    private static Intent codeSelect(Class<? extends Activity> screen, int type) {
        // The type extra differs per caller: the WBS tests pass 4 and the white code tests pass 2.
        return intent(screen).putExtra("type", type).putExtra("id", "PC-1")
                .putExtra("title", "WBS").putExtra("select_code", "");
    }

    @Test
    public void wbsPagesShowTheirCountSearchNeedsAWordAndATappedCodeReturns() throws Exception {
        ProfitCodeManager.getInstance().clearCode();
        api.answer("/dt/bizreimbursementinfo/findWbsListByPage",
                ok("{\"pageIndex\":1,\"totalPage\":2,\"list\":[{\"name\":\"Bridge\",\"code\":\"WBS-1\"}]}"));
        WBSSelectForWhiteActivity activity = launch(WBSSelectForWhiteActivity.class,
                codeSelect(WBSSelectForWhiteActivity.class, 4));

        JSONObject body = new JSONObject(body("/dt/bizreimbursementinfo/findWbsListByPage"));
        assertEquals("PC-1", body.getString("profitCentreCode"));
        assertEquals(1, body.getInt("pageIndex"));
        // The page counter shows pageIndex/totalPage, which is 1/2 for the first page.
        await(() -> "1/2".equals(text(activity, R.id.page_tv)));
        // Search with an empty word must send nothing; the sleep gives a stray request time to
        // arrive before the count is checked, and the count must stay at 1.
        activity.findViewById(R.id.search_tv).performClick();
        Thread.sleep(100);
        assertEquals(1, api.requests("/dt/bizreimbursementinfo/findWbsListByPage").size());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        tapRow(list, 0, 0);
        // A tapped row returns RESULT_OK with its code as a plain string.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("WBS-1", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void wbsWithNoDataHidesThePageCount() {
        ProfitCodeManager.getInstance().clearCode();
        // statusCode 68 with no data; the page counter must end up hidden.
        api.answer("/dt/bizreimbursementinfo/findWbsListByPage", "{\"statusCode\":68,\"msg\":\"none\"}");
        WBSSelectActivity activity = launch(WBSSelectActivity.class, codeSelect(WBSSelectActivity.class, 4));
        // Fetching the body makes sure the request was sent before the visibility wait.
        body("/dt/bizreimbursementinfo/findWbsListByPage");
        await(() -> activity.findViewById(R.id.page_tv).getVisibility() == View.GONE);
    }

    @Test
    public void whiteCodeSelectReturnsTheTappedCode() {
        // The white code screen lists from findByParamA instead of the WBS paging path.
        api.answer("/erp/masterdata/findByParamA", ok("{\"list\":[{\"name\":\"Sales\",\"code\":\"CC-1\"}]}"));
        WhiteWbsSelectActivity activity = launch(WhiteWbsSelectActivity.class, codeSelect(WhiteWbsSelectActivity.class, 2));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        tapRow(list, 0, 0);
        assertEquals("CC-1", shadowOf(activity).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void whiteCodeSelectOutlivesAFailedRequest() {
        api.answer("/erp/masterdata/findByParamA", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        WhiteWbsSelectActivity activity = launch(WhiteWbsSelectActivity.class, codeSelect(WhiteWbsSelectActivity.class, 2));
        body("/erp/masterdata/findByParamA");
        // After the 500 reply, the loading dialog must close, the screen must stay open and the
        // list must stay empty.
        await(() -> !com.evtevia.ui.helper.LoadingDialogHelper.isShow());
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
