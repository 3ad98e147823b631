/*
 * Handles taps on the traffic-event map layer. onMapClick finds the first point feature under the
 * tap, reports its ids to an optional listener and, when popups are enabled, requests the event
 * detail over HTTP and shows it as a marker view at the tap. The tap position is kept in
 * currentLatLng so the asynchronous response knows where to anchor the popup. markerView holds the
 * popup on screen, so a delayed re-layout can tell whether a later tap replaced it. Layer add,
 * remove, show and hide calls go to the owned TrafficEventLayer.
 */
package cn.renrevan.api.plugins.traffic;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.annotations.MarkerView;
import cn.renrevan.api.annotations.MarkerViewManager;
import cn.renrevan.api.geometry.LatLng;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.commons.geojson.Feature;
import cn.renrevan.commons.geojson.Point;
import cn.renrevan.commons.http.RequestCall;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class TrafficEventManager implements RenreVan.OnMapClickListener {
    public static String TRAFFIC_EVENT_URL = RenreVanManager.getApiBaseUrl();
    private String TAG = TrafficEventManager.class.getSimpleName();
    private MapView mapView;
    private RenreVan renreVan;
    private Context context;
    private TrafficEventLayer trafficEventLayer;
    private OnTrafficEventClickListener onTrafficEventClickListener;
    private MarkerViewManager markerViewManager;
    private LatLng currentLatLng;
    /**
     * The popup currently added to the map. It is cleared on every tap and compared by identity in
     * the delayed runnable of addMarkerView.
     */
    MarkerView markerView;
    private boolean isTrafficEventPopupEnable = true;

    public TrafficEventManager(MapView mapView, RenreVan renreVan, Context context) {
        this.mapView = mapView;
        this.renreVan = renreVan;
        this.context = context;
        trafficEventLayer = new TrafficEventLayer(mapView, renreVan, context);
        if (markerViewManager == null)
            markerViewManager = new MarkerViewManager(mapView, renreVan);
        // Registering here makes onMapClick run for every tap on this map for as long as the
        // manager is registered.
        renreVan.addOnMapClickListener(this);
    }

    /**
     * 交通事件弹窗开关
     */
    public void setTrafficEventPopupEnable(boolean trafficEventPopupEnable) {
        isTrafficEventPopupEnable = trafficEventPopupEnable;
    }

    /**
     * 获取交通事件弹窗开关
     */
    public boolean getTrafficEventPopupEnable() {
        return isTrafficEventPopupEnable;
    }

    public TrafficEventLayer getTrafficEventLayer() {
        return trafficEventLayer;
    }


    private void requestEventDetail(String id) {

        SGFastHttpClient.get(context)
                .addPath("/event/v1/detail")
                .addParams("eventid", id)
                .addParams("local", true)
                .build().executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onResponse(Call call, Response response, String resultString) throws IOException {
                // The response uses currentLatLng as it is when the response arrives, which is the
                // most recent tap, not necessarily the tap that sent this request.
                if (currentLatLng != null) {
                    try {
                        JSONObject result = new JSONObject(resultString);
                        // A body without a resultValue object, or without lastupdate or head,
                        // throws JSONException, which is caught below, so no popup appears.
                        JSONObject resultValue = result.getJSONObject("resultValue");

                        String lastupdate = resultValue.getString("lastupdate");
                        String eventTime = stampToDate(lastupdate);
                        String eventTitle = resultValue.getString("head").replaceAll("\n", "");
                        String eventAddress;
                        if (resultValue.has("address"))
                            eventAddress = resultValue.getString("address");
                        else {
                            // Placeholder text used when the detail has no address field.
                            eventAddress = "暂无";
                        }
                        addMarkerView(currentLatLng, eventTime, eventTitle, eventAddress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "error:" + e.getMessage());
                e.printStackTrace();

            }
        });

    }

    /**
     * Converts a numeric epoch string to "yyyy-MM-dd HH:mm" in the default time zone. A 10-digit
     * value is treated as seconds and gets "000" appended to become milliseconds; any other length
     * is used as milliseconds. Non-numeric text throws NumberFormatException.
     */
    public static String stampToDate(String s) {
        String res;
        if (s.length() == 10) {
            s = s + "000";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lt = new Long(s);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }


    public void addLayer() {
        if (trafficEventLayer != null) {
            trafficEventLayer.addSourceLayer();
        }

    }

    public void removeLayer() {
        if (trafficEventLayer != null) {
            trafficEventLayer.removeSourceLayer();
        }
    }

    public void showLayer() {
        if (trafficEventLayer != null) {
            trafficEventLayer.showLayer();
        }

    }

    public void hideLayer() {
        if (trafficEventLayer != null) {
            trafficEventLayer.hideLayer();
        }
    }

    public void setOnTrafficEventClickListener(OnTrafficEventClickListener trafficEventClickListener) {
        this.onTrafficEventClickListener = trafficEventClickListener;
    }

    @Override
    public boolean onMapClick(LatLng point) {
        // queryRenderedFeatures takes a screen point, so the tapped coordinate is projected first,
        // and the query is limited to the traffic-event layer.
        PointF targetPoint = renreVan.getProjection().toScreenLocation(point);
        List<Feature> features = renreVan.queryRenderedFeatures(targetPoint, TrafficEventLayer.TRAFFIC_EVENT_LAYER_ID);
        // Any open popup is removed on every tap, even when nothing is hit.
        if (markerViewManager != null)
            markerViewManager.removeAllMarkerViews();
        markerView = null;
        if (null == features) {
            return false;
        }
        // 只处理第一个点要素
        for (Feature feature : features) {
            // Features that are not points are skipped, so the loop stops at the first point
            // feature.
            if (feature.geometry() instanceof Point) {
                String id = feature.getStringProperty("eventId");
                // The popup is anchored at the tapped coordinate, not at the feature's own
                // geometry.
                this.currentLatLng = point;
                if (isTrafficEventPopupEnable)
                    requestEventDetail(id);
                // Failures while reading the numeric properties are caught and logged. A feature
                // missing them skips only the listener callback; the detail request has already
                // been sent.
                try {
                    if (onTrafficEventClickListener != null) {
                        long eventId = feature.getNumberProperty("eventId").longValue();
                        int eventType = feature.getNumberProperty("eventType").intValue();
                        int reliability = feature.getNumberProperty("reliability").intValue();
                        onTrafficEventClickListener.onTrafficEventClick(eventId, eventType, reliability);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // Always returns false, whether or not an event was hit.
        return false;
    }

    /**
     * Shows the popup in two phases. It is first added invisible, and after 500 ms it is measured
     * again and replaced by a visible marker offset so that it sits centred above the point with a
     * 10 px gap. For example, w2=200 and h2=80 give a left offset of -100 and a top offset of -90.
     */
    private void addMarkerView(LatLng latLng, String eventTime, String title, String eventAddress) {
        markerViewManager.removeAllMarkerViews();
        final MarkerTrafficEventView tipView = new MarkerTrafficEventView(context);

        tipView.setEventTime(eventTime);
        tipView.setEventType(title);
        tipView.setEventAddress(eventAddress);
        // measure(0, 0) passes unspecified specs, which yields the view's natural size before it
        // is attached.
        tipView.measure(0, 0);
        int h = tipView.getMeasuredHeight();
        int w = tipView.getMeasuredWidth();
        tipView.setVisibility(View.INVISIBLE);
        Log.d("2222", "addPopup w two=" + w + " h=" + h);
        final MarkerView hiddenMarker = new MarkerView(latLng, tipView);
        markerView = hiddenMarker;
        markerViewManager.addMarker(markerView);

        tipView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tap or a newer popup during the delay changes markerView, and this stale
                // runnable then does nothing.
                if (markerView != hiddenMarker) return;
                tipView.measure(0, 0);
                int h2 = tipView.getMeasuredHeight();
                int w2 = tipView.getMeasuredWidth();
                tipView.setVisibility(View.VISIBLE);
                markerViewManager.removeMarker(markerView);

                // The same tipView is wrapped in a new MarkerView so the offsets apply, instead of
                // changing the marker already added.
                markerView = new MarkerView(latLng, tipView);
                markerView.setLeftOffsetPixels(-w2 / 2);
                markerView.setTopOffsetPixels(-h2 - 10);
                markerViewManager.addMarker(markerView);

                Log.d("2222", "addPopup3 w two=" + w2 + " h=" + h2);

            }
        }, 500);

    }

    /**
     * 发起网络请求获取交通事件信息
     *
     * @param id       // 事件ID
     */
    public void requestEventDetail(String id, RequestCall.HttpCallback httpCallback) {

        // Sends the same detail request but hands the result to the caller's callback, without
        // showing any popup.
        SGFastHttpClient.get(context)
                .addPath("/event/v1/detail")
                .addParams("eventid", id)
                .addParams("local", true)
                .build().executeAsync(httpCallback);

    }

    /**
     * 交通事件点击事件回调
     */
    public interface OnTrafficEventClickListener {

        /**
         * The values are read from the clicked feature's eventId, eventType and reliability
         * properties.
         */
        void onTrafficEventClick(long eventId, int eventType, int reliability);
    }
}
