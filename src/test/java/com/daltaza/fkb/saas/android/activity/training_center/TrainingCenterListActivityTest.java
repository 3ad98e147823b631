package com.daltaza.fkb.saas.android.activity.training_center;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import standin.ApiStandIn;

/**
 * The training centre list: the first tab asks for every association status, shows each
 * training's dates as a day range and labels it registered, cancelled or expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainingCenterListActivityTest {
    private ApiStandIn api;
    private TimeZone zone;

    @Before
    public void setUp() {
        // The previous default is kept so that tearDown can restore it for later tests in the same
        // JVM.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsTrainingsWithTheirDayRangeAndStatusLabel() throws Exception {
        // Three rows with statuses 2, 3 and 4 give the three labels. In the first row the end
        // comes 172800000 ms (two days) after the start, so its range names two different days.
        api.answer("/dt/biztraininfo/myBizTrainInfoList", "{\"statusCode\":200,\"data\":{\"totalSize\":3,\"list\":["
                + "{\"trainNo\":\"PX-1\",\"trainName\":\"Safety\",\"trainingStartTime\":\"1682942400000\",\"trainingEndTime\":\"1683115200000\",\"associationStatus\":2},"
                + "{\"trainNo\":\"PX-2\",\"trainName\":\"Finance\",\"trainingStartTime\":\"1682942400000\",\"trainingEndTime\":\"1682942400000\",\"associationStatus\":3},"
                + "{\"trainNo\":\"PX-3\",\"trainName\":\"Audit\",\"trainingStartTime\":\"1682942400000\",\"trainingEndTime\":\"1682942400000\",\"associationStatus\":4}]}}");
        // Built directly through Robolectric, with setup running the activity up to resume.
        TrainingCenterListActivity activity = Robolectric.buildActivity(TrainingCenterListActivity.class).setup().get();

        JSONObject body = json(awaitRequest(api, "/dt/biztraininfo/myBizTrainInfoList").body);
        // The first tab asks for associationStatus 0 and page 1.
        assertEquals(0, body.getInt("associationStatus"));
        assertEquals(1, body.getInt("pageIndex"));
        RecyclerView list = activity.findViewById(R.id.apply_recyclerView);
        // The test waits for the last row, Audit, so all three rows are bound before the text
        // checks.
        await("rows", () -> shows(layOut(list), "Audit"));
        assertTrue(shows(list, "2023.05.01 - 2023.05.03"));
        assertTrue(shows(list, "已报名"));
        assertTrue(shows(list, "已取消"));
        assertTrue(shows(list, "已过期"));
    }
}
