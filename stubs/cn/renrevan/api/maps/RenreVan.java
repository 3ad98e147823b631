/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.maps;

import android.graphics.PointF;

import cn.renrevan.api.camera.CameraPosition;
import cn.renrevan.api.camera.CameraUpdate;
import cn.renrevan.api.geometry.LatLng;
import cn.renrevan.api.style.layers.Layer;
import cn.renrevan.api.style.layers.RasterLayer;
import cn.renrevan.api.style.sources.RasterSource;
import cn.renrevan.commons.geojson.Feature;

import java.util.ArrayList;
import java.util.List;

/** The map controller: its style, camera and click listeners. */
public class RenreVan {

    public final MapView mapView;
    public Style style;
    public MapStyle mapStyle = MapStyle.STREET;
    public LatLng target;
    public double zoom = 10;
    public int width;
    public int height;
    public final UiSettings uiSettings = new UiSettings();
    public final List<OnMapClickListener> clickListeners = new ArrayList<>();

    public RenreVan(MapView mapView) {
        this.mapView = mapView;
    }

    public Style getStyle() {
        return style;
    }

    /** Hands over the style once one is loaded. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (style != null && callback != null) {
            callback.onStyleLoaded(style);
        }
    }

    public void setStyle(String url, Style.OnStyleLoaded callback) {
        load(new Style(url), callback);
    }

    /** Loads the style and keeps the sources and layers that were added to the old one. */
    public void setStyleOfSaveLayer(String url, Style.OnStyleLoaded callback) {
        Style next = new Style(url);
        if (style != null) {
            next.sources.putAll(style.sources);
            next.layers.addAll(style.layers);
            next.images.putAll(style.images);
            next.attached.putAll(style.attached);
        }
        load(next, callback);
    }

    private void load(Style next, Style.OnStyleLoaded callback) {
        mapView.notifyWillStartLoadingMap();
        style = next;
        mapView.notifyDidFinishLoadingStyle();
        if (callback != null) {
            callback.onStyleLoaded(next);
        }
    }

    public MapStyle getMapStyle() {
        return mapStyle;
    }

    public void setMapStyle(MapStyle mapStyle) {
        this.mapStyle = mapStyle;
    }

    /**
     * Attaches another style's layers under a group id, below the layer named before. The stand-in
     * renders no style documents, so the group is one raster layer over the style's tiles.
     */
    public void attachToStyle(String groupId, String styleUrl, String before, String baseUrl, OnAttachedStyleCallback callback) {
        if (style == null) {
            if (callback != null) {
                callback.onResourceError("no style loaded");
            }
            return;
        }
        style.detachFromStyle(groupId);
        String sourceId = groupId + "_source";
        if (style.getSource(sourceId) == null) {
            style.addSource(new RasterSource(sourceId, styleUrl.replace("aegis:/", baseUrl == null ? "" : baseUrl), 256));
        }
        Layer layer = new RasterLayer(groupId, sourceId);
        style.addLayerBelow(layer, before);
        List<Layer> group = new ArrayList<>();
        group.add(layer);
        style.attached.put(groupId, group);
        if (callback != null) {
            callback.onAttachedStyleLoaded(new ArrayList<>(group));
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setCameraPosition(CameraPosition position) {
        if (position.target != null) {
            target = position.target;
        }
        if (position.zoom >= 0) {
            zoom = position.zoom;
        }
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        setCameraPosition(new CameraPosition(update.target, update.zoom));
    }

    public Projection getProjection() {
        width = mapView.getWidth();
        height = mapView.getHeight();
        return new Projection(this);
    }

    /** The stand-in draws nothing, so no feature is ever rendered at a point. */
    public List<Feature> queryRenderedFeatures(PointF point, String... layerIds) {
        return new ArrayList<>();
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    /** Hands a click at the coordinate to the listeners until one takes it. */
    public boolean performClick(LatLng point) {
        for (OnMapClickListener listener : new ArrayList<>(clickListeners)) {
            if (listener.onMapClick(point)) {
                return true;
            }
        }
        return false;
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnAttachedStyleCallback {
        void onAttachedStyleLoaded(List<Layer> layers);

        void onResourceError(String resourceErrorMessage);
    }
}
