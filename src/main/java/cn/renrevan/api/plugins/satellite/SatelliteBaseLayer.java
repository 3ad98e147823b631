/*
 * Puts a satellite raster overlay on the map and takes it off again. setLayerVisibility is the
 * main path: showing loads a style through setStyleOfSaveLayer, marks MapStyle.SATELLITE and calls
 * addMapLayer, while hiding calls removeMapLayer and switches back to the street style. The raster
 * layer and its source use fixed ids. The rasterLayer field and the layers list are shared by
 * addMapLayer, removeMapLayer, showLayer, hideLayer and setShowRoadNet. The inherited
 * isRoadVisible flag decides where the raster goes: below the layer returned by
 * RenreVanUtils.getFirstLine, or below the point-annotation layer. Most style changes run inside
 * asynchronous style callbacks, so they take effect only after a style is available.
 */
package cn.renrevan.api.plugins.satellite;

import android.util.Log;

import cn.renrevan.api.maps.MapStyle;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;
import cn.renrevan.api.plugins.base.BaseMapLayer;
import cn.renrevan.api.plugins.traffic.TrafficBaseLayer;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.LineLayer;
import cn.renrevan.api.style.layers.PropertyFactory;
import cn.renrevan.api.style.layers.RasterLayer;
import cn.renrevan.api.style.layers.SymbolLayer;
import cn.renrevan.api.style.sources.RasterSource;
import cn.renrevan.api.utils.RenreVanUtils;

import java.util.ArrayList;
import java.util.List;

public class SatelliteBaseLayer extends BaseMapLayer {

    private final String TAG = SatelliteBaseLayer.class.getSimpleName();

    String cacheStyleUrl;

    /**
     * The source and the raster layer are always added and looked up under these two ids, so a
     * style holds at most one satellite source and one satellite layer from this class.
     */
    public static final String STILL_SOURCE_ID = "still_source_id";
    public static final String STILL_LAYER_ID = "still_layer_id";

    public static final String STILL_ROAD_NET_LAYER_ID = "still_road_net_layer_id";

    public static String RAILWAY_LAYER_GROUD_ID = "";

    private String mSourceUrl = "aegis://styles/aegis/Satellite512";

    /**
     * Holds only the raster layer, and only while addMapLayer has added it; showLayer and
     * hideLayer act on this list alone, so they do nothing while it is empty.
     */
    private List<Layer> layers = new ArrayList<>();
    /**
     * Created by addMapLayer or, when still null, by setShowRoadNet. It is kept after removal so
     * setShowRoadNet can reuse the same object.
     */
    private RasterLayer rasterLayer;
    private RasterLayer roadNetLayer;

    public SatelliteBaseLayer(MapView mapView, RenreVan renreVan) {
        super( mapView, renreVan);
    }

