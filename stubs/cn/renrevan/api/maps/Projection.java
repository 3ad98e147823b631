/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.maps;

import android.graphics.PointF;

import cn.renrevan.api.geometry.LatLng;

/**
 * Turns coordinates into screen points with a plain Web Mercator projection around the camera
 * target (256 px tiles) on a view of the given size.
 */
public class Projection {

    private final RenreVan renreVan;

    Projection(RenreVan renreVan) {
        this.renreVan = renreVan;
    }

    public PointF toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, Math.max(0, renreVan.zoom));
        LatLng center = renreVan.target == null ? new LatLng() : renreVan.target;
        double x = (mercatorX(latLng.getLongitude()) - mercatorX(center.getLongitude())) * scale;
        double y = (mercatorY(latLng.getLatitude()) - mercatorY(center.getLatitude())) * scale;
        return new PointF((float) (renreVan.width / 2.0 + x), (float) (renreVan.height / 2.0 + y));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
