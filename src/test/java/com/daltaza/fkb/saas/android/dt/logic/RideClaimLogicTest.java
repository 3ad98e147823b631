/*
 * Drives a saved ride claim screen under Robolectric. Each test registers canned server answers on
 * api, and then open() launches the claim with a four-row form and waits for the rows. Taps and
 * returned results are then checked against the request bodies, the started intents, the row text
 * read by shown() and the row's bean read by bean() from the activity's DTViewModel. signIn runs
 * before every test, so the organisation fields sent with list requests come from one known user
 * setting. A path must be answered before the tap that asks for it, because the screen makes its
 * request as soon as the row is tapped.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.didi.DIDIReimbursementActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.OldSelectCostCenterActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.WBSSelectForWhiteActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.WhiteWbsSelectActivity;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.view.dialog.SingleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The city ride claim hands its profit centre, cost centre and fee type rows to ProfitCentreLogic,
 * CostCenterLogic and FeeTypeLogic (DIDIReimbursementAdapter), and its cost type's WBS line to
 * WBSSelectLogic (CostAllocationStyle3ViewHolder): they ask the server for the user's
 * organisation's lists, or open the picking screen, and the pick is written back into the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RideClaimLogicTest extends FormScreens {
    /**
     * PROFIT is the path that lists the organisation's profit centres, and COST is the path that
     * lists the cost centres of a profit centre. The tests both answer these paths and read back
     * what was sent to them.
     */
    private static final String PROFIT = "user/profit/proListByOrgIdAnd", COST = "erp/masterdata/findByParamA";

    @Before
    public void signIn() {
        // The user setting gives orgId 3 and orgCode "ORG3". These are the exact values the profit
        // centre test expects to find in its request body.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUserSetting(new Gson().fromJson(
                "{\"data\":{\"user\":{\"id\":7,\"orgId\":3,\"orgCode\":\"ORG3\"},\"bizSetting\":{}}}", UserSettingBean.class));
    }

    /** Opens a saved claim whose profit centre holds the given code. */
    private DIDIReimbursementActivity open(String profitCentre) {
        // The components are 201 (profit centre, with data and value both set to the given code),
        // 205 (cost centre, showing a name with value C01), 206 (fee type, with only a placeholder
        // and value F0) and 202 (cost type, style 3). The cost type's data and value are JSON
        // strings quoted into the outer JSON. Its options carry two WBS modes, none and one. Each
        // componentid later comes back as the request code of the picker it starts.
        String content = "{\"dtComponentList\":["
                + "{\"componentid\":201,\"style\":\"1\",\"label\":\"利润中心\",\"data\":\"" + profitCentre + "\",\"value\":\"" + profitCentre + "\"},"
                + "{\"componentid\":205,\"style\":\"1\",\"label\":\"成本中心\",\"data\":\"研发部\",\"value\":\"C01\"},"
                + "{\"componentid\":206,\"style\":\"1\",\"label\":\"费用类型\",\"placeholder\":\"请选择费用类型\",\"value\":\"F0\"},"
                + "{\"componentid\":202,\"style\":\"3\",\"label\":\"成本类型\",\"data\":" + JSONObject.quote("{\"value\":\"项目\",\"costTypeAddInfo\":\"W1\"}")
                + ",\"value\":" + JSONObject.quote("{\"value\":\"2\",\"costTypeAddInfo\":\"W1\"}") + ",\"optionsJsonObject\":["
                + "{\"label\":\"项目\",\"value\":\"2\",\"wbsTypeList\":[{\"label\":\"手动输入\",\"value\":\"1\"},{\"label\":\"搜索\",\"value\":\"2\"}]},"
                + "{\"label\":\"工程\",\"value\":\"4\"},{\"label\":\"设备\",\"value\":\"5\",\"wbsTypeList\":[{\"label\":\"搜索\",\"value\":\"2\"}]}]}]}";
        // dtContent is itself a quoted string, so the screen has to parse the form a second time
        // out of the detail answer.
        api.answer("dt/didi/reim/detailNew", ok("{\"dtContentDetailDidi\":{\"templateId\":9,\"dtContent\":" + JSONObject.quote(content) + "}}"));
        DIDIReimbursementActivity activity = launch(DIDIReimbursementActivity.class,
                intent(DIDIReimbursementActivity.class).putExtra("trip_order_no", "DR1"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The detail answer arrives asynchronously. Tapping before all four rows exist would hit a
        // missing row.
        await(() -> list.getAdapter().getItemCount() == 4);
        return activity;
    }

    private static void tap(Activity activity, int row) {
        // Passing view id 0 taps the row's own view at that adapter position, not a child inside
        // it.
        tapRow(activity.findViewById(R.id.recyclerView), row, 0);
    }

    private static String shown(Activity activity, int row) {
        // table_content holds the text a row displays. For a picked item this is the name, while
        // the code goes into the bean.
        return rowText(activity.findViewById(R.id.recyclerView), row, R.id.table_content);
    }

    private static ApplyDetailBean.DataBean.DtComponentListBean bean(Activity activity, int id) {
        // The bean is looked up by componentid in the activity's DTViewModel, and getValue returns
        // the one currently held. This is where a pick's code is stored.
        return new ViewModelProvider((DIDIReimbursementActivity) activity).get(DTViewModel.class).getBeanForID(id).getValue();
    }

    private static String list(String items) {
        // Wraps the items as {"list":[...]} inside the ok envelope, which is the shape both list
        // paths answer with.
        return ok("{\"list\":[" + items + "]}");
    }

    @Test
    public void profitCentresOfTheOrganisationAreAskedOnceAndThePickIsKept() throws Exception {
        api.answer(PROFIT, list("{\"name\":\"华北\",\"code\":\"P01\"},{\"name\":\"华南\",\"code\":\"P02\"}"));
        DIDIReimbursementActivity activity = open("");
        tap(activity, 0);
        // The profit centre request carries type 1 and the organisation taken from signIn.
        JSONObject asked = new JSONObject(body(PROFIT));
        assertEquals(1, asked.getInt("type"));
        assertEquals(3, asked.getInt("orgId"));
        assertEquals("ORG3", asked.getString("orgCode"));
        SelectListMenu menu = shownDialog(SelectListMenu.class);
        // Picking the second entry should show its name and store its code. For example, 华南 is
        // shown and P02 is stored.
        tapRow(menu.findViewById(R.id.slm_recycler_view), 1, 0);

        assertEquals("华南", shown(activity, 0));
        assertEquals("P02", bean(activity, 201).getValue());
        // A second tap shows the menu again while the request count stays at 1, so the first
        // answer's list is kept and reused.
        tap(activity, 0);
        assertTrue(shownDialog(SelectListMenu.class).isShowing());
        assertEquals(1, api.requests(PROFIT).size());
    }

    @Test
    public void costCentresOfTheProfitCentreOpenThePickerAndItsResultIsKept() throws Exception {
        api.answer(COST, list("{\"name\":\"研发部\",\"code\":\"C01\"},{\"name\":\"市场部\",\"code\":\"C02\"}"));
        DIDIReimbursementActivity activity = open("P02");
        tap(activity, 1);
        JSONObject asked = new JSONObject(body(COST));
        // Cost centres are asked with type 2 and the profit centre's code, here the P02 that
        // open() was given.
        assertEquals(2, asked.getInt("type"));
        assertEquals("P02", asked.getString("profitCentreCode"));
        ShadowActivity shadow = shadowOf(activity);
        // The picker starts only after the answer lands, so the test waits for it instead of
        // reading it at once.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(OldSelectCostCenterActivity.class.getName(), started.intent.getComponent().getClassName());
        // The request code equals componentid 205. The current name and id are taken from the
        // row's data and value.
        assertEquals(205, started.requestCode);
        assertEquals("研发部", started.intent.getStringExtra("currentCostCenterName"));
        assertEquals("C01", started.intent.getStringExtra("currentCostCenterId"));
        // The whole answered list travels to the picker as a parcelable under "data". Two entries
        // were answered, so two arrive.
        ApplyCommonBean offered = started.intent.getParcelableExtra("data");
        assertEquals(2, offered.getData().getList().size());

        // Returning entry 1 (市场部, C02) mimics the picker's result. Idling the main looper lets the
        // screen handle it before the row is read.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", offered.getData().getList().get(1)));
        ShadowLooper.idleMainLooper();
        assertEquals("市场部", shown(activity, 1));
        assertEquals("C02", bean(activity, 205).getValue());
    }

    @Test
    public void feeTypesNeedTheProfitCentreAndOpenTheRideFeeTypes() {
        // With an empty profit centre, the fee type tap only shows the toast and starts no picker.
        DIDIReimbursementActivity activity = open("");
        tap(activity, 2);
        assertTrue(ShadowToast.showedToast("请选择利润中心"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A fresh screen is opened with profit centre P02, so the fee type picker is allowed this
        // time.
        activity = open("P02");
        tap(activity, 2);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(206, started.requestCode);
        // The fee picker gets type 7, the profit centre code as id, the row's placeholder as title
        // and the current value F0 as data.
        assertEquals(7, started.intent.getIntExtra("type", 0));
        assertEquals("P02", started.intent.getStringExtra("id"));
        assertEquals("请选择费用类型", started.intent.getStringExtra("title"));
        assertEquals("F0", started.intent.getStringExtra("data"));
        // A fee item's costTypeDesc is what the row shows and its costTypeCode is what the bean
        // stores.
        ApplyCommonBean.DataBean.ListBean fee = new Gson().fromJson("{\"costTypeDesc\":\"打车费\",\"costTypeCode\":\"F7\"}",
                ApplyCommonBean.DataBean.ListBean.class);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", fee));
        ShadowLooper.idleMainLooper();
        assertEquals("打车费", shown(activity, 2));
        assertEquals("F7", bean(activity, 206).getValue());
    }

    private static void tapWbs(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This clicks the WBS line inside row 3, which offers WBS modes. Tapping the row itself
        // opens the cost type choices instead.
        rowView(list, 3, R.id.wbs_layout).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wbsModesOfTheCostTypeAreOfferedAndTheCodeComesBack() throws Exception {
        // The saved cost type has value 2, whose option lists two WBS modes, so two entries are
        // offered.
        DIDIReimbursementActivity activity = open("P02");
        tapWbs(activity);
        SelectListMenu modes = shownDialog(SelectListMenu.class);
        RecyclerView offered = modes.findViewById(R.id.slm_recycler_view);
        assertEquals(2, offered.getAdapter().getItemCount());
        // The first mode starts WhiteWbsSelectActivity for a result.
        tapRow(offered, 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WhiteWbsSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(202, started.requestCode);
        // The extras are type 4, the profit centre code as id, the chosen option's label as title,
        // and the current costTypeAddInfo W1 as select_code.
        assertEquals(4, started.intent.getIntExtra("type", 0));
        assertEquals("P02", started.intent.getStringExtra("id"));
        assertEquals("项目", started.intent.getStringExtra("title"));
        assertEquals("W1", started.intent.getStringExtra("select_code"));

        // The returned string replaces costTypeAddInfo inside the JSON value and is shown in the
        // row's secondary text.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", "W9"));
        ShadowLooper.idleMainLooper();
        assertEquals("W9", new JSONObject(bean(activity, 202).getValue()).getString("costTypeAddInfo"));
        assertEquals("W9", rowText(activity.findViewById(R.id.recyclerView), 3, R.id.table_content_vice));
    }

    @Test
    public void costTypesWithoutModesOfferBothAndOneModeOpensAtOnce() {
        DIDIReimbursementActivity activity = open("P02");
        // Tapping row 3 itself opens the cost type choices. Index 1 is the option with value 4,
        // which has no wbsTypeList.
        tapRow(activity.findViewById(R.id.recyclerView), 3, 0);
        pick(popup(activity, SingleChoiceDialog.class), 1);
        tapWbs(activity);
        SelectListMenu modes = shownDialog(SelectListMenu.class);
        // A cost type without modes still offers two entries.
        assertEquals(2, ((RecyclerView) modes.findViewById(R.id.slm_recycler_view)).getAdapter().getItemCount());
        // The second entry starts WBSSelectForWhiteActivity with a plain start rather than for a
        // result, with the option's label as title.
        tapRow(modes.findViewById(R.id.slm_recycler_view), 1, 0);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(WBSSelectForWhiteActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("工程", search.getStringExtra("title"));

        tapRow(activity.findViewById(R.id.recyclerView), 3, 0);
        // Index 2 is the option with a single mode. Tapping the WBS line then starts the search
        // screen directly.
        pick(popup(activity, SingleChoiceDialog.class), 2);
        tapWbs(activity);
        assertEquals(WBSSelectForWhiteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The menu from the earlier pick has closed after its row was chosen.
        assertFalse(modes.isShowing());
    }

    @Test
    public void failedRequestsOnlyEndTheWaitAndProfitCentresAreAskedAgain() {
        // Both lists answer with HTTP 500.
        api.answer(COST, 500, "{}");
        api.answer(PROFIT, 500, "{}");
        DIDIReimbursementActivity activity = open("P02");
        tap(activity, 1);
        // body waits until the cost centre request is sent, and answered lets the failure land.
        // After that, no picker has started and the row still shows its old name.
        body(COST);
        answered();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("研发部", shown(activity, 1));

        // A failed profit centre request keeps no list. The next tap therefore sends a second
        // request, read back as index 1.
        tap(activity, 0);
        body(PROFIT);
        answered();
        tap(activity, 0);
        body(PROFIT, 1);
    }

    @Test
    public void emptyListsShowTheServerMessageInsteadOfAPicker() {
        // These are successful answers with empty lists and a message from the server.
        api.answer(PROFIT, "{\"statusCode\":200,\"msg\":\"无利润中心\",\"data\":{\"list\":[]}}");
        api.answer(COST, "{\"statusCode\":200,\"msg\":\"无成本中心\",\"data\":{\"list\":[]}}");
        DIDIReimbursementActivity activity = open("P02");
        tap(activity, 1);
        // The server message is shown as a toast and no cost centre picker starts.
        await(() -> ShadowToast.showedToast("无成本中心"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The first profit centre tap still shows the menu, which is dismissed here. The second
        // tap then shows the server message from the kept answer without asking again.
        tap(activity, 0);
        shownDialog(SelectListMenu.class).dismiss();
        tap(activity, 0);
        await(() -> ShadowToast.showedToast("无利润中心"));
        assertEquals(1, api.requests(PROFIT).size());
    }
}
