/*
 * Each test sets answers on api, starts the message centre or one kind's list, and waits with
 * shows and layOut until the rows appear. It then taps, refreshes or swipes. fragment finds a
 * tab's fragment by type, and tap runs pending work before touching the first row as a finger
 * would. A kind's list is started through JumpActivityUtils from a bare host activity, and the
 * intent it records is launched, so the screen gets the extras a caller passes.
 */
package com.daltaza.fkb.saas.android.activity.message;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.fragment.message.MessageBusinessFragment;
import com.daltaza.fkb.saas.android.fragment.message.MessageOrderFragment;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The message centre's two tabs and the list of one business kind, with the stand-in's messages:
 * what each shows, where a row leads, and what a failed or empty answer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MessageScreensTest extends StandInScreens {
    /**
     * Path of the paged message list, used both by the order tab and by one kind's list.
     */
    private static final String LIST = "/message/inform/informList";

    /**
     * Builds a good answer with the given unread count and rows, always with a total size of 1.
     */
    private static String page(String count, String rows) {
        return ok("{\"count\":\"" + count + "\",\"pageVo\":{\"totalSize\":\"1\",\"list\":[" + rows + "]}}");
    }

    /**
     * Returns the first fragment of the given type, or fails with the type's simple name when the
     * activity holds none.
     */
    private static <F> F fragment(MessageListActivity activity, Class<F> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** A finger on the first row as the screen lays it out. */
    private static void tap(RecyclerView list) {
        // Pending main looper work runs first, so the view holder for position 0 exists before it
        // is touched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
    }

    /** The business tab lists the kinds with their counts; a kind opens its own list. */
    @Test
    public void businessTabOpensTheKindsList() {
        // One kind with id 11 and three unread messages.
        api.answer("/message/inform/business", ok("{\"count\":\"3\",\"informBusinessList\":["
                + "{\"name\":\"审批消息\",\"id\":\"11\",\"count\":\"3\"}]}"));
        MessageListActivity activity = launch(MessageListActivity.class, intent(MessageListActivity.class));
        MessageBusinessFragment business = fragment(activity, MessageBusinessFragment.class);
        RecyclerView list = business.requireView().findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "审批消息"));
        // The row shows the kind's count 3 beside its name.
        assertTrue(shows(list, "3"));

        // Tapping the kind starts BusinessMessageListActivity with the kind's name as title and
        // its id as a long extra.
        tap(list);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessMessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("审批消息", next.getStringExtra("title"));
        assertEquals(11L, next.getLongExtra("id", 0));
    }

    /** A failed answer leaves the business tab on its error state; a retry that succeeds shows the kinds. */
    @Test
    public void businessTabShowsErrorOnFailure() {
        // A 500 answer should leave the tab on its page-lost text with a retry label.
        api.answer("/message/inform/business", 500, "{}");
        MessageListActivity activity = launch(MessageListActivity.class, intent(MessageListActivity.class));
        View root = fragment(activity, MessageBusinessFragment.class).requireView();
        await(() -> shows(root, activity.getString(R.string.status_no_pagelose)) && shows(root, activity.getString(R.string.status_retry)));

        // The good answer is set before the retry click, which sends the next request.
        api.answer("/message/inform/business", ok("{\"count\":\"3\",\"informBusinessList\":["
                + "{\"name\":\"审批消息\",\"id\":\"11\",\"count\":\"3\"}]}"));
        root.findViewById(R.id.status_contain).performClick();
        RecyclerView list = root.findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // After the retry succeeds, the status view is gone and the refresh layout is shown in its
        // place.
        assertEquals(View.GONE, root.findViewById(R.id.status_contain).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.refreshLayout).getVisibility());
    }

    /** The order tab lists messages; opening an unread one lowers the tab's count. */
    @Test
    public void orderTabOpensAMessageAndCountsItRead() {
        // The business tab gets an empty answer, so only the order tab has content.
        api.answer("/message/inform/business", ok("{\"count\":\"\",\"informBusinessList\":[]}"));
        // One unread message with link type 1 and a url; its count of 1 shows in the tab title.
        api.answer(LIST, page("1", "{\"readStatus\":0,\"urlType\":1,\"id\":7,\"title\":\"行程提醒\","
                + "\"url\":\"http://127.0.0.1/m/7\",\"sendTime\":0}"));
        MessageListActivity activity = launch(MessageListActivity.class, intent(MessageListActivity.class));
        TabLayout tabs = activity.findViewById(R.id.msg_tab_layout);
        // The order list is loaded once the second tab is selected.
        tabs.getTabAt(1).select();
        RecyclerView list = fragment(activity, MessageOrderFragment.class).requireView().findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "行程提醒"));
        assertEquals("订单消息(1)", String.valueOf(tabs.getTabAt(1).getText()));

        // Tapping the unread message opens MessageWebActivity with its url, and the tab title
        // drops its count because the message is now read.
        tap(list);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/m/7", next.getStringExtra("url"));
        assertEquals("订单消息", String.valueOf(tabs.getTabAt(1).getText()));
    }

    /**
     * One kind's list asks by the kind's id and shows its messages; "mark as read" tells the
     * server; a row of link type 5 closes the list.
     */
    @Test
    public void kindListMarksReadAndClosesOnTypeFive() throws Exception {
        // Link type 5 on this row is what makes a tap close the list, unlike the type 1 rows in
        // the other tests.
        api.answer(LIST, page("1", "{\"readStatus\":0,\"urlType\":5,\"id\":8,\"title\":\"审批通过\",\"sendTime\":0}"));
        api.answer("/message/inform/read", ok("{}"));
        // A bare activity hosts the jump, so the intent JumpActivityUtils builds can be read back
        // and launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpBusinessMsgList(host, "审批消息", 11L);
        BusinessMessageListActivity activity = launch(BusinessMessageListActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("审批消息", text(activity, R.id.title_bar));
        JSONObject sent = new JSONObject(body(LIST));
        // The list request carries the kind id 11 and page 1, both as strings.
        assertEquals("11", sent.getString("id"));
        assertEquals("1", sent.getString("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "审批通过"));

        // The bar button is touched like a finger, and marking all as read then shows the 已全部标为已读
        // toast.
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(activity.findViewById(R.id.right_bar));
        await(() -> ShadowToast.showedToast("已全部标为已读"));
        tap(list);
        // Tapping the type 5 row finishes the list screen.
        assertTrue(activity.isFinishing());
    }

    /** A failed pull-to-refresh keeps the rows already shown instead of an error page. */
    @Test
    public void kindListKeepsItsRowsWhenARefreshFails() {
        // The first load shows one row, and the refresh that follows is made to fail.
        api.answer(LIST, page("1", "{\"readStatus\":0,\"urlType\":1,\"id\":8,\"title\":\"审批通过\",\"sendTime\":0}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpBusinessMsgList(host, "审批消息", 11L);
        BusinessMessageListActivity activity = launch(BusinessMessageListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "审批通过"));

        // The refresh request gets a 500 answer.
        api.answer(LIST, 500, "{}");
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // autoRefresh starts a pull to refresh without a gesture.
        refresh.autoRefresh();
        // The refresh's list request is read before waiting for the refresh to end.
        body(LIST, 1);
        await(() -> !refresh.isRefreshing());
        // The row from the first load stays, and the error status view stays hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.status_contain).getVisibility());
    }

    /** The delete item of a row's swipe menu asks the server to delete that message. */
    @Test
    public void swipeDeleteSendsTheMessageId() throws Exception {
        api.answer(LIST, page("1", "{\"readStatus\":0,\"urlType\":1,\"id\":8,\"title\":\"审批通过\",\"sendTime\":0}"));
        api.answer("/message/inform/del", ok("{}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpBusinessMsgList(host, "审批消息", 11L);
        BusinessMessageListActivity activity = launch(BusinessMessageListActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "审批通过"));
        // The row comes back as its SwipeMenuLayout, so its right menu can be opened directly.
        com.yanzhenjie.recyclerview.SwipeMenuLayout row = rowView(list, 0, 0);
        // Opening with duration 0 and then computing the scroll once settles the menu open at
        // once.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        com.yanzhenjie.recyclerview.SwipeMenuView menu = row.findViewById(R.id.swipe_right);
        // Child 1 of the right menu is the delete item.
        menu.getChildAt(1).performClick();
        // The delete request carries the row's id 8 as a string.
        assertEquals("8", new JSONObject(body("/message/inform/del")).getString("id"));
    }

    /** An empty first page shows that there are no messages. */
    @Test
    public void kindListEmptyShowsNoMessages() {
        // An empty page with count 0.
        api.answer(LIST, ok("{\"count\":\"0\",\"pageVo\":{\"totalSize\":\"0\",\"list\":[]}}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpBusinessMsgList(host, "审批消息", 11L);
        BusinessMessageListActivity activity = launch(BusinessMessageListActivity.class, shadowOf(host).getNextStartedActivity());
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, activity.getString(R.string.sgcc_no_msg)));
        // Marking all as read with no rows sends no read request.
        activity.findViewById(R.id.right_bar).performClick();
        assertTrue(api.requests("/message/inform/read").isEmpty());
    }
}
