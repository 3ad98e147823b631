package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths under sharing a training: picking every person of a department picks
 * the department, which is dropped again when unticked; the share list's pages; a failed or refused
 * share list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainingShareRulesTest extends StandInScreens {

    /** The shared pick of departments and people starts empty, as after the share screen last closed. */
    @org.junit.Before
    public void noEarlierPicks() {
        com.daltaza.fkb.saas.android.manager.SearchTripManager.getInstance().clear();
    }

    private static void tick(RecyclerView list, int position) {
        CheckBox box = rowView(list, position, R.id.checkBox);
        box.setPressed(true);
        box.performClick();
    }

    @Test
    public void aDepartmentFilledBySearchIsDroppedWhenUnticked() {
        api.answer("user/deptUsers", ok("[{\"deptId\":1000,\"dept\":\"研发部\",\"deptNo\":1}]"));
        ShareTripActivity share = launch(ShareTripActivity.class, intent(ShareTripActivity.class).putExtra("trip_order_no", "PX01"));
        RecyclerView depts = share.findViewById(R.id.rlOa);
        await(() -> depts.getAdapter().getItemCount() == 1);
        api.answer("user/deptUsers", ok("[{\"deptId\":1000,\"dept\":\"研发部\",\"name\":\"王五\",\"id\":\"P7\"}]"));
        share.findViewById(R.id.flSearch).performClick();
        Intent toSearch = shadowOf(share).getNextStartedActivity();
        SearchTripActivity search = launch(SearchTripActivity.class, toSearch);
        EditText field = search.findViewById(R.id.cetSearch);
        field.setText("王");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView people = search.findViewById(R.id.rlOa);
        await(() -> people.getAdapter().getItemCount() == 1);
        tick(people, 0);
        search.findViewById(R.id.tvPositive).performClick();
        shadowOf(share).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("1人", ((TextView) share.findViewById(R.id.tvPersonCount)).getText().toString());
        assertEquals("已选1人", rowText(depts, 0, R.id.tvCount));

        tick(depts, 0);
        assertEquals("0人", ((TextView) share.findViewById(R.id.tvPersonCount)).getText().toString());
        assertFalse(share.findViewById(R.id.btConfirm).isEnabled());
    }

    private static String records(String time) {
        return ok("{\"bizCode\":0,\"body\":{\"result\":[{\"forwardTime\":\"" + time + "\",\"personList\":[]}]}}");
    }

    @Test
    public void oaOnlyShareListHasNoTabsAndPagesOnUntilAnEmptyPage() throws Exception {
        String path = "dt/train/forwardRecords";
        api.answer(path, records("2026-12-15 10:00"));
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", true).putExtra("second", false).putExtra("trip_order_no", "PX01"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.apply_tab_layout).getVisibility());
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        await(() -> records.getAdapter().getItemCount() == 1);
        com.daltaza.fkb.saas.android.fragment.TrainingCenterHistoryFragment page =
                (com.daltaza.fkb.saas.android.fragment.TrainingCenterHistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);

        api.answer(path, records("2026-12-14 10:00"));
        page.onLoadmore(refresh);
        assertEquals(2, new org.json.JSONObject(body(path, 1)).getJSONObject("pageView").getInt("pageIndex"));
        await(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("2026-12-14 10:00", rowText(records, 1, R.id.tvDate));
        api.answer(path, ok("{\"bizCode\":0,\"body\":{\"result\":[]}}"));
        page.onLoadmore(refresh);
        assertEquals(3, new org.json.JSONObject(body(path, 2)).getJSONObject("pageView").getInt("pageIndex"));
        page.onRefresh(refresh);
        assertEquals(1, new org.json.JSONObject(body(path, 3)).getJSONObject("pageView").getInt("pageIndex"));
    }

    @Test
    public void failedShareListOffersARetryAndARefusedOneSaysWhy() {
        api.answer("dt/train/forwardRecords", 500, "{}");
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", false).putExtra("second", true).putExtra("trip_order_no", "PX01"));
        TextView retry = activity.findViewById(R.id.status_btn);
        await(retry::isShown);
        api.answer("dt/train/forwardRecords", ok("{\"bizCode\":2,\"message\":\"无权查看\"}"));
        activity.findViewById(R.id.status_contain).performClick();
        assertTrue(body("dt/train/forwardRecords", 1).contains("\"forwardType\":\"2\""));
        await(() -> ShadowToast.showedToast("无权查看"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
