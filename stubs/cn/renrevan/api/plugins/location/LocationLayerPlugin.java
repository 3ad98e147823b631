/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.plugins.location;

import cn.renrevan.api.location.RenreVanLocation;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;

/** The renderer's "you are here" layer: keeps the last location and whether it is shown. */
public class LocationLayerPlugin {

    public final MapView mapView;
    public final RenreVan renreVan;
    public RenreVanLocation lastLocation;
    public boolean visible;

    public LocationLayerPlugin(MapView mapView, RenreVan renreVan) {
        this.mapView = mapView;
        this.renreVan = renreVan;
    }

    public void setLocationLayerVisibility(boolean visible) {
        this.visible = visible;
    }

    public void forceLocationUpdate(RenreVanLocation location) {
        this.lastLocation = location;
    }

    public void onDestory() {
        visible = false;
    }
}
