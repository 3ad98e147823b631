/*
 * Tests GraspRoad, which sends a GPS track and gets back points snapped onto roads, through
 * ApiStandIn, and the reply model used for such replies. requestGraspRoad posts the track and
 * reports through OnRoadCorrectListener. The first test checks that the reply's points come back
 * as Location objects and that the request body carries the input coordinates. The second checks
 * that an HTML error page ends in onFailure. The last test parses a reply with Gson directly into
 * Result.GraspRoadResult, with no network call.
 */
package cn.renrevan.api.services.grasproad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import cn.renrevan.commons.Constants;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GraspRoadTest {

    @Test
    public void sendsTheTrackAndReturnsThePointsOnTheRoad() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.host();
            // Reply points use x for longitude and y for latitude. The second point, (116.41,
            // 39.91), is read back below as latitude 39.91.
            api.answer("/rest/v1/grasproad/driving", "{\"data\":{\"distance\":12.5,\"points\":[{\"x\":116.40,\"y\":39.90},{\"x\":116.41,\"y\":39.91}]}}");
            GraspRoadLocation fix = new GraspRoadLocation();
            // The input coordinates carry four decimals that differ from the reply's points.
            // Finding "116.4001" in the sent body therefore shows that the input track was posted.
            fix.x = 116.4001;
            fix.y = 39.9001;
            ArrayList<GraspRoadLocation> track = new ArrayList<>();
            track.add(fix);
            final CountDownLatch done = new CountDownLatch(1);
            // onFailure only counts down, so on failure this list stays empty and get(0) below
            // throws.
            final List<List<Location>> got = new ArrayList<>();
            new GraspRoad(RuntimeEnvironment.getApplication()).requestGraspRoad(track, new GraspRoad.OnRoadCorrectListener() {
                @Override
                public void onRoadCorrectSuccess(List<Location> locations) {
                    got.add(locations);
                    done.countDown();
                }

                @Override
                public void onSmoothRoadCorrectSuccess(List<Location> locations) {
                }

                @Override
                public void onFailure(String error) {
                    done.countDown();
                }
            });
            assertTrue(done.await(5, TimeUnit.SECONDS));
            // Two reply points give two Locations. The distance field of the reply is not checked
            // in this test.
            assertEquals(2, got.get(0).size());
            assertEquals(39.91, got.get(0).get(1).getLatitude(), 1e-9);
            String sent = api.requests("/rest/v1/grasproad/driving").get(0).body;
            assertTrue(sent, sent.contains("116.4001"));
        }
    }

    @Test
    public void anErrorPageIsReportedAsAFailure() throws Exception {
        try (ApiStandIn api = ApiStandIn.start()) {
            Constants.SEARCH_BASE_API_URL = api.host();
            // A 502 status with an HTML body cannot be read as the JSON reply.
            api.answer("/rest/v1/grasproad/driving", 502, "<html>Bad Gateway</html>");
            // The fix keeps its default coordinates, since only the failure path is checked here.
            GraspRoadLocation fix = new GraspRoadLocation();
            ArrayList<GraspRoadLocation> track = new ArrayList<>();
            track.add(fix);
            final CountDownLatch done = new CountDownLatch(1);
            new GraspRoad(RuntimeEnvironment.getApplication()).requestGraspRoad(track, new GraspRoad.OnRoadCorrectListener() {
                @Override
                public void onRoadCorrectSuccess(List<Location> locations) {
                }

                @Override
                public void onSmoothRoadCorrectSuccess(List<Location> locations) {
                }

                @Override
                public void onFailure(String error) {
                    // Only onFailure releases the latch, so a success callback for this reply
                    // would make the await time out.
                    done.countDown();
                }
            });
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void theParallelReplyModelReadsAFractionalDistance() {
        // The fully qualified name selects the GraspRoadResult nested in this package's Result
        // class.
        cn.renrevan.api.services.grasproad.Result.GraspRoadResult result = new Gson().fromJson(
                "{\"errcode\":0,\"data\":{\"distance\":12.5,\"points\":[{\"x\":116.40,\"y\":39.90}]}}",
                cn.renrevan.api.services.grasproad.Result.GraspRoadResult.class);
        // Checks that the distance keeps its fraction, 12.5 rather than 12.
        assertEquals(12.5, result.getData().getDistance(), 1e-9);
    }
}
