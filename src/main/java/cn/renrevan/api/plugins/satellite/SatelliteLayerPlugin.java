/*
 * Wraps a SatelliteBaseLayer as a map plugin. It builds the layer in the constructor and registers
 * itself for the MapView's map-loading and style-loaded events. Public calls forward to the layer.
 * Its own visibility flag records the last requested state, separate from the layer's flag.
 */
package cn.renrevan.api.plugins.satellite;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.plugins.base.IMapPlugin;

public final class SatelliteLayerPlugin implements IMapPlugin, MapView.OnWillStartLoadingMapListener, MapView.OnDidFinishLoadingStyleListener {

    private static final String TAG = "SatelliteLayerPlugin";

    /**
     * Set only by setLayerVisibility; removeSateLayers leaves it alone, so isVisibility can still
     * return true after removal.
     */
    private boolean isLayerVisiable = false;

    private final SatelliteBaseLayer satelliteBaseLayer;


    /**
     * 卫星图层插件
     */
    public SatelliteLayerPlugin(MapView mapView, RenreVan renreVan) {
        satelliteBaseLayer = new SatelliteBaseLayer(mapView, renreVan);
        mapView.addOnWillStartLoadingMapListener(this);
        mapView.addOnDidFinishLoadingStyleListener(this);
    }

    public void setLayerVisibility(boolean isShow) {
        this.isLayerVisiable = isShow;
        if (satelliteBaseLayer != null) {
            satelliteBaseLayer.setLayerVisibility(isShow);
        }
    }

    /**
     * 是否显示路网
     */
    public void setShowRoadNet(boolean showRoad){
        if (satelliteBaseLayer != null){
            satelliteBaseLayer.setShowRoadNet(showRoad);
        }
    }

    /**
     * 移除所有相关图层
     */
    public void removeSateLayers(){
        if (satelliteBaseLayer != null){
            // Removes the raster layer and its source only; the map style and both visibility
            // flags stay as they were.
            satelliteBaseLayer.removeMapLayer();
        }
    }


    public boolean isVisibility() {
        return this.isLayerVisiable;
    }

    @Override
    public void onWillStartLoadingMap() {
        // Before a new map starts loading, the layer is marked as not attached.
        satelliteBaseLayer.setLayerAttached(false);
    }

    @Override
    public void onDidFinishLoadingStyle() {
        if (satelliteBaseLayer.isLayerVisible()) {
            satelliteBaseLayer.isLayerAttached();
        }
    }


}
