/*
 * Adds a hill-shade overlay to the map and removes it again. On show, it caches the current style
 * URL, loads a style through setStyleOfSaveLayer, marks MapStyle.TERRAIN and calls
 * renreVan.attachToStyle under the key "hill_shape", anchored below the first line layer. On hide,
 * it detaches that key and switches to the street style. The attach callback fills the layers
 * list, which showLayer and hideLayer then toggle. cacheStyleUrl links the two paths, because
 * hiding does anything only once a show has stored a non-empty URL.
 */
package cn.renrevan.api.plugins.terrain;

import android.util.Log;

import cn.renrevan.api.maps.MapStyle;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;
import cn.renrevan.api.plugins.base.BaseMapLayer;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.PropertyFactory;
import cn.renrevan.api.utils.RenreVanUtils;
import cn.renrevan.commons.Constants;
import cn.renrevan.commons.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TerrainBaseLayer extends BaseMapLayer {

    private final String TAG = TerrainBaseLayer.class.getSimpleName();

    String cacheStyleUrl;

    public static String RAILWAY_LAYER_GROUD_ID = "";

    private String mSourceUrl = "aegis://styles/aegis/Satellite512";

    /**
     * Replaced by the attach callback; until that callback runs, showLayer and hideLayer find an
     * empty list and do nothing.
     */
    private List<Layer> layers = new ArrayList<>();


    public TerrainBaseLayer(MapView mapView, RenreVan renreVan) {
        super( mapView, renreVan);
    }

    /**
     * The show path calls renreVan.getStyle before any null check, so renreVan must be non-null.
     * Show nests two callbacks: the old style's URL is cached first, then the hill shade is
     * attached once the new style has loaded. cacheStyleUrl is never cleared, so after one show
     * every later hide runs the removal path.
     */
    @Override
    public void setLayerVisibility(boolean isVisibility) {
        if (this.isVisible != isVisibility) {
            this.isVisible = isVisibility;
        }
        Log.d(TAG, "setLayerVisibility() cacheStyleUrl=" + cacheStyleUrl);
        if (isVisibility) {
            renreVan.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    if (renreVan != null) {
                        // Only whether this URL is empty is checked later, by the hide path.
                        cacheStyleUrl = style.getUrl();
                    }
                    Log.i(TAG,style.getUrl());
                    renreVan.setStyleOfSaveLayer("aegis://styles/aegis/StreetsRoad-App-v2", new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(Style style) {
                            renreVan.setMapStyle(MapStyle.TERRAIN);
                            // The freshly loaded style is passed in, so the anchor layer id is
                            // taken from it.
                            addHillShadeLayer(style);
                        }
                    });
                }
            });

        } else {
            // If the overlay was never shown, cacheStyleUrl is empty and hiding changes nothing.
            if (!TextUtils.isEmpty(cacheStyleUrl)) {
                renreVan.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        Log.i(TAG,style.getUrl());
                        // The hill shade is detached before the style switch starts.
                        removeMapLayer(style);
                        renreVan.setStyleOfSaveLayer("aegis://styles/aegis/Streets-App-v2", new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(Style style) {
                                renreVan.setMapStyle(MapStyle.STREET);
                            }
                        });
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
     * Returns false whatever style is passed in, so callers always see the source as absent.
     */
    @Override
    public boolean isSourceExist(Style style) {
        return false;
    }

    /**
     * Returns false for every style, like isSourceExist.
     */
    @Override
    public boolean isLayerExist(Style style) {
        return false;
    }

    /**
     * Same rules as the satellite layer's showLayer, but the list here is whatever the last
     * successful attach returned.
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
     * Hides only the attached layers that are currently "visible"; exceptions are not caught here.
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

    }


    /**
     * The given style must be non-null. "hill_shape" is detached from it at once, and again from
     * the style that getStyle delivers when renreVan is present.
     */
    public void removeMapLayer(Style style) {
        Log.d(TAG, "removeMapLayer()");
        style.detachFromStyle("hill_shape");
        if (renreVan == null) {
            return;
        }
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                style.detachFromStyle("hill_shape");
            }
        });
    }

    /**
     * Detaches only through the asynchronous getStyle callback. Without renreVan it does nothing.
     */
    public void removeMapLayer(){
        Log.d(TAG, "removeMapLayer()");
        if (renreVan != null) {
            renreVan.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    style.detachFromStyle("hill_shape");
                }
            });
        }
    }

    /**
     * 添加图层到指定图层下方
     */
    private void addLayerBelow(Layer layer, String belowLayerId) {
        // Adds the layer only when its id is not yet in the style; both renreVan and its style
        // must be non-null.
        if (renreVan.getStyle().getLayer(layer.getId()) == null) {
            renreVan.getStyle().addLayerBelow(layer, belowLayerId);
        }
    }


    /**
     * The anchor comes from RenreVanUtils.getFirstLine on the new style, so the hill shade sits
     * below that layer.
     */
    private void addHillShadeLayer(Style style) {
        String before = RenreVanUtils.getFirstLine(style);
        renreVan.attachToStyle("hill_shape", "aegis://styles/aegis/HillShade", before, Constants.getApiBaseUrl(), new RenreVan.OnAttachedStyleCallback() {
            @Override
            public void onAttachedStyleLoaded(List<Layer> layers) {
                // Replaces the list reference instead of merging, so only the most recent attach's
                // layers are toggled.
                TerrainBaseLayer.this.layers = layers;
            }

            @Override
            public void onResourceError(String resourceErrorMessage) {

            }
        });


    }
}
