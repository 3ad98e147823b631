/*
 * Manages the real-time traffic overlay: one vector tile source plus up to four line layers, each
 * inserted below the style's last line layer. addSourceLayer creates the source at once and then
 * adds power-line and power-line2 inside a style-loaded callback. After that,
 * checkWhiteShadeLayers adds or removes the white shade layers power-line3 and power-line4,
 * depending on whether a layer with id still_layer_id exists. showLayer and hideLayer switch the
 * visibility of whichever of the four layers exist, and removeMapLayer deletes them and the
 * source. The inherited isAttached and isVisible flags track state, and subclasses supply the
 * layer id that isLayerExist checks.
 */
package cn.renrevan.api.plugins.traffic;

import android.util.Log;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;
import cn.renrevan.api.plugins.base.BaseMapLayer;
import cn.renrevan.api.style.expressions.Expression;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.LineLayer;
import cn.renrevan.api.style.layers.PropertyFactory;
import cn.renrevan.api.style.sources.TileSet;
import cn.renrevan.api.style.sources.VectorSource;
import cn.renrevan.api.utils.RenreVanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拥堵页面图层类
 */
public abstract class TrafficBaseLayer extends BaseMapLayer {
    private static final String TAG = TrafficBaseLayer.class.getSimpleName();
    public static final int TRAFFIC_MODE_DAY = 0x01;        //实时交通白天模式

    public static final int TRAFFIC_MODE_NIGHT = 0x02;      //实时交通夜间模式

    public static final int TRAFFIC_MODE_SATELLITE = 0x03;  //实时交通卫星模式

    private String mSourceUrl = null;
    /**
     * Id of the vector source that all four line layers read from; isSourceExist and
     * removeMapLayer look it up.
     */
    private String TRAFFIC_SOURCE_ID = "sg_map_sdk_traffic_source";
    /**
     * Built once when the class is initialized, so it uses whatever RenreVanManager.getApiBaseUrl
     * returns at that moment; {z}/{x}/{y} are filled in for each tile request.
     */
    private static String TRAFFIC_TILE_URL = RenreVanManager.getApiBaseUrl() + "/v2/aegis.Traffic-v2/{z}/{x}/{y}.sg";
    private static String TRAFFIC_TILE_VERSION = "v1.0";
    /**
     * Names of source layers inside the traffic tiles: power-line2 and power-line3 read
     * Traffic_Merge, while power-line and power-line4 read Traffic.
     */
    private static String TRAFFIC_MERGE = "Traffic_Merge";
    private static String TRAFFIC = "Traffic";
    public static String POWER_LINE2 = "power-line2";
    public static String POWER_LINE = "power-line";
    private static String POWER_LINE3 = "power-line3";
    private static String POWER_LINE4 = "power-line4";
    /**
     * Anchor layer id, overwritten in each addMapLayer callback and reused by addWhiteShade;
     * because it is static, every instance shares the last value found.
     */
    private static String BELOW_LAYER = "";

    /**
     * Cleared at the start of addMapLayer and appended to by each add…Layer method as it creates a
     * layer.
     */
    private List<Layer> layers = new ArrayList<>();

    private int mTrafficMode = TRAFFIC_MODE_DAY;
    public TrafficBaseLayer(MapView mapView, RenreVan renreVan) {
        super(mapView, renreVan);
    }

    /**
     * Showing first adds the source and layers when they are not yet attached, then makes them
     * visible. Hiding only switches visibility, leaving the source and layers in the style.
     */
    @Override
    public void setLayerVisibility(boolean visible) {
        if (isVisible != visible) {
            isVisible = visible;
        }
        if (visible) {
            if (!isAttached) {
                addSourceLayer();
            }
            showLayer();
        } else {
            hideLayer();
        }
    }

    /**
     * 图层是否添加标志位
     *
     * @return
     */
    @Override
    public boolean isLayerAttached() {
        return isAttached;
    }