    /**
     * The hide branch calls renreVan.getStyle() without a null check, so it needs a non-null
     * renreVan. It switches to the street style only when the current style URL differs from that
     * URL, so an already-loaded street style is not reloaded.
     */
    @Override
    public void setLayerVisibility(boolean isVisibility) {
        if (this.isVisible != isVisibility) {
            this.isVisible = isVisibility;
        }
        Log.d(TAG, "setLayerVisibility() cacheStyleUrl=" + cacheStyleUrl);
        if (isVisibility) {
            if (renreVan != null) {
                renreVan.setStyleOfSaveLayer("aegis://styles/aegis/StreetsRoad-App-v2", new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(Style style) {
                                // Runs only after the new style has loaded, so the raster is added
                                // to that style and not to the one being replaced.
                                renreVan.setMapStyle(MapStyle.SATELLITE);
                                addMapLayer(style);
                            }
                        });
            }
        } else {
                removeMapLayer();
                if (renreVan.getStyle() != null
                        && !renreVan.getStyle().getUrl().equals("aegis://styles/aegis/Streets-App-v2")) {
                    renreVan.setStyleOfSaveLayer("aegis://styles/aegis/Streets-App-v2", new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(Style style) {
                            renreVan.setMapStyle(MapStyle.STREET);
                        }
                    });
                }
        }
    }

    @Override
    public boolean isLayerAttached() {
        return this.isAttached;
    }

    @Override
    public void setLayerAttached(boolean isAttached) {
        if (this.isAttached != isAttached) {
            this.isAttached = isAttached;
        }
    }

    @Override
    public boolean isLayerVisible() {
        return this.isVisible;
    }

    @Override
    public void addSourceLayer() {

    }

    /**
     * Returns false for a null style as well as for a style that has no source under
     * STILL_SOURCE_ID.
     */
    @Override
    public boolean isSourceExist(Style style) {
        if (style != null && null != style.getSource(STILL_SOURCE_ID)) {
            return true;
        }
        return false;
    }

    /**
     * Same rule as isSourceExist, applied to the layer id STILL_LAYER_ID.
     */
    @Override
    public boolean isLayerExist(Style style) {
        if (style != null && null != style.getLayer(STILL_LAYER_ID)) {
            return true;
        }
        return false;
    }

    /**
     * Runs asynchronously and sets each listed layer that is not already "visible" to "visible".
     * Null entries and layers without a visibility property are skipped. An exception is printed
     * and ends the loop, so layers later in the list stay as they were.
     */
    @Override
    public void showLayer() {
        if (renreVan != null)
            renreVan.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(final Style style) {
                    try {
                        if (style == null)
                            return;

                        if (layers == null || layers.size() <= 0)
                            return;

                        for (Layer layer : layers) {
                            if (layer == null)
                                continue;

                            if (layer.getVisibility() == null)
                                continue;

                            // Layers that are already visible are left untouched, so only hidden
                            // layers get a property write.
                            if ("visible".equals(layer.getVisibility().getValue())) {
                                continue;
                            }

                            layer.setProperties(PropertyFactory.visibility("visible"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
    }

    /**
     * Mirror of showLayer: only layers whose visibility is currently "visible" are set to "none".
     * Unlike showLayer, exceptions here are not caught.
     */
    @Override
    public void hideLayer() {
        if (renreVan != null)
            renreVan.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(final Style style) {
                    if (style == null)
                        return;

                    if (layers == null || layers.size() <= 0)
                        return;
                    for (Layer layer : layers) {
                        if (layer == null)
                            continue;

                        if (layer.getVisibility() == null)
                            continue;

                        if (!"visible".equals(layer.getVisibility().getValue())) {
                            continue;
                        }

                        layer.setProperties(PropertyFactory.visibility("none"));
                    }

                }
            });
    }

    @Override
    public void removeSourceLayer() {
        removeMapLayer();
    }

    /**
     * Adds the source and layer only when STILL_SOURCE_ID is absent, so calling it again on the
     * same style does nothing. The style must be non-null. The list is cleared so it then holds
     * only the new layer.
     */
    public void addMapLayer(Style style) {

        if (style.getSource(STILL_SOURCE_ID) == null) {
            rasterLayer = new RasterLayer(STILL_LAYER_ID, STILL_SOURCE_ID);
            layers.clear();
            layers.add(rasterLayer);
            style.addSource(new RasterSource(STILL_SOURCE_ID, "aegis://aegis.Satellite512", 512));
            // With isRoadVisible true, the raster goes below the id from getFirstLine, so that
            // layer and those above it draw over the imagery; with false, it goes below the
            // point-annotation layer, so only annotations stay on top.
            if (isRoadVisible) {
                style.addLayerBelow(rasterLayer, RenreVanUtils.getFirstLine(style));
            } else {
                style.addLayerBelow(rasterLayer, "com.aegis.annotations.points");
            }
        }
    }


    /**
     * Returns early when renreVan, its style or the satellite source is missing, so a call with
     * nothing added changes nothing.
     */
    public void removeMapLayer() {
        Log.d(TAG, "removeMapLayer()");
        if (renreVan == null  || renreVan.getStyle() == null
                || renreVan.getStyle().getSource(STILL_SOURCE_ID) == null) {
            return;
        }
        // The layer is removed before the source it reads from.
        renreVan.getStyle().removeLayer(rasterLayer);
        renreVan.getStyle().removeSource(STILL_SOURCE_ID);
        // The layer is dropped from the list so showLayer and hideLayer no longer act on it;
        // rasterLayer still keeps the object.
        layers.remove(rasterLayer);
    }

    /**
     * isRoadVisible is stored even while the overlay is hidden, so the next addMapLayer places the
     * raster to match. While visible, both branches restore the source if needed, create
     * rasterLayer if null, then remove and re-add it under the new anchor, which moves an existing
     * layer. Example: showRoadNet false puts the raster under the point annotations. The layer is
     * not put back into layers here.
     */
    public void setShowRoadNet(boolean showRoadNet) {
        isRoadVisible = showRoadNet;
        Log.i(TAG, "setShowRoadNet:" + showRoadNet + " sateLayer isvisiable:" + isVisible);
        if (isVisible) {
            if (showRoadNet) {
                if (renreVan != null)
                    renreVan.getStyle(new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(Style style) {
                            Log.i(TAG, "style.removeLayer(rasterLayer)");
                            if (style.getSource(STILL_SOURCE_ID) == null) {
                                RasterSource rasterSource = new RasterSource(STILL_SOURCE_ID, "aegis://aegis.Satellite512", 512);
                                Log.i(TAG, "style.addSource(rasterSource)");
                                try {
                                    style.addSource(rasterSource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (rasterLayer == null) {
                                Log.i(TAG, "style.addLayer(rasterLayer)");
                                try {
                                    rasterLayer = new RasterLayer(STILL_LAYER_ID, STILL_SOURCE_ID);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            style.removeLayer(rasterLayer);
                            style.addLayerBelow(rasterLayer, RenreVanUtils.getFirstLine(style));
                        }
                    });
            } else {
                // Unlike the true branch, this call does not check renreVan for null first.
                renreVan.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        for (Layer layer : style.getLayers()) {
                            Log.i("333333", layer.getId());
                        }

                        if (style.getSource(STILL_SOURCE_ID) == null) {
                            RasterSource rasterSource = new RasterSource(STILL_SOURCE_ID, "aegis://aegis.Satellite512", 512);
                            Log.i(TAG, "style.addSource(rasterSource)");
                            try {
                                style.addSource(rasterSource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (rasterLayer == null) {
                            Log.i(TAG, "style.addLayer(rasterLayer)");
                            try {
                                rasterLayer = new RasterLayer(STILL_LAYER_ID, STILL_SOURCE_ID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        style.removeLayer(rasterLayer);
                        style.addLayerBelow(rasterLayer,"com.aegis.annotations.points");
                    }
                });
            }
        }
    }

    // 展示 symbol 图层及线图层（交通图层和过滤图层除外）
    private void showSymbolLayers(Style style) {
        List<Layer> layers = style.getLayers();
        for (Layer layer : layers) {
            // && binds tighter than ||, so every SymbolLayer matches, while the traffic and filter
            // exclusions apply only to LineLayer instances.
            if (layer instanceof SymbolLayer ||
                    layer instanceof LineLayer && !isTrafficLayer(layer) && !isFilterLayers(layer)) {
                layer.setProperties(PropertyFactory.visibility("visible"));
            }
        }
    }

    // 隐藏 symbol 图层及线图层（交通图层和过滤图层除外）
    private void hideSymbolLayers(Style style) {
        List<Layer> layers = style.getLayers();
        for (Layer layer : layers) {
            // Same precedence as in showSymbolLayers: every SymbolLayer is hidden, and the
            // exclusions only spare some LineLayer instances.
            if (layer instanceof SymbolLayer ||
                    layer instanceof LineLayer && !isTrafficLayer(layer) && !isFilterLayers(layer)) {
                layer.setProperties(PropertyFactory.visibility("none"));
            }
        }
    }

    private boolean isTrafficLayer(Layer layer) {
        String layerId = layer.getId();
        // Exact id match against the two TrafficBaseLayer constants; any other id, including a
        // null id, gives false.
        return TrafficBaseLayer.POWER_LINE.equals(layerId) || TrafficBaseLayer.POWER_LINE2.equals(layerId);
    }

    /**
     * 用于过滤不需要隐藏或展示的图层
     */
    private boolean isFilterLayers(Layer layer) {
        String layerId = layer.getId();
        // Exact match against two fixed annotation layer ids; a null id gives false.
        return "com.aegis.annotations.shape".equals(layerId) || "com.aegis.annotations.points".equals(layerId);
    }

    /**
     * 添加图层到指定图层下方
     */
    private void addLayerBelow(Layer layer, String belowLayerId) {
        // Adds the layer only when no layer with that id exists, so repeated calls do not
        // duplicate it. Needs renreVan and its style to be non-null.
        if (renreVan.getStyle().getLayer(layer.getId()) == null) {
            renreVan.getStyle().addLayerBelow(layer, belowLayerId);
        }
    }

}
