package com.daltaza.fkb.saas.android.activity.approve;

import static com.daltaza.fkb.saas.android.BusinessStandIn.await;
import static com.daltaza.fkb.saas.android.BusinessStandIn.awaitRequest;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

/**
 * A supplementary-order approval record: the task id given as a string wins over "id", a record
 * is fetched with searchFlag 2 and shows no approve bar, and a detail without content closes the
 * page with a notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SupplementApproveActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = BusinessStandIn.start();
    }

    @After
    public void tearDown() {
        api.close();
    }

    @Test
    public void aRecordWithoutContentClosesWithANotice() throws Exception {
        // dtModel is present but empty, so there is no dtContentDetail to show.
        api.answer("/flow/pub/getflowdetail", "{\"statusCode\":200,\"data\":{\"dtModel\":{}}}");
        // This record carries both id 3 and taskId "9", and the request is expected to carry 9.
        Intent intent = new Intent().putExtra("data", "{\"bussId\":\"BD-1\",\"id\":3,\"taskId\":\"9\"}")
                .putExtra("type", 2);
        SupplementApproveActivity activity =
                Robolectric.buildActivity(SupplementApproveActivity.class, intent).setup().get();

        JSONObject ask = json(awaitRequest(api, "/flow/pub/getflowdetail").body);
        assertEquals(9, ask.getInt("id"));
        assertEquals(2, ask.getInt("searchFlag"));
        // The bar's visibility is checked before the test waits for the screen to close.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        await("closed", activity::isFinishing);
        assertTrue(ShadowToast.showedToast("数据异常"));
    }

    @Test
    public void aRecordWithoutARelatedApplicationStillShowsItsFlow() throws Exception {
        // A node list together with showHistory true is what the record heading is checked
        // against; the content is a single row with component 100.
        api.answer("/flow/pub/getflowdetail", "{\"statusCode\":200,\"data\":{\"showHistory\":true,\"dtModel\":{"
                + "\"flowNodeHisVoList\":[{\"approveType\":2}],\"dtContentDetail\":{\"dtContent\":"
                + "\"{\\\"dtComponentList\\\":[{\\\"componentid\\\":100,\\\"data\\\":\\\"Site visit\\\"}]}\"}}}}");
        // This record has no taskId; the test checks only what is shown, not the id sent.
        Intent intent = new Intent().putExtra("data", "{\"bussId\":\"BD-1\",\"id\":3}").putExtra("type", 2);
        SupplementApproveActivity activity =
                Robolectric.buildActivity(SupplementApproveActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await("detail", () -> shows(layOut(list), "Site visit"));
        assertTrue(shows(list, "审批记录"));
    }
}
