/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.annotations;

import android.view.ViewGroup;

import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.RenreVan;

import java.util.ArrayList;
import java.util.List;

/** Puts marker views into the map view and takes them out. */
public class MarkerViewManager {

    public final MapView mapView;
    public final RenreVan renreVan;
    public final List<MarkerView> markers = new ArrayList<>();

    public MarkerViewManager(MapView mapView, RenreVan renreVan) {
        this.mapView = mapView;
        this.renreVan = renreVan;
    }

    public void addMarker(MarkerView marker) {
        markers.add(marker);
        if (marker.view.getParent() == null) {
            mapView.addView(marker.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void removeMarker(MarkerView marker) {
        markers.remove(marker);
        mapView.removeView(marker.view);
    }

    public void removeAllMarkerViews() {
        for (MarkerView marker : new ArrayList<>(markers)) {
            removeMarker(marker);
        }
    }
}
