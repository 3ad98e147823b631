/*
 * Drives each master-data picker screen through canned server answers and checks what it sends,
 * shows and returns. The setup puts a claim with profit center PC1 and a second fee key K9 into
 * the shared RTSCreateManager singleton. The WBS, inner order and bill department pickers read
 * those values into their requests. Single-choice pickers go through pick, which answers a
 * two-entry page, taps the first row and reads the FromBody the screen returns under "data". The
 * plate and asset pickers go through tickAndSave, which ticks a nested choice and then presses the
 * title bar's right button.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The single-choice pickers of master data: each asks its page of entries, lists them, and a tap
 * hands the chosen entry back to the form field under "data".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChooseMainDataScreensTest extends RtsTestSupport {

    /**
     * Runs before every test because the manager is a singleton shared by all screens. WBS sends
     * K9 as costId, and inner order and bill department send PC1 as profitCentreCode, so both
     * values must be set before any picker is launched.
     */
    @Before
    public void claimInProgress() {
        RTSCreateBean bean = new RTSCreateBean();
        bean.setData(new RTSCreateBean.DataBean());
        bean.getData().setProfitCenter("PC1");
        RTSCreateManager.getInstance().setCreateBean(bean);
        RTSCreateManager.getInstance().setScondFeeTypeprimaryKey("K9");
    }

    /** Opens the picker, checks the request and the first row, taps it and returns the field sent back. */
    private FromBody pick(Class<? extends Activity> screen, String path, String sent, int rowId, String shown) {
        // Two entries let the wait below tell a loaded list from an empty one; row 0 is always
        // C1/N1.
        api.answer(path, page("[{\"code\":\"C1\",\"name\":\"N1\"},{\"code\":\"C2\",\"name\":\"N2\"}]"));
        Intent intent = intent(screen).putExtra("data", new FromBody());
        Activity activity = launch(screen, intent);
        // The request body is passed as the message, so a failed check shows what was actually
        // sent.
        assertTrue(body(path), body(path).contains(sent));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(shown, rowText(list, 0, rowId));
        // A single tap on a row must both finish the screen and set RESULT_OK with the chosen
        // FromBody; no confirm button is pressed.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (FromBody) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void contract() {
        FromBody field = pick(ChooseContractActivity.class, "mobileReimb/mdata/findContractListByPage",
                "\"pageIndex\":1", R.id.tvCode, "C1");
        // The contract picker stores the code in both fields.
        assertEquals("C1", field.getValue());
        assertEquals("C1", field.getValueData());
    }

    @Test
    public void wbs() {
        FromBody field = pick(ChooseWBSActivity.class, "mobileReimb/mdata/findWbsByPage",
                "\"costId\":\"K9\"", R.id.tvCode, "C1");
        // WBS wraps the code with a type: value carries the shown label and valueData the type
        // code "1". Inner order below uses "2".
        assertEquals("{\"type\":\"项目\",\"value\":\"C1\"}", field.getValue());
        assertEquals("{\"type\":\"1\",\"value\":\"C1\"}", field.getValueData());
    }

    @Test
    public void innerOrder() {
        FromBody field = pick(ChooseInnerOrderActivity.class, "mobileReimb/mdata/findInnerOrderByPage",
                "\"profitCentreCode\":\"PC1\"", R.id.tvCode, "C1");
        assertEquals("{\"type\":\"内部订单\",\"value\":\"C1\"}", field.getValue());
        assertEquals("{\"type\":\"2\",\"value\":\"C1\"}", field.getValueData());
    }

    @Test
    public void innerOrderLoadsTheNextPageOfASearchAfterALastPage() {
        String path = "mobileReimb/mdata/findInnerOrderByPage";
        api.answer(path, page("[{\"code\":\"C1\",\"name\":\"N1\"}]"));
        Activity activity = launch(ChooseInnerOrderActivity.class, intent(ChooseInnerOrderActivity.class)
                .putExtra("data", new FromBody()));
        RecyclerView list = activity.findViewById(R.id.rvRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        // Set before the search so the search request gets this answer; nextPage true lets
        // load-more fire afterwards.
        api.answer(path, "{\"statusCode\":200,\"data\":{\"pageIndex\":1,\"nextPage\":true,\"list\":"
                + "[{\"code\":\"C7\",\"name\":\"N7\"}]}}");
        EditText search = activity.findViewById(R.id.etSearch);
        search.setText("C");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both the second request and the new row, since the list still shows C1 until
        // the search answer is bound.
        await(() -> api.requests(path).size() == 2 && "C7".equals(rowText(list, 0, R.id.tvCode)));

        View refresh = activity.findViewById(R.id.srlSmartRefreshLayout);
        // A drag from y 900 up to y 300 pulls the list upward, which is the gesture for loading
        // more rather than for refreshing.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
        await(() -> api.requests(path).size() == 3);
        // The third request is the load-more, and its pageIndex 2 follows the search's page 1.
        assertTrue(api.requests(path).get(2).body, api.requests(path).get(2).body.contains("\"pageIndex\":2"));
    }

    @Test
    public void billDepartment() {
        FromBody field = pick(ChooseBillDepartmentActivity.class, "mobileReimb/mdata/findCostCentreListByPage",
                "\"profitCentreCode\":\"PC1\"", R.id.tvName, "N1");
        assertEquals("N1", field.getValue());
        assertEquals("C1", field.getValueData());
    }

    /** Multi-choice of plates and assets: a tick and sure hand the choice back (plates save it for the fee first). */
    private FromBody tickAndSave(Class<? extends Activity> screen, String path, String entry, int shownId, String shown,
                                 boolean saves) {
        api.answer(path, page("[" + entry + "]"));
        // The save endpoint is answered for both screens, though only the plate picker posts to
        // it.
        api.answer("mobileReimb/assetInfo/saveAssetInfo", page("[" + entry + "]"));
        // costId F1 is the fee the plate picker saves its choice under, checked in the saved body
        // below.
        Intent intent = intent(screen).putExtra("data", new FromBody()).putExtra("costId", "F1");
        Activity activity = launch(screen, intent);
        body(path);
        RecyclerView rows = activity.findViewById(R.id.rvRecyclerView);
        // The outer list has two rows, and its second row holds the nested list of choices. The
        // wait checks both levels because the nested list is reached through the outer row's view.
        await(() -> rows.getAdapter().getItemCount() == 2 && rowView(rows, 1, R.id.rvRecyclerView) != null
                && ((RecyclerView) rowView(rows, 1, R.id.rvRecyclerView)).getAdapter().getItemCount() == 1);
        RecyclerView choices = rowView(rows, 1, R.id.rvRecyclerView);
        assertEquals(shown, rowText(choices, 0, shownId));
        // Ticking alone hands nothing back; the right title button confirms the choice.
        rowView(choices, 0, R.id.ivCheckBox).performClick();
        activity.findViewById(R.id.right_bar).performClick();
        // Only the plate picker posts the choice with the fee's costId before finishing, so that
        // body must carry F1 and the ticked code A1.
        if (saves) {
            String saved = body("mobileReimb/assetInfo/saveAssetInfo");
            assertTrue(saved, saved.contains("\"costId\":\"F1\"") && saved.contains("\"code\":\"A1\""));
        }
        // Awaited rather than asserted at once, because finishing can follow the save answer.
        await(activity::isFinishing);
        return (FromBody) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void carLicensePlate() {
        FromBody field = tickAndSave(ChooseCarLicensePlateActivity.class, "mobileReimb/mdata/findCarListByPage",
                "{\"code\":\"A1\",\"carNo\":\"京A12345\",\"type\":\"1\"}", R.id.tvCarNo, "京A12345", true);
        assertEquals("京A12345", field.getValue());
    }

    @Test
    public void assetNumber() {
        FromBody field = tickAndSave(ChooseAssetNumberActivity.class, "mobileReimb/mdata/findAssetListByPage",
                "{\"code\":\"A1\",\"name\":\"笔记本\",\"type\":\"1\"}", R.id.tvCode, "A1", false);
        assertEquals("A1", field.getValue());
    }
}
