/*
 * Launches ApplyListActivity with canned trip list and cancel answers, and checks its first tab.
 * openMenu opens a row's swipe menu at once. menuWithItems then searches the row depth-first for
 * the first SwipeMenuView that has children and returns null when none has any, which is how a row
 * without a menu shows. After a cancel the list shrinks in place. Loading more is driven by
 * calling the visible fragment's onLoadmore directly.
 */
package com.daltaza.fkb.saas.android.fragment.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyListActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * One tab of the travel application list: an application offered for cancelling is cancelled from
 * its row's swipe menu once confirmed and leaves the list; a row under review offers no menu; a
 * page short of the total lets the next page load; a failed first page offers to load it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyChildFragmentTest extends StandInScreens {

    /** The swipe menu view with items in the row, once the row's menu is open. */
    private static SwipeMenuView openMenu(RecyclerView list, int position) {
        // View id 0 gives the row's root, a SwipeMenuLayout. A duration of 0 with computeScroll
        // finishes the opening scroll without waiting for frames.
        SwipeMenuLayout row = rowView(list, position, 0);
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        return menuWithItems(row);
    }

    private static SwipeMenuView menuWithItems(View view) {
        // An empty SwipeMenuView does not count as a menu, so the search goes on past it.
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) return (SwipeMenuView) view;
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwipeMenuView found = menuWithItems(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCancelledApplicationLeavesTheListAndTheNextPageLoads() throws Exception {
        // totalSize 3 with two rows leaves one more row to load. Both rows set canShowCancel, so
        // only auditState separates the one with a menu (4) from the one under review (2).
        api.answer("dt/biztripinfo/tripListNew", ok("{\"totalSize\":3,\"list\":["
                + "{\"orderNo\":\"SQ-1\",\"auditState\":\"4\",\"canShowCancel\":true,\"startDate\":1700000000000,\"endDate\":1700086400000},"
                + "{\"orderNo\":\"SQ-2\",\"auditState\":\"2\",\"canShowCancel\":true,\"startDate\":1700000000000,\"endDate\":1700086400000}]}"));
        api.answer("dt/trip/cancel", ok("{}"));
        ApplyListActivity activity = launch(ApplyListActivity.class, intent(ApplyListActivity.class));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> shows(layOut(list), "SQ-2"));
        // The first tab asks with listType "1".
        assertEquals("1", json(body("dt/biztripinfo/tripListNew")).getString("listType"));

        // Under review: no menu to cancel from.
        assertEquals(null, openMenu(list, 1));
        SwipeMenuView menu = openMenu(list, 0);
        // The last item of the opened menu is clicked, and the confirmation dialog's sure button
        // sends the cancel.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The cancel request carries the row's orderNo.
        assertEquals("SQ-1", json(body("dt/trip/cancel")).getString("orderNo"));
        await(() -> ShadowToast.showedToast(activity.getString(R.string.label_cancel_success)));
        // The row is removed from the adapter after the success toast, leaving one item.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(shows(layOut(list), "SQ-1"));

        // Two of three came: the next page is the second.
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // The visible ApplyChildFragment is the tab whose onLoadmore is called.
        ApplyChildFragment shown = (ApplyChildFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApplyChildFragment && f.isVisible()).findFirst().get();
        shown.onLoadmore(refresh);
        // Waits for a second list request before reading its page.
        await(() -> api.requests("dt/biztripinfo/tripListNew").size() > 1);
        assertEquals(2, json(body("dt/biztripinfo/tripListNew", 1)).getInt("pageIndex"));
    }

    @Test
    public void aFailedFirstPageOffersARetryOfTheFirstPage() throws Exception {
        // This answer fails the first page with HTTP 500 and a message.
        api.answer("dt/biztripinfo/tripListNew", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        ApplyListActivity activity = launch(ApplyListActivity.class, intent(ApplyListActivity.class));
        View root = activity.getWindow().getDecorView();
        await(() -> shows(root, activity.getString(R.string.status_retry)));

        // Walks up from the retry text to the parent that has a click listener.
        View retry = viewWithText(root, activity.getString(R.string.status_retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        // The retry asks page 1 again with the same listType "1".
        assertEquals(1, json(body("dt/biztripinfo/tripListNew", 1)).getInt("pageIndex"));
        assertEquals("1", json(body("dt/biztripinfo/tripListNew", 1)).getString("listType"));
    }
}
