/*
 * Adds traffic-event icons to the map. addSourceLayer registers icon images cut from the sprite
 * sheet icons.png, adds a vector tile source for events, then adds layers whose definitions come
 * from a JSON asset. showLayer and hideLayer switch only the layer with TRAFFIC_EVENT_LAYER_ID,
 * and removeSourceLayer removes that layer and then the source. Unlike TrafficBaseLayer, none of
 * these methods change isAttached or isVisible.
 */
package cn.renrevan.api.plugins.traffic;

import android.content.Context;
import android.graphics.Bitmap;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;
import cn.renrevan.api.plugins.base.BaseMapLayer;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.PropertyFactory;
import cn.renrevan.api.style.sources.TileSet;
import cn.renrevan.api.style.sources.VectorSource;
import cn.renrevan.api.utils.BitmapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TrafficEventLayer extends BaseMapLayer {
    //交通事件图层url
    private static String TRAFFIC_EVENT_LAYER_URL = TrafficEventManager.TRAFFIC_EVENT_URL + "/event/v2/default/{z}/{x}/{y}.sg";
    //交通事件图层version
    private static String TRAFFIC_EVENT_VERSION = "Event";

    /**
     * The layer definitions in the asset must use this id, or the show, hide, remove and add-once
     * checks will not find the layer.
     */
    public static String TRAFFIC_EVENT_LAYER_ID = "sg_map_traffic_event_layer_id";
    private String TRAFFIC_EVENT_SOURCE_ID = "sg_map_traffic_event_source_id";

    private Context mContext;

    public TrafficEventLayer(MapView mapView, RenreVan renreVan, Context context) {
        super(mapView, renreVan);
        this.mContext = context;
    }

    /**
     * 显示图层
     */
    @Override
    public void showLayer() {
        // No null check on renreVan here, unlike TrafficBaseLayer; only the single layer with this
        // id is affected.
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                Layer layer = style.getLayer(TRAFFIC_EVENT_LAYER_ID);
                if (layer != null) {
                    layer.setProperties(PropertyFactory.visibility("visible"));
                }
            }
        });
    }

    /**
     * 隐藏图层
     */
    @Override
    public void hideLayer() {
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                Layer layer = style.getLayer(TRAFFIC_EVENT_LAYER_ID);
                if (layer != null) {
                    layer.setProperties(PropertyFactory.visibility("none"));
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
        // The layer is removed before the source it reads from, and each removal happens only if
        // its target exists.
        renreVan.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                if (style.getLayer(TRAFFIC_EVENT_LAYER_ID) != null) {
                    style.removeLayer(TRAFFIC_EVENT_LAYER_ID);
                }
                if (style.getSource(TRAFFIC_EVENT_SOURCE_ID) != null) {
                    style.removeSource(TRAFFIC_EVENT_SOURCE_ID);
                }
            }
        });
    }

    /**
     * 添加地图图层
     */
    private void addMapLayer() {
        // Images and the source are set up first, so the icons and the source named by the asset's
        // layers are already present when those layers are added.
        addImage();
        addSource();
        addLayer();
    }

    /**
     * 添加图片
     */
    private void addImage() {
        addEventImages();
    }

    /**
     * 添加资源
     */
    private void addSource() {
        // Does nothing without a loaded style, and adds the source only once.
        if (renreVan != null && renreVan.getStyle() != null) {
            if (renreVan.getStyle().getSource(TRAFFIC_EVENT_SOURCE_ID) == null) {
                TileSet tileSet = new TileSet(TRAFFIC_EVENT_VERSION
                        , TRAFFIC_EVENT_LAYER_URL
                );
                tileSet.setName(TRAFFIC_EVENT_VERSION);
                tileSet.setReference(2);
                tileSet.setTileSecurity(true);
                VectorSource eventSource = new VectorSource(TRAFFIC_EVENT_SOURCE_ID, tileSet);
                renreVan.getStyle().addSource(eventSource);
            }
        }
    }

    /**
     * 添加图层
     */
    private void addLayer() {
        if (renreVan != null && renreVan.getStyle() != null) {
            Layer layer = renreVan.getStyle().getLayer(TRAFFIC_EVENT_LAYER_ID);
            if (layer == null) {
                // The asset is read only when the layer is missing, so repeated calls skip file
                // access.
                String geoJson = loadGeoJsonFromAsset("traffic_event_layer.layer");
                renreVan.getStyle().addLayers(geoJson);
            }
        }
    }

    private void addEventImages() {
        // Cuts 72 icons of 64×64 px from an 8-column grid in icons.png, so the sheet must be at
        // least 512×576 px or createBitmap throws. Cell i sits at x = (i % 8)·64 and y = (i /
        // 8)·64 using integer division; for example, i = 10 gives (128, 64). Index 0 holds an
        // empty bean that is skipped, so cell i is registered under the name "i+1", giving names
        // "1" to "72".
        List<SpriteItemBean> beanList = new ArrayList<>();
        SpriteItemBean commonBean = new SpriteItemBean();
        beanList.add(commonBean);
        for (int i = 0; i < 8 * 9; i++) {
            SpriteItemBean bean = new SpriteItemBean();
            bean.setX(i % 8 * 64);
            bean.setY((int) (Math.floor(i / 8) * 64));
            bean.setWidth(64);
            bean.setHeight(64);
            bean.setPixelRatio(1);
            bean.setSdf(false);
            beanList.add(bean);
        }
        for (int i = 1; i < beanList.size(); i++) {
            Bitmap bitmap = BitmapUtils.getSpriteBitmap("icons.png");
            SpriteItemBean itemBean = beanList.get(i);
            Bitmap bitmap1 = Bitmap.createBitmap(bitmap, itemBean.getX(), itemBean.getY(), itemBean.getWidth(), itemBean.getHeight());
            renreVan.getStyle().addImage(i + "", bitmap1);
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; any
     * exception is printed and the method returns null.
     */
    private String loadGeoJsonFromAsset(String jsonFile) {
        String geoJson = null;
        try {
            InputStream is = mContext.getAssets().open(jsonFile);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            geoJson = new String(buffer, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return geoJson;
    }

    @Override
    public boolean isSourceExist(Style style) {
        return style != null && style.getSource(TRAFFIC_EVENT_SOURCE_ID) != null;
    }

    @Override
    public boolean isLayerExist(Style style) {
        return false;
    }
}
