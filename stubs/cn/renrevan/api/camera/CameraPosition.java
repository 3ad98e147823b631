/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.camera;

import cn.renrevan.api.geometry.LatLng;

/** Where the camera looks and at which zoom. */
public class CameraPosition {

    public final LatLng target;
    public final double zoom;

    public CameraPosition(LatLng target, double zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {
        private LatLng target;
        private double zoom = -1;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom);
        }
    }
}
