package com.daltaza.fkb.saas.android.activity;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyDetailActivity;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The application search (from the application list) and the approval search (from the
 * approvals): what they ask for, what they list, and what an empty or failed answer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchScreensTest extends StandInScreens {
    private static final String APPLY = "/dt/biztripinfo/apiSearchNew";
    private static final String APPROVE = "/flow/pub/listflowtaskandhis";

    private static <A extends Activity> A open(Class<A> screen, java.util.function.Consumer<Activity> jump) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(host);
        return launch(screen, shadowOf(host).getNextStartedActivity());
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
    }

    private static boolean showing(Activity screen, int text) {
        View view = viewWithText(screen.getWindow().getDecorView(), screen.getString(text));
        return view != null && view.isShown();
    }

    /** The search sends the typed text for the list's tab and opens the application found. */
    @Test
    public void applicationSearchSendsTextAndOpensTheFind() throws Exception {
        // The first page is empty, so the list fills only with the search's answer.
        api.answer(APPLY, ok("{\"totalSize\":0,\"list\":[]}"));
        SearchActivity screen = open(SearchActivity.class, host -> JumpActivityUtils.JumpSearchActivity(host, 3, SearchActivity.APPLY));
        JSONObject first = new JSONObject(body(APPLY, 0));
        assertEquals("3", first.getString("listType"));
        assertFalse(first.has("searchContext"));
        await(() -> showing(screen, R.string.status_no_apply));
        assertTrue("no room for the list", screen.findViewById(R.id.status_view).getHeight() > 0);

        api.answer(APPLY, ok("{\"totalSize\":1,\"list\":[{\"orderNo\":\"SQ-9\",\"auditState\":\"2\","
                + "\"startDate\":1700000000000,\"endDate\":1700086400000}]}"));
        search(screen, "  SQ-9 ");
        JSONObject second = new JSONObject(body(APPLY, 1));
        assertEquals("SQ-9", second.getString("searchContext"));
        assertEquals(1, second.getInt("pageIndex"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // touch lets the other answer land and lays the screen out again before it taps.
        layOut(list);
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SQ-9", detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("type", 0));
    }

    /** Nothing found shows that there are no applications; a failed request offers a retry that asks again. */
    @Test
    public void applicationSearchEmptyThenFailed() {
        api.answer(APPLY, ok("{\"totalSize\":0,\"list\":[]}"));
        SearchActivity screen = open(SearchActivity.class, host -> JumpActivityUtils.JumpSearchActivity(host, 1, SearchActivity.APPLY));
        await(() -> showing(screen, R.string.status_no_apply));

        api.answer(APPLY, 500, "{}");
        search(screen, "nothing");
        await(() -> showing(screen, R.string.status_retry));
        View retry = viewWithText(screen.getWindow().getDecorView(), screen.getString(R.string.status_retry));
        while (!retry.hasOnClickListeners()) retry = (View) retry.getParent();
        retry.performClick();
        await(() -> api.requests(APPLY).size() == 3);
    }

    /** The approval search asks for the tab's status with the typed text; nothing found says so. */
    @Test
    public void approvalSearchSendsStatusAndText() throws Exception {
        api.answer(APPROVE, ok("{\"totalPage\":1,\"list\":[]}"));
        SearchApproveActivity screen = open(SearchApproveActivity.class, host -> JumpActivityUtils.JumpApproveSearchActivity(host, 8));
        JSONObject first = new JSONObject(body(APPROVE, 0));
        assertEquals("3", first.getString("documentStatus"));
        assertEquals(1, first.getInt("pageIndex"));
        await(() -> showing(screen, R.string.status_no_approve));
        ShadowLooper.idleMainLooper();
        assertTrue("no room for the list", screen.findViewById(R.id.status_view).getHeight() > 0);

        search(screen, "BX-2");
        assertEquals("BX-2", new JSONObject(body(APPROVE, 1)).getString("ifBussId"));
        View agree = screen.findViewById(R.id.tv_approval_agree);
        assertEquals(View.GONE, agree.getVisibility());
    }

    /** Picks the entry from the filter's drop-down list, as a finger does. */
    private static void choose(Activity screen, int filter, String entry) {
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(screen.findViewById(filter));
        android.widget.PopupWindow list = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(list.isShowing());
        layOut(list.getContentView());
        View row = viewWithText(list.getContentView(), entry);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(list.isShowing());
    }

    /** The status filter sends its status as the list type; the date filter sends its range. */
    @Test
    public void applicationFiltersSendStatusAndRange() throws Exception {
        api.answer(APPLY, ok("{\"totalSize\":0,\"list\":[]}"));
        SearchActivity screen = open(SearchActivity.class, host -> JumpActivityUtils.JumpSearchActivity(host, 1, SearchActivity.APPLY));
        body(APPLY, 0);
        choose(screen, R.id.text_documents_type, "已通过");
        assertEquals("已通过", text(screen, R.id.text_documents_type));
        assertEquals("4", new JSONObject(body(APPLY, 1)).getString("listType"));
        choose(screen, R.id.time_date, "近一个月");
        JSONObject ranged = new JSONObject(body(APPLY, 2));
        assertEquals("3", ranged.getString("dateCount"));
        assertEquals("4", ranged.getString("listType"));
    }
}
