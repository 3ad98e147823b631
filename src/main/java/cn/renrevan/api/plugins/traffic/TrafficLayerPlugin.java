/*
 * Controls a traffic-flow overlay made of a day layer and a dark layer. isLayerVisiable records
 * the on/off request and mTrafficMode chooses which layer shows. setTrafficMode switches layers
 * only while the overlay is on. As a map listener, it flags both layers as detached when a map
 * starts loading. After a style finishes loading, it shows or hides the day layer's white shade to
 * suit the style.
 */
package cn.renrevan.api.plugins.traffic;

import android.util.Log;

import cn.renrevan.api.maps.MapStyle;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.plugins.base.IMapPlugin;

public final class TrafficLayerPlugin implements IMapPlugin, MapView.OnWillStartLoadingMapListener, MapView.OnDidFinishLoadingStyleListener {

    private static final String TAG = TrafficLayerPlugin.class.getSimpleName();

    /**
     * Mode values handled by setTrafficMode. Any other int is stored but changes no layer.
     */
    public static final int TRAFFIC_MODE_DAY = 1;
    public static final int TRAFFIC_MODE_NIGHT = 2;
    public static final int TRAFFIC_MODE_SATELLITE = 3;
    /**
     * Set only by setLayerVisibility, and read when a mode changes or a style finishes loading.
     */
    private boolean isLayerVisiable = false;
    private final TrafficMapLayer trafficLayer;
    private RenreVan mRenreVan;
    private final TrafficDarkMapLayer trafficDarkMapLayer;
    private int mTrafficMode = TRAFFIC_MODE_DAY;


    public TrafficLayerPlugin(MapView mapView, RenreVan renreVan) {
        trafficLayer = new TrafficMapLayer(mapView, renreVan);
        mRenreVan = renreVan;
        trafficDarkMapLayer = new TrafficDarkMapLayer(mapView, renreVan);
        mapView.addOnWillStartLoadingMapListener(this);
        mapView.addOnDidFinishLoadingStyleListener(this);
    }



    public boolean isVisibility() {
        return isLayerVisiable;
    }

    /**
     * Turning the overlay off hides both layers. Turning it on shows the day layer in day mode and
     * changes nothing in night mode.
     */
    public void setLayerVisibility(boolean visibility) {
        Log.i(TAG, "setLayerVisibility:" + visibility);
        isLayerVisiable = visibility;
        if (visibility) {
            switch (getTrafficMode()) {
                case TRAFFIC_MODE_DAY: {
                    setDayLayerVisibility(true);
                }
                break;
                case TRAFFIC_MODE_NIGHT: {
                    //夜间模式此处不切换图层
                }
                break;
                case TRAFFIC_MODE_SATELLITE: {
                    // In satellite mode this recursive call resets the flag to false and hides
                    // both layers, so a request to show the overlay leaves it off.
                    setLayerVisibility(false);
                }
                break;
                default:
                    break;
            }

        } else {
            if (trafficLayer != null) {
                Log.i(TAG, "trafficLayer setLayerVisibility");
                trafficLayer.setLayerVisibility(visibility);
            }
            if (trafficDarkMapLayer != null) {
                Log.i(TAG, "trafficDarkMapLayer setLayerVisibility");
                trafficDarkMapLayer.setLayerVisibility(visibility);
            }

        }
    }

    public void setDayLayerVisibility(boolean visibility) {
        if (trafficLayer != null) {
            trafficLayer.setLayerVisibility(visibility);
        }
    }

    public void setDarkLayerVisibility(boolean visibility) {
        if (trafficDarkMapLayer != null) {
            trafficDarkMapLayer.setLayerVisibility(visibility);
        }
    }


    public int getTrafficMode() {
        return mTrafficMode;
    }

    /**
     * The mode is stored even while the overlay is off, but a later setLayerVisibility(true) shows
     * a layer only in day mode. In night mode the dark layer appears only when setTrafficMode is
     * called while the overlay is on.
     */
    public void setTrafficMode(int trafficMode) {
        mTrafficMode = trafficMode;
        if (isLayerVisiable) {
            switch (mTrafficMode) {
                case TRAFFIC_MODE_DAY: {
                    setDayLayerVisibility(true);
                    setDarkLayerVisibility(false);
                }
                break;
                case TRAFFIC_MODE_NIGHT: {
                    setDarkLayerVisibility(true);
                    setDayLayerVisibility(false);
                }
                break;
                case TRAFFIC_MODE_SATELLITE: {
                    //卫星图不显示交通状态
                    setDarkLayerVisibility(false);
                    setDayLayerVisibility(false);
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onWillStartLoadingMap() {
        // A new map load starts, so both layers are flagged as not attached before the new style
        // arrives.
        trafficLayer.setLayerAttached(false);
        trafficDarkMapLayer.setLayerAttached(false);
    }

    @Override
    public void onDidFinishLoadingStyle() {
        try {
            //底图切换时交通蒙版的处理
            if (isLayerVisiable && mRenreVan != null) {
                // The white shade is shown for every style except SATELLITE and NAVI_NIGHT. This
                // happens only while the overlay is on; otherwise the shade is left as it is.
                if (mRenreVan.getMapStyle() != MapStyle.SATELLITE && mRenreVan.getMapStyle() != MapStyle.NAVI_NIGHT) {
                    trafficLayer.showWhiteShade();
                } else {
                    trafficLayer.hideWhiteShade();
                }
            }
        } catch (Exception e) {
            // Any failure while checking the style or changing the shade is logged and does not
            // reach the map's loading callback.
            e.printStackTrace();
        }
    }

}
