/*
 * Base for a plugin's map layer. setLayerVisibility records the wanted state and calls the
 * subclass's showLayer or hideLayer. The subclass supplies adding, removing and the existence
 * checks against a Style. The attached flag is only stored here through setLayerAttached, for
 * callers to track whether the layer is on the current style.
 */
package cn.renrevan.api.plugins.base;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;

/** A plugin's layer on the map: added to the style, shown or hidden, and re-attached after a style change. */
public abstract class BaseMapLayer {

    public MapView mapView;
    public RenreVan renreVan;
    public boolean isVisible = false;
    public boolean isAttached = false;
    public boolean isRoadVisible = true;

    public BaseMapLayer(MapView mapView, RenreVan renreVan) {
        this.mapView = mapView;
        this.renreVan = renreVan;
    }

    /** Shows or hides the layer. */
    public void setLayerVisibility(boolean visible) {
        // The flag is set before the subclass call, so isLayerVisible already reports the new
        // state while showLayer or hideLayer runs.
        isVisible = visible;
        if (visible) {
            showLayer();
        } else {
            hideLayer();
        }
    }

    public boolean isLayerVisible() {
        return isVisible;
    }

    public boolean isLayerAttached() {
        return isAttached;
    }

    public void setLayerAttached(boolean attached) {
        isAttached = attached;
    }

    public abstract void addSourceLayer();

    public abstract void removeSourceLayer();

    public abstract boolean isSourceExist(Style style);

    public abstract boolean isLayerExist(Style style);

    public abstract void showLayer();

    public abstract void hideLayer();
}
