/*
 * Drives the share screens of a training against stubbed answers. The OA share screen hands off to
 * a search screen and takes the picks back as an activity result. The business-travel share screen
 * lists departments from one path and finds people through the same path when given a name. The
 * history screen pages through earlier shares for each share type. Picks live in the
 * SearchTripManager singleton that the share and search screens both use, so it is cleared before
 * every test, and each search result is handed back by hand with receiveResult.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a training (opened from the invitation with its training number): to OA people found by
 * a search, to business-travel departments and people, and the list of earlier shares; the rules
 * and error paths under them: picking every person of a department picks the department, which is
 * dropped again when unticked; the share list's pages; a failed or refused share list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainingShareScreensTest extends StandInScreens {

    /**
     * bizCode 0 is the answer the share treats as success: the first test sees it toast and close
     * the screen.
     */
    private static final String FORWARDED = ok("{\"bizCode\":0}");

    /** The shared pick of departments and people starts empty, as after the share screen last closed. */
    @org.junit.Before
    public void noEarlierPicks() {
        // The manager lives longer than any one screen or test in the same process; without
        // clearing it, picks from an earlier test would change the counts asserted below.
        com.daltaza.fkb.saas.android.manager.SearchTripManager.getInstance().clear();
    }

    /** Ticks a row's box as a finger does (the lists ignore ticks that are not pressed). */
    private static void tick(RecyclerView list, int position) {
        CheckBox box = rowView(list, position, R.id.checkBox);
        box.setPressed(true);
        // performClick toggles the box, so ticking a row that is already ticked unticks it, which
        // the later tests rely on.
        box.performClick();
    }

    /** The intent as the started screen gets it on a device: its extras are copies, not the caller's objects. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing left the position at the end of the parcel; without rewinding to 0 the read
        // would find no intent.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to its pool once the copy has been built from it.
        parcel.recycle();
        return copy;
    }

    private static void search(EditText field, String text) {
        field.setText(text);
        // The search runs on the keyboard's search action, not on text changes, so setText alone
        // sends nothing.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void oaPeopleFoundBySearchAreForwarded() throws Exception {
        api.answer("user/oadata/mailList/search", ok("[{\"id\":\"U1\",\"on\":\"张三/研发部\"},{\"id\":\"U2\",\"on\":\"李四/财务部\"}]"));
        api.answer("dt/train/forward", FORWARDED);
        ShareOaActivity share = launch(ShareOaActivity.class, intent(ShareOaActivity.class).putExtra("trip_order_no", "PX01"));
        // Confirm stays disabled while nothing is picked.
        assertFalse(share.findViewById(R.id.btConfirm).isEnabled());

        share.findViewById(R.id.flSearch).performClick();
        Intent toSearch = shadowOf(share).getNextStartedActivity();
        SearchOaActivity search = launch(SearchOaActivity.class, parceled(toSearch));
        EditText field = search.findViewById(R.id.cetSearch);
        // An empty search sends no request: after this search and the next one, only one request
        // is counted.
        search(field, "");
        search(field, "张");
        // The search request carries the typed text as oaName.
        assertEquals("张", new JSONObject(body("user/oadata/mailList/search")).getString("oaName"));
        assertEquals(1, api.requests("user/oadata/mailList/search").size());
        RecyclerView found = search.findViewById(R.id.rlOa);
        await(() -> found.getAdapter().getItemCount() == 2);
        assertEquals("李四", rowText(found, 1, R.id.tvName));
        // The "on" value is split at its slash: 李四 becomes the name and 财务部 the department.
        assertEquals("财务部", rowText(found, 1, R.id.tvDepartment));
        tick(found, 0);
        search.findViewById(R.id.tvPositive).performClick();
        // Confirming finishes the search screen with a result, which the next line hands to the
        // share screen as the system would.
        assertTrue(search.isFinishing());
        shadowOf(share).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // One pick shows as 1人, and its row on the share screen lists the name alone.
        assertEquals("1人", text(share, R.id.tvPersonCount));
        assertEquals("张三", rowText(share.findViewById(R.id.rlOa), 0, R.id.tvName));
        share.findViewById(R.id.btConfirm).performClick();
        JSONObject sent = new JSONObject(body("dt/train/forward"));
        assertEquals("PX01", sent.getString("trainNo"));
        // OA shares are sent with forwardType "1" and the picked ids in forwardPersons.
        assertEquals("1", sent.getString("forwardType"));
        assertEquals("[\"U1\"]", sent.getJSONArray("forwardPersons").toString());
        // The share answer arrives asynchronously, hence waiting for the finish before checking
        // the toast.
        await(share::isFinishing);
        assertTrue(ShadowToast.showedToast("转发成功"));
    }

    /** Opens the OA search from the share screen, finds 张三, ticks his row and confirms. */
    private static void tickZhangInSearch(ShareOaActivity share) {
        share.findViewById(R.id.flSearch).performClick();
        Intent toSearch = shadowOf(share).getNextStartedActivity();
        SearchOaActivity search = launch(SearchOaActivity.class, parceled(toSearch));
        search(search.findViewById(R.id.cetSearch), "张");
        RecyclerView found = search.findViewById(R.id.rlOa);
        await(() -> found.getAdapter().getItemCount() == 1);
        tick(found, 0);
        search.findViewById(R.id.tvPositive).performClick();
        shadowOf(share).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void anOaPersonUntickedInALaterSearchIsNoLongerPicked() {
        api.answer("user/oadata/mailList/search", ok("[{\"id\":\"U1\",\"on\":\"张三/研发部\"}]"));
        ShareOaActivity share = launch(ShareOaActivity.class, intent(ShareOaActivity.class).putExtra("trip_order_no", "PX01"));
        tickZhangInSearch(share);
        assertEquals("1人", text(share, R.id.tvPersonCount));

        // The second pass ticks the same row, which the search shows as already ticked from the
        // shared picks, so 张三 is removed and the count falls to 0.
        tickZhangInSearch(share);
        assertEquals("0人", text(share, R.id.tvPersonCount));
        assertFalse(share.findViewById(R.id.btConfirm).isEnabled());
    }

    @Test
    public void anOaPersonFoundWithoutADepartmentIsListedByName() {
        api.answer("user/oadata/mailList/search", ok("[{\"id\":\"U3\",\"on\":\"王五\"}]"));
        ShareOaActivity share = launch(ShareOaActivity.class, intent(ShareOaActivity.class).putExtra("trip_order_no", "PX01"));
        share.findViewById(R.id.flSearch).performClick();
        SearchOaActivity search = launch(SearchOaActivity.class, parceled(shadowOf(share).getNextStartedActivity()));
        search(search.findViewById(R.id.cetSearch), "王");
        RecyclerView found = search.findViewById(R.id.rlOa);
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("王五", rowText(found, 0, R.id.tvName));
        // With no slash in "on", the whole value is the name and the department text is empty.
        assertEquals("", rowText(found, 0, R.id.tvDepartment));
    }

    @Test
    public void aWholeDepartmentAndAPersonFoundBySearchAreForwarded() throws Exception {
        api.answer("user/deptUsers", ok("[{\"deptId\":10,\"dept\":\"研发部\",\"deptNo\":5},{\"deptId\":20,\"dept\":\"财务部\",\"deptNo\":3}]"));
        api.answer("dt/train/forward", ok("{\"bizCode\":1,\"message\":\"培训已结束\"}"));
        ShareTripActivity share = launch(ShareTripActivity.class, intent(ShareTripActivity.class).putExtra("trip_order_no", "PX01"));
        // The department list is asked for with an empty object; the same path answers a name
        // search further down.
        assertEquals("{}", body("user/deptUsers"));
        RecyclerView depts = share.findViewById(R.id.rlOa);
        await(() -> depts.getAdapter().getItemCount() == 2);
        assertEquals("财务部", rowText(depts, 1, R.id.tvDepartName));
        tick(depts, 0);
        // deptNo is the department's head count: ticking 研发部 with deptNo 5 picks 5 people, shown
        // on its row and in the total.
        assertEquals("已选5人", rowText(depts, 0, R.id.tvCount));
        assertEquals("5人", text(share, R.id.tvPersonCount));

        share.findViewById(R.id.flSearch).performClick();
        Intent toSearch = shadowOf(share).getNextStartedActivity();
        // Unlike the OA search, this intent is used as the share screen built it, without a parcel
        // copy.
        SearchTripActivity search = launch(SearchTripActivity.class, toSearch);
        // The path is answered again before the search, so the name search gets a person rather
        // than departments.
        api.answer("user/deptUsers", ok("[{\"deptId\":20,\"dept\":\"财务部\",\"name\":\"王五\",\"post\":\"会计\",\"tel\":\"139\",\"id\":\"P7\"}]"));
        search(search.findViewById(R.id.cetSearch), "王");
        // The person search is the second request to the path, at index 1, and carries the typed
        // text as name.
        assertEquals("王", new JSONObject(body("user/deptUsers", 1)).getString("name"));
        RecyclerView people = search.findViewById(R.id.rlOa);
        await(() -> people.getAdapter().getItemCount() == 1);
        // The position line joins post and tel with two spaces.
        assertEquals("会计  139", rowText(people, 0, R.id.tvPosition));
        tick(people, 0);
        search.findViewById(R.id.tvPositive).performClick();
        shadowOf(share).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The 5 from the ticked department plus 王五 from 财务部, a department that is not ticked as a
        // whole, gives 6人.
        assertEquals("6人", text(share, R.id.tvPersonCount));

        share.findViewById(R.id.btConfirm).performClick();
        JSONObject sent = new JSONObject(body("dt/train/forward"));
        assertEquals("2", sent.getString("forwardType"));
        assertEquals("[\"10\"]", sent.getJSONArray("forwardDepartments").toString());
        // Trip shares go as forwardType "2"; the ticked department is sent by its deptId as a
        // string and the searched person by id.
        assertEquals("[\"P7\"]", sent.getJSONArray("forwardPersons").toString());
        await(() -> ShadowToast.showedToast("培训已结束"));
        // With bizCode 1 the answer's message is shown and the share screen stays open.
        assertFalse(share.isFinishing());
    }

    @Test
    public void aDepartmentWhosePeopleFailedToLoadOpensOnTheNextTap() {
        api.answer("user/deptUsers", ok("[{\"deptId\":10,\"dept\":\"研发部\",\"deptNo\":1}]"));
        ShareTripActivity share = launch(ShareTripActivity.class, intent(ShareTripActivity.class).putExtra("trip_order_no", "PX01"));
        RecyclerView depts = share.findViewById(R.id.rlOa);
        await(() -> depts.getAdapter().getItemCount() == 1);
        // A 500 answer makes the department's people request fail, and the msg in its body is what
        // the toast shows.
        api.answer("user/deptUsers", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        rowView(depts, 0, R.id.ivStatus).performClick();
        // Tapping the row's status icon asks for that department's people with its deptId only.
        assertEquals("{\"deptId\":10}", body("user/deptUsers", 1));
        await(() -> ShadowToast.showedToast("busy"));

        api.answer("user/deptUsers", ok("[{\"deptId\":10,\"dept\":\"研发部\",\"name\":\"王五\",\"id\":\"P7\"}]"));
        rowView(depts, 0, R.id.ivStatus).performClick();
        // The failed load did not leave the department marked as opened: the next tap asks again,
        // as request index 2, and this time the nested list is shown.
        assertEquals("{\"deptId\":10}", body("user/deptUsers", 2));
        await(() -> rowView(depts, 0, R.id.recyclerView).isShown());
    }

    @Test
    public void sharesListsShowOaAndTripRecordsPerTab() throws Exception {
        api.answer("dt/train/forwardRecords", ok("{\"bizCode\":0,\"body\":{\"result\":[{\"forwardTime\":\"2026-12-15 10:00\","
                + "\"personList\":[{\"name\":\"张三/研发部/一组\"},{\"name\":\"李四/财务部\"}]}]}}"));
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", true).putExtra("second", true).putExtra("trip_order_no", "PX01"));
        JSONObject asked = new JSONObject(body("dt/train/forwardRecords"));
        assertEquals("PX01", asked.getString("trainNo"));
        assertEquals("1", asked.getString("forwardType"));
        // With showOa and second both set, the OA tab opens first: forwardType "1" and page index
        // 1.
        assertEquals(1, asked.getJSONObject("pageView").getInt("pageIndex"));
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        await(() -> records.getAdapter().getItemCount() == 1);
        assertEquals("2026-12-15 10:00", rowText(records, 0, R.id.tvDate));
        RecyclerView people = rowView(records, 0, R.id.recyclerView);
        // A record's name keeps its first part as the person and the rest, 研发部/一组 here, as the
        // department.
        assertEquals("研发部/一组", rowText(people, 0, R.id.tvDepartment));
        // The second person's row, the last of two, hides its view.
        assertEquals(View.GONE, rowView(people, 1, R.id.view).getVisibility());

        api.answer("dt/train/forwardRecords", ok("{\"bizCode\":0,\"body\":{\"result\":[{\"forwardTime\":\"2026-12-16 08:00\","
                + "\"personList\":[{\"name\":\"王五\",\"phone\":\"139\",\"deptName\":\"财务部\"}]}]}}"));
        ((TabLayout) activity.findViewById(R.id.apply_tab_layout)).getTabAt(1).select();
        // Selecting the second tab asks the same path with forwardType "2".
        assertEquals("2", new JSONObject(body("dt/train/forwardRecords", 1)).getString("forwardType"));
        // Fragments are held in tab order, so index 1 is the trip page.
        View tripPage = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView tripRecords = tripPage.findViewById(R.id.recyclerView);
        await(() -> tripRecords.getAdapter().getItemCount() == 1);
        // A trip person's row joins name and phone with two spaces; deptName is not part of that
        // text.
        assertEquals("王五  139", rowText(rowView(tripRecords, 0, R.id.recyclerView), 0, R.id.tvName));
    }

    @Test
    public void anOaShareToAPersonWithoutADepartmentIsListedByName() {
        api.answer("dt/train/forwardRecords", ok("{\"bizCode\":0,\"body\":{\"result\":[{\"forwardTime\":\"2026-12-15 10:00\","
                + "\"personList\":[{\"name\":\"王五\"}]}]}}"));
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", true).putExtra("second", false).putExtra("trip_order_no", "PX01"));
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        await(() -> records.getAdapter().getItemCount() == 1);
        RecyclerView people = rowView(records, 0, R.id.recyclerView);
        assertEquals("王五", rowText(people, 0, R.id.tvName));
        // A name without a slash is listed whole, with an empty department.
        assertEquals("", rowText(people, 0, R.id.tvDepartment));
    }

    @Test
    public void aDepartmentFilledBySearchIsDroppedWhenUnticked() {
        api.answer("user/deptUsers", ok("[{\"deptId\":1000,\"dept\":\"研发部\",\"deptNo\":1}]"));
        ShareTripActivity share = launch(ShareTripActivity.class, intent(ShareTripActivity.class).putExtra("trip_order_no", "PX01"));
        RecyclerView depts = share.findViewById(R.id.rlOa);
        await(() -> depts.getAdapter().getItemCount() == 1);
        // Answered before the search, so the search finds 王五 in deptId 1000, the listed
        // department.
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
        // The searched person's deptId matches the listed department, so its row counts 已选1人 even
        // though its box was never ticked.
        assertEquals("已选1人", rowText(depts, 0, R.id.tvCount));

        // Its one person is picked, so the department counts as ticked and this tick unticks it,
        // dropping 王五 as well.
        tick(depts, 0);
        assertEquals("0人", ((TextView) share.findViewById(R.id.tvPersonCount)).getText().toString());
        assertFalse(share.findViewById(R.id.btConfirm).isEnabled());
    }

    private static String records(String time) {
        // One record with an empty personList, so each page adds one row and no nested people.
        return ok("{\"bizCode\":0,\"body\":{\"result\":[{\"forwardTime\":\"" + time + "\",\"personList\":[]}]}}");
    }

    @Test
    public void oaOnlyShareListHasNoTabsAndPagesOnUntilAnEmptyPage() throws Exception {
        String path = "dt/train/forwardRecords";
        api.answer(path, records("2026-12-15 10:00"));
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", true).putExtra("second", false).putExtra("trip_order_no", "PX01"));
        // Without second, the tab bar is hidden and the single page is the OA list.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.apply_tab_layout).getVisibility());
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        await(() -> records.getAdapter().getItemCount() == 1);
        // The only fragment is the history page; the test calls its load-more and refresh directly
        // instead of swiping.
        com.daltaza.fkb.saas.android.fragment.TrainingCenterHistoryFragment page =
                (com.daltaza.fkb.saas.android.fragment.TrainingCenterHistoryFragment) activity.getSupportFragmentManager().getFragments().get(0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);

        api.answer(path, records("2026-12-14 10:00"));
        // Load-more sends pageIndex 2, and its record is appended after the first rather than
        // replacing it.
        page.onLoadmore(refresh);
        assertEquals(2, new org.json.JSONObject(body(path, 1)).getJSONObject("pageView").getInt("pageIndex"));
        await(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("2026-12-14 10:00", rowText(records, 1, R.id.tvDate));
        api.answer(path, ok("{\"bizCode\":0,\"body\":{\"result\":[]}}"));
        // The third page is asked for with pageIndex 3 and answered empty.
        page.onLoadmore(refresh);
        assertEquals(3, new org.json.JSONObject(body(path, 2)).getJSONObject("pageView").getInt("pageIndex"));
        // Refresh starts over at pageIndex 1.
        page.onRefresh(refresh);
        assertEquals(1, new org.json.JSONObject(body(path, 3)).getJSONObject("pageView").getInt("pageIndex"));
    }

    @Test
    public void failedShareListOffersARetryAndARefusedOneSaysWhy() {
        // A 500 answer with an empty body makes the screen show its status view with a retry
        // button.
        api.answer("dt/train/forwardRecords", 500, "{}");
        InvitationHistoryActivity activity = launch(InvitationHistoryActivity.class, intent(InvitationHistoryActivity.class)
                .putExtra("showOa", false).putExtra("second", true).putExtra("trip_order_no", "PX01"));
        TextView retry = activity.findViewById(R.id.status_btn);
        await(retry::isShown);
        api.answer("dt/train/forwardRecords", ok("{\"bizCode\":2,\"message\":\"无权查看\"}"));
        // Tapping the status container retries; with showOa false the only list is the trip one,
        // so forwardType is "2".
        activity.findViewById(R.id.status_contain).performClick();
        assertTrue(body("dt/train/forwardRecords", 1).contains("\"forwardType\":\"2\""));
        await(() -> ShadowToast.showedToast("无权查看"));
        // A bizCode 2 refusal shows its message and leaves the list empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