    /**
     * 图层是否显示标志位
     *
     * @return
     */
    @Override
    public boolean isLayerVisible() {
        return isVisible;
    }

    /**
     * 图层资源是否添加
     *
     * @param style
     * @return
     */
    @Override
    public boolean isSourceExist(Style style) {
        // A null style gives false; otherwise the check looks for the shared traffic source by id.
        return style != null && style.getSource(TRAFFIC_SOURCE_ID) != null;
    }

    /**
     * 图层是否添加
     *
     * @param style
     * @return
     */
    @Override
    public boolean isLayerExist(Style style) {
        // Checks the subclass-supplied id from getTrafficLayerId, not the four power-line ids.
        return style != null && style.getLayer(getTrafficLayerId()) != null;
    }

    /**
     * 实时交通路况图层名称
     *
     * @return
     */
    protected abstract String getRoadCondition();

    /**
     * 显示图层
     */
    @Override
    public void showLayer() {
        // The flag is set before the null check, so it records the request even when there is no
        // map to update.
        isVisible = true;
        if (renreVan == null) {
            return;
        }
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                if (style != null) {
                    try {
                        // The shade check runs before the layer lookup, so shade layers it adds in
                        // this pass are collected and made visible too. Any exception is printed
                        // and swallowed.
                        checkWhiteShadeLayers(style);
                        List<Layer> layers = getTrafficLayers(style);
                        if (layers != null && layers.size() > 0) {
                            Log.i(TAG, "showLayer layers:" + layers.size());
                            for (Layer layer : layers) {
                                // Only layers whose visibility value is not "visible" are changed;
                                // a layer whose visibility property is null is skipped.
                                if (layer != null && layer.getVisibility() != null
                                        && !"visible".equals(layer.getVisibility().getValue())) {
                                    layer.setProperties(
                                            PropertyFactory.visibility("visible")
                                    );
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Collects whichever of the four power-line layers exist, always in the order 1, 2, 3, 4. It
     * never returns null; for example, after removeWhiteShade it holds at most two layers.
     */
    private List<Layer> getTrafficLayers(Style style) {
        List<Layer> layers = new ArrayList<>();
        Layer layer = style.getLayer(POWER_LINE);
        Layer layer2 = style.getLayer(POWER_LINE2);
        Layer layer3 = style.getLayer(POWER_LINE3);
        Layer layer4 = style.getLayer(POWER_LINE4);
        if (layer != null) {
            layers.add(layer);
        }
        if (layer2 != null) {
            layers.add(layer2);
        }
        if (layer3 != null) {
            layers.add(layer3);
        }
        if (layer4 != null) {
            layers.add(layer4);
        }
        return layers;
    }

    /**
     * 隐藏图层
     */
    @Override
    public void hideLayer() {
        // Mirrors showLayer, but it leaves the shade layers alone and has no try/catch; only
        // layers currently "visible" are set to "none".
        isVisible = false;
        if (renreVan == null) {
            return;
        }
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                if (style != null) {
                    List<Layer> layers = getTrafficLayers(style);
                    if (layers != null && layers.size() > 0) {
                        Log.i(TAG, "hideLayers layers:" + layers.size());
                        for (Layer layer : layers) {
                            if (layer != null && layer.getVisibility() != null
                                    && "visible".equals(layer.getVisibility().getValue())) {
                                layer.setProperties(
                                        PropertyFactory.visibility("none")
                                );
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加图层及资源
     */
    @Override
    public void addSourceLayer() {
        addMapLayer();
    }

    /**
     * 移除图层及资源
     */
    @Override
    public void removeSourceLayer() {
        removeMapLayer();
    }

    /**
     * 添加地图图层
     */
    public void addMapLayer() {
        addMapLayer(mSourceUrl);
    }

    private void addMapLayer(String url) {
        // Needs a style already available from getStyle(); otherwise nothing is added and
        // isAttached keeps its old value.
        if (renreVan != null && renreVan.getStyle() != null) {
            // The source is created only once, so repeated calls reuse the existing one.
            if (renreVan.getStyle().getSource(TRAFFIC_SOURCE_ID) == null) {
                TileSet tileSet = new TileSet(TRAFFIC_TILE_VERSION
                        , TRAFFIC_TILE_URL
                );
                tileSet.setReference(2);
                // Tiles are requested up to zoom 15; at higher zooms the map keeps drawing the
                // zoom-15 tiles.
                tileSet.setMaxZoom(15.0f);
                VectorSource vectorSource = new VectorSource(TRAFFIC_SOURCE_ID, tileSet);
                renreVan.getStyle().addSource(vectorSource);
            }
            // isAttached becomes true before the layers are actually added, since that happens
            // later in the style callback.
            isAttached = true;
            layers.clear();
            renreVan.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    try {
                        // All traffic layers are inserted below the style's last line layer. When
                        // the style has none, RenreVanUtils.getLastLine supplies it. BELOW_LAYER is
                        // static, so every instance shares the last value found.
                        if (style.getLastLineLayerId() != null) {
                            BELOW_LAYER = style.getLastLineLayerId();
                        } else {
                            BELOW_LAYER = RenreVanUtils.getLastLine(style);
                        }
                        Log.i("BELOW_LAYER2", BELOW_LAYER);
                        // Each base layer is added only if missing, so calling addMapLayer again
                        // does not duplicate them. Each insertion lands directly beneath the
                        // anchor, so power-line2 draws above power-line.
                        if (renreVan.getStyle().getLayer(POWER_LINE) == null) {
                            addPowerOneAboveLayer(BELOW_LAYER);
                        }
                        if (renreVan.getStyle().getLayer(POWER_LINE2) == null) {
                            addPowerTwoAboveLayer(BELOW_LAYER);
                        }
                        // Runs after the base layers exist, so any shade layers added now sit
                        // above them, closer to the anchor.
                        checkWhiteShadeLayers(style);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 根据 still_layer_id 图层是否存在，移除或添加白色蒙层
     */
    private void checkWhiteShadeLayers(Style style) {
        // Called from showLayer and from the addMapLayer callback, so the shade follows the
        // presence of still_layer_id each time either one runs.
        if (style.getLayer("still_layer_id") != null) {
            removeWhiteShade();
        } else {
            addWhiteShade();
        }
    }
    /**
     * 添加白色蒙层
     */
    private void addWhiteShade() {
        // Each shade layer is added only if missing, below the shared BELOW_LAYER; power-line4 is
        // added second, so it draws above power-line3.
        if (renreVan.getStyle() != null) {
            if (renreVan.getStyle().getLayer(POWER_LINE3) == null) {
                addPowerThreeAboveLayer(BELOW_LAYER);    //交通白色图层
            }
            if (renreVan.getStyle().getLayer(POWER_LINE4) == null) {
                addpowerFourAboveLayer(BELOW_LAYER);       //交通线图层
            }
        }
    }

    /**
     * 移除白色蒙层
     */
    private void removeWhiteShade() {
        if (renreVan.getStyle() != null) {
            renreVan.getStyle().removeLayer(POWER_LINE3);
            renreVan.getStyle().removeLayer(POWER_LINE4);
        }
    }

    /**
     * When power-line3 exists, both shade layers are made visible, and power-line4 is changed only
     * in that branch. Otherwise addWhiteShade creates whichever shade layers are missing.
     */
    public void showWhiteShade() {
        if (renreVan.getStyle() != null) {
            Layer layer3 = renreVan.getStyle().getLayer(POWER_LINE3);
            if (layer3 != null) {
                layer3.setProperties(PropertyFactory.visibility("visible"));
                Layer layer4 = renreVan.getStyle().getLayer(POWER_LINE4);
                if (layer4 != null) {
                    layer4.setProperties(PropertyFactory.visibility("visible"));
                }
            } else {
                addWhiteShade();
            }
        }
    }

    /**
     * Hides each shade layer on its own if it exists; it never adds or removes layers.
     */
    public void hideWhiteShade() {
        if (renreVan.getStyle() != null) {
            Layer layer3 = renreVan.getStyle().getLayer(POWER_LINE3);
            if (layer3 != null) {
                layer3.setProperties(PropertyFactory.visibility("none"));
            }
            Layer layer4 = renreVan.getStyle().getLayer(POWER_LINE4);
            if (layer4 != null) {
                layer4.setProperties(PropertyFactory.visibility("none"));
            }

        }
    }

    /**
     * 交通线图层
     *
     * @param lastLineId
     */
    private void addPowerOneAboveLayer(String lastLineId) {
        // Colors lines by the feature's "status" value: 0 to 4 each pick their own color, and any
        // other value gets the last, default color. Width is interpolated linearly with zoom, for
        // example zoom 14 gives 1.5 + (2/4)·0.5 = 1.75, and it is held at 1.5 below zoom 12 and 3
        // above zoom 19. Offset depends on "direction": at zoom 16 a feature with direction 1 gets
        // 3 + ½·(5−3) = 4, and any other direction gets 1 + ½·(0−1) = 0.5.
        LineLayer powerOneAboveLayer;
        powerOneAboveLayer = new LineLayer(POWER_LINE, TRAFFIC_SOURCE_ID).withProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineColor(Expression.match(Expression.get("status"),
                        Expression.literal(0), Expression.color(0XffAAAAAA),
                        Expression.literal(1), Expression.color(0XFF1FA962),
                        Expression.literal(2), Expression.color(0XFFFCAC19),
                        Expression.literal(3), Expression.color(0XFFFF0000),
                        Expression.literal(4), Expression.color(0XFF610303),
                        Expression.color(0XFFDAD2D2)
                )),
                PropertyFactory.lineWidth(Expression.interpolate(Expression.linear(), Expression.zoom(),
                        Expression.stop(12, 1.5),          // zoom = 12 -> 宽度1.5
                        Expression.stop(16, 2.0f),         // zoom = 16 -> 宽度2
                        Expression.stop(19, 3.0f)          // zoom = 19 -> width=3
                )),
                PropertyFactory.lineOpacity(1.0f),
                PropertyFactory.lineOffset(
                        Expression.interpolate(Expression.linear(), Expression.zoom(),
                                Expression.stop(12, 2.5),
                                Expression.stop(15, Expression.match(Expression.get("direction"),
                                        Expression.literal(1), Expression.literal(3),
                                        Expression.literal(1))),
                                Expression.stop(17, Expression.match(Expression.get("direction"),
                                        Expression.literal(1), Expression.literal(5),
                                        Expression.literal(0))),
                                Expression.stop(19, Expression.match(Expression.get("direction"),
                                        Expression.literal(1), Expression.literal(8),
                                        Expression.literal(0)))
                        )));
        powerOneAboveLayer.setSourceLayer(TRAFFIC);
        layers.add(powerOneAboveLayer);
        renreVan.getStyle().addLayerBelow(powerOneAboveLayer, lastLineId);
    }

    /**
     * 增加第二层图层
     *
     * @param lastLineId
     */
    private void addPowerTwoAboveLayer(String lastLineId) {
        // Uses the same status colors on the Traffic_Merge source layer with a fixed offset of 3.
        // Width runs from 1.2 at zoom 7 to 2 at zoom 9, so zoom 8 gives 1.6.
        LineLayer layer;
        layer = new LineLayer(POWER_LINE2, TRAFFIC_SOURCE_ID).withProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineColor(Expression.match(Expression.get("status"),
                        Expression.literal(0), Expression.color(0XffAAAAAA),
                        Expression.literal(1), Expression.color(0XFF1FA962),
                        Expression.literal(2), Expression.color(0XFFFCAC19),
                        Expression.literal(3), Expression.color(0XFFFF0000),
                        Expression.literal(4), Expression.color(0XFF610303),
                        Expression.color(0XFFDAD2D2)
                )),
                PropertyFactory.lineWidth(Expression.interpolate(Expression.linear(), Expression.zoom(),
                        Expression.stop(7, 1.2),
                        Expression.stop(9, 2.0f)
                )),
                PropertyFactory.lineOpacity(1.0f),
                PropertyFactory.lineOffset(3.0f)
        );
        layer.setSourceLayer(TRAFFIC_MERGE);
        layers.add(layer);
        renreVan.getStyle().addLayerBelow(layer, lastLineId);
    }

    /**
     * 增加第三层图层
     *
     * @param lastLineId
     */
    private void addPowerThreeAboveLayer(String lastLineId) {
        // A white line under the merged traffic data, 3 wide at zoom 7 rising to 4 at zoom 8.
        // setMaxZoom(14) hides it from zoom 14 upward.
        LineLayer layer;
        layer = new LineLayer(POWER_LINE3, TRAFFIC_SOURCE_ID).withProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineColor(0XFFFFFFFF),
                PropertyFactory.lineWidth(Expression.interpolate(Expression.linear(), Expression.zoom(),
                        Expression.stop(7, 3f),
                        Expression.stop(8, 4.0f)
                )),
                PropertyFactory.lineOpacity(1.0f)
        );
        layer.setMaxZoom(14);
        layer.setSourceLayer(TRAFFIC_MERGE);
        layers.add(layer);
        renreVan.getStyle().addLayerBelow(layer, lastLineId);
    }

    /**
     * 增加第四层图层
     *
     * @param lastLineId
     */
    private void addpowerFourAboveLayer(String lastLineId) {
        // A white line on the Traffic source layer; both width stops are 3, so it stays 3 wide at
        // every zoom. It is hidden from zoom 14 upward.
        LineLayer layer;
        layer = new LineLayer(POWER_LINE4, TRAFFIC_SOURCE_ID).withProperties(
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round"),
                PropertyFactory.lineColor(0XFFFFFFFF),
                PropertyFactory.lineWidth(Expression.interpolate(Expression.linear(), Expression.zoom(),
                        Expression.stop(11, 3f),
                        Expression.stop(13, 3.0f)
                )),
                PropertyFactory.lineOpacity(1.0f)
        );
        layer.setMaxZoom(14);
        layer.setSourceLayer(TRAFFIC);
        layers.add(layer);
        renreVan.getStyle().addLayerBelow(layer, lastLineId);
    }

    public int getTrafficMode() {
        return mTrafficMode;
    }

    /**
     * Stores any int as given, with no check against the three mode constants.
     */
    public void setTrafficMode(int mTrafficMode) {
        this.mTrafficMode = mTrafficMode;
    }

    //用来避免添加图层时，图层已经添加异常
    private void addLayerBelow(Layer layer, String belowLayer) {
        if (renreVan.getStyle().getLayer(layer.getId()) == null) {
            renreVan.getStyle().addLayerBelow(layer, belowLayer);
        }
    }

    /**
     * 移除图层和资源
     */
    public void removeMapLayer() {
        // Acts only when the traffic source exists, in which case it clears isAttached. The layers
        // that read the source are removed before the source itself; isVisible is left unchanged.
        if (renreVan != null) {
            if (renreVan.getStyle() != null) {
                if (renreVan.getStyle().getSource(TRAFFIC_SOURCE_ID) != null) {
                    isAttached = false;
                    List<Layer> layerList = getTrafficLayers(renreVan.getStyle());
                    if (layerList != null) {
                        for (Layer layer : layerList) {
                            renreVan.getStyle().removeLayer(layer.getId());
                        }
                    }
                    renreVan.getStyle().removeSource(TRAFFIC_SOURCE_ID);
                }
            }

        }
    }

    /**
     * 图层id
     *
     * @return
     */
    protected abstract String getTrafficLayerId();
}
