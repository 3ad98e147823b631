/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.annotations;

import android.view.View;

import cn.renrevan.api.geometry.LatLng;

/** A view pinned to a coordinate, shifted by pixel offsets. */
public class MarkerView {

    public final LatLng latLng;
    public final View view;
    public int leftOffsetPixels;
    public int topOffsetPixels;

    public MarkerView(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }

    public void setLeftOffsetPixels(int pixels) {
        this.leftOffsetPixels = pixels;
    }

    public void setTopOffsetPixels(int pixels) {
        this.topOffsetPixels = pixels;
    }
}
