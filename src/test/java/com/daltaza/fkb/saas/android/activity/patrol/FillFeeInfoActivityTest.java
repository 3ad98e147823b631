/*
 * Tests FillFeeInfoActivity in edit mode and PatrolPictureUploadAdapter. editAndSubmit opens the
 * fee page for 2026-12-15 with type 3 and waits for the getFeeInfo answer to fill three rows. It
 * then submits and returns the saveFeeInfo body once the screen finishes. The two edit tests
 * differ only in isClockIn and check whether DETAIL's food and public fees are carried over or
 * saved as zero. The grid test scrolls a short list of nine pictures so holders are rebound, then
 * checks that an upload status for one position changes only the holder showing it.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.adapter.patrol.PatrolPictureUploadAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.patrol.PatrolImageViewHolder;
import com.daltaza.fkb.saas.android.bean.PatrolImageWrapperBean;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolUploadPictureViewModel;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The patrol fee page: the edit flow loads the day's fees and saves the subsidies it shows; and the patrol picture grid. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FillFeeInfoActivityTest extends StandInScreens {

    /**
     * showCostType is false, and only foodFee and publicFee are given: the two subsidies the edit
     * tests compare.
     */
    private static final String DETAIL = "{\"body\":{\"showCostType\":false,\"foodFee\":\"50.0\",\"publicFee\":\"30.0\"}}";

    /** Opened as the calendar opens it for a day (JumpActivityUtils.jumpFeeInfoCreate), then submitted. */
    private JSONObject editAndSubmit(boolean clockedIn) throws Exception {
        api.answer("clockin/getFeeInfo", ok(DETAIL));
        api.answer("clockin/saveFeeInfo", ok("{\"bizCode\":0,\"message\":\"保存成功\"}"));
        Intent intent = intent(FillFeeInfoActivity.class).putExtra("date", "2026-12-15").putExtra("type", 3)
                .putExtra("isClockIn", clockedIn);
        FillFeeInfoActivity activity = launch(FillFeeInfoActivity.class, intent);
        // The date extra is sent unchanged as clockInDate.
        assertTrue(body("clockin/getFeeInfo").contains("\"clockInDate\":\"2026-12-15\""));
        RecyclerView list = activity.findViewById(R.id.fci_recycler_view);
        // Three rows appear once the fee detail is applied.
        await(() -> list.getAdapter().getItemCount() == 3);
        // Fetching row 1 makes the list build it before submitting; the returned view is not used.
        rowView(list, 1, 0);
        assertEquals("费用信息", text(activity, R.id.fci_clock_in_title_view));
        activity.findViewById(R.id.fci_submit_view).performClick();
        JSONObject sent = new JSONObject(body("clockin/saveFeeInfo"));
        await(activity::isFinishing);
        return sent;
    }

    @Test
    public void editOfAClockedInDaySavesTheServerSubsidies() throws Exception {
        JSONObject sent = editAndSubmit(true);
        assertEquals("2026-12-15", sent.getString("clockInDate"));
        // With isClockIn true, the server's 50.0 food fee and 30.0 public fee go back unchanged.
        assertEquals(50.0, sent.getDouble("foodFee"), 0);
        assertEquals(30.0, sent.getDouble("publicFee"), 0);
        assertTrue(!sent.has("costIds"));
    }

    @Test
    public void editOfADayWithoutClockInSavesNoSubsidy() throws Exception {
        JSONObject sent = editAndSubmit(false);
        // With isClockIn false, the same detail is saved with both subsidies at 0.
        assertEquals(0.0, sent.getDouble("foodFee"), 0);
        assertEquals(0.0, sent.getDouble("publicFee"), 0);
    }

    /** Nine patrol pictures scrolled through a short grid, so holders are rebound at other positions. */
    @Test
    public void aRecycledPictureTakesOnlyTheUploadStatusOfThePositionItShows() {
        // A bare AppCompatActivity hosts the grid, so only the adapter and the view model are
        // involved.
        AppCompatActivity activity = launch(AppCompatActivity.class, intent(AppCompatActivity.class));
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new LinearLayoutManager(activity));
        PatrolPictureUploadAdapter adapter = new PatrolPictureUploadAdapter();
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        List<PatrolImageWrapperBean> pictures = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            LocalMedia media = new LocalMedia();
            media.setPath("/sdcard/patrol" + i + ".jpg");
            PatrolImageWrapperBean picture = new PatrolImageWrapperBean();
            picture.setLocalMedia(media);
            pictures.add(picture);
        }
        adapter.updatePictureList(pictures);
        // The list is 100 pixels high for nine rows. Twenty rounds of measure, layout and a
        // 100-pixel scroll take it to the end, rebinding holders at later positions.
        for (int i = 0; i < 20; i++) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 100);
            grid.scrollBy(0, 100);
        }
        // After the scrolling, position 8 is shown by a holder that was bound at earlier
        // positions.
        PatrolImageViewHolder last = (PatrolImageViewHolder) grid.findViewHolderForAdapterPosition(8);
        // The view model comes from the same activity that hosts the grid, so its live data
        // reaches the adapter's holders.
        PatrolUploadPictureViewModel model = new ViewModelProvider(activity).get(PatrolUploadPictureViewModel.class);
        for (int position = 0; position <= 8; position++) {
            Map<String, String> uploaded = new HashMap<>();
            uploaded.put("position", String.valueOf(position));
            uploaded.put("status", "1");
            model.getPictureMapInfoLiveData().setValue(uploaded);
            // Status 1 for a position hides the progress view only on the holder showing that
            // position. Positions 0 to 7 leave the last holder's progress visible, and position 8
            // hides it.
            assertEquals(position == 8 ? View.GONE : View.VISIBLE, last.progressView.getVisibility());
        }
    }
}
