/*
 * Wraps a TerrainBaseLayer as a map plugin. In its constructor it registers for the MapView's
 * map-loading and style-loaded events, and it forwards visibility and removal calls to the layer.
 * It keeps its own last-requested visibility flag. onWillStartLoadingMap marks the layer detached,
 * and onDidFinishLoadingStyle does nothing.
 */
package cn.renrevan.api.plugins.terrain;

import android.util.Log;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.plugins.base.IMapPlugin;

public final class TerrainLayerPlugin implements IMapPlugin, MapView.OnWillStartLoadingMapListener, MapView.OnDidFinishLoadingStyleListener {

    private static final String TAG = "TerrainLayerPlugin";

    /**
     * Changed only by setLayerVisibility; removeMapLayer does not reset it.
     */
    private boolean isLayerVisiable = false;

    private final TerrainBaseLayer terrainBaseLayer;


    /**
     * 地形图层插件
     */
    public TerrainLayerPlugin(MapView mapView, RenreVan renreVan) {
        terrainBaseLayer = new TerrainBaseLayer(mapView, renreVan);
        mapView.addOnWillStartLoadingMapListener(this);
        mapView.addOnDidFinishLoadingStyleListener(this);
    }

    public void setLayerVisibility(boolean isShow) {
        this.isLayerVisiable = isShow;
        if (terrainBaseLayer != null) {
            terrainBaseLayer.setLayerVisibility(isShow);
        }
    }

    public boolean isVisibility() {
        return this.isLayerVisiable;
    }

    @Override
    public void onWillStartLoadingMap() {
        terrainBaseLayer.setLayerAttached(false);
    }

    @Override
    public void onDidFinishLoadingStyle() {
    }

    public void removeMapLayer(){
        Log.d(TAG, "removeMapLayer()");
        // Uses the layer's no-argument overload; neither visibility flag changes, so isVisibility
        // can still return true afterwards.
        terrainBaseLayer.removeMapLayer();
    }


}
