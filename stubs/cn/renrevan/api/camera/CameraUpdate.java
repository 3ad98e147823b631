/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.camera;

import cn.renrevan.api.geometry.LatLng;

/** A camera move: a new target, and a zoom when one is given (negative keeps the zoom). */
public class CameraUpdate {

    public final LatLng target;
    public final double zoom;

    public CameraUpdate(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
