package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The training centre list: each tab asks for its status, rows show the training and open its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainingCenterScreensTest extends StandInScreens {

    private static final String PATH = "dt/biztraininfo/myBizTrainInfoList";

    @Test
    public void listsTrainingsAndOpensTheTappedOne() {
        long start = java.time.LocalDate.of(2026, 12, 1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        api.answer(PATH, ok("{\"totalSize\":1,\"list\":[{\"trainNo\":\"PX01\",\"trainName\":\"安全培训\","
                + "\"trainingStartTime\":\"" + start + "\",\"trainingEndTime\":\"" + (start + 2 * 86400000L)
                + "\",\"associationStatus\":3}]}"));
        TrainingCenterListActivity activity = launch(TrainingCenterListActivity.class, intent(TrainingCenterListActivity.class));
        assertTrue(body(PATH).contains("\"associationStatus\":0"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("安全培训", rowText(list, 0, R.id.training_name));
        assertEquals("已取消", rowText(list, 0, R.id.training_status));
        assertTrue(rowText(list, 0, R.id.training_time).contains("2026.12.01"));
        assertTrue(rowText(list, 0, R.id.training_time).contains("2026.12.03"));

        tapRow(list, 0, R.id.training_name);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TrainingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PX01", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("page_type", 0));
    }

    @Test
    public void cancelledTabAsksForStatusThree() {
        api.answer(PATH, ok("{\"list\":[]}"));
        TrainingCenterListActivity activity = launch(TrainingCenterListActivity.class, intent(TrainingCenterListActivity.class));
        body(PATH);
        TabLayout tabs = activity.findViewById(R.id.tableLayout);
        tabs.getTabAt(2).select();
        assertTrue(body(PATH, 1).contains("\"associationStatus\":3"));
    }
}
