/*
 * Sends a recorded track to a road-matching endpoint and hands back the snapped points as Android
 * Location objects. requestGraspRoad serializes the input list with Gson and posts it
 * asynchronously through SGFastHttpClient's authenticated builder. It then parses the reply into
 * GraspRoadResult and converts its points with getLocations. Outcomes reach the caller only
 * through OnRoadCorrectListener, invoked from inside the HTTP callback.
 */
package cn.renrevan.api.services.grasproad;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.commons.geojson.Point;
import cn.renrevan.commons.http.RequestCall;
import cn.renrevan.commons.utils.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GraspRoad {
    public final String TAG = GraspRoad.class.getSimpleName();
    public Context mContext;

    public interface OnRoadCorrectListener {
        void onRoadCorrectSuccess(List<Location> locations);

        void onSmoothRoadCorrectSuccess(List<Location> locations);
        void onFailure(String error);
    }

    public GraspRoad(Context context) {
        this.mContext = context;
    }

    /**
     * Copies each reply point into a Location, reading y as latitude and x as longitude; returns
     * null, not an empty list, when points is null or empty, and that null is passed on to
     * onRoadCorrectSuccess.
     */
    private List<Location> getLocations(List<GraspRoadResult.GraspRoadData.GraspRoadDataInfo> points) {
        List<Location> locations = null;

        if (points != null && points.size() > 0) {
            locations = new ArrayList<Location>();
            Location location;

            for (GraspRoadResult.GraspRoadData.GraspRoadDataInfo tf : points) {
                // Location requires a provider name; the same fixed label is used for every point,
                // and no time, speed or accuracy is set.
                location = new Location("dummyprovider");
                location.setLatitude(tf.getY());
                location.setLongitude(tf.getX());

                locations.add(location);
            }

        }

        return locations;
    }

    /**
     * Same conversion for geojson Points, using their latitude() and longitude(), with the same
     * null result for null or empty input.
     */
    private List<Location> switchPoinsToLocations(List<Point> points) {
        List<Location> locations = null;
        if (points != null && points.size() > 0) {
            locations = new ArrayList<>();
            Location location;

            for (Point tf : points) {
                location = new Location("dummyprovider");
                location.setLatitude(tf.latitude());
                location.setLongitude(tf.longitude());

                locations.add(location);
            }
        }

        return locations;
    }

    public void requestGraspRoad(ArrayList<GraspRoadLocation> listLocations, final OnRoadCorrectListener callback) {
        // A null or empty list sends no request and never invokes the callback.
        if (listLocations != null && listLocations.size() > 0) {
            // Gson writes the GraspRoadLocation fields under their own names x, y, sp, ag and tm,
            // so those are the JSON keys the endpoint receives.
            String jsonData = new Gson().toJson(listLocations);

            SGFastHttpClient.postAuth(mContext)
                    .addPath("/rest/v1/grasproad/driving")
                    .jsonParams(jsonData)
                    .build()
                    .executeAsync(new RequestCall.HttpCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG, "onFailure()");
                            if (callback != null) {
                                // Transport failures report the IOException's toString, which
                                // includes its class name.
                                callback.onFailure(e.toString());
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response, String body) throws IOException {

                            Log.d(TAG, "onResponse()");

                            // An empty body ends the request with no callback at all.
                            if (!TextUtils.isEmpty(body)) {

                                Gson gson = new Gson();
                                GraspRoadResult result = null;
                                
                                    
                                try {
                                    result = gson.fromJson(body,GraspRoadResult.class);
                                } catch (JsonParseException e) {
                                    if (callback != null) {
                                        callback.onFailure(e.toString());
                                    }
                                    // Returning here means a malformed body produces exactly one
                                    // onFailure.
                                    return;
                                }
                                
                                   // A missing data object is treated as a service error; the
                                   // fixed prefix is followed by errmsg, which prints as "null" if
                                   // the reply had none.
                                   if(result.getData()!=null){
                                        List<GraspRoadResult.GraspRoadData.GraspRoadDataInfo> points = result.getData().getPoints();

                                        List<Location> locations = getLocations(points);
                                        
                                        if (callback != null) {
                                            callback.onRoadCorrectSuccess(locations);
                                          
                                        }
                                    }else{
                                        if (callback != null) {
                                            callback.onFailure("服务请求失败 " + result.getErrmsg());
                                        }
                                   }
                              
                            }
                        }
                    });
        }

    }

}
