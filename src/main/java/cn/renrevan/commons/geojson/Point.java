/*
 * A GeoJSON Point whose coordinates list holds longitude at index 0 and latitude at index 1, built
 * by either of two factories.
 */
package cn.renrevan.commons.geojson;

import java.util.ArrayList;
import java.util.List;

/** GeoJSON Point: coordinates are [longitude, latitude]. */
public class Point implements Geometry {

    public String type = "Point";
    public List<Double> coordinates;

    /**
     * Builds a fresh two-element list: fromLngLat(116.4, 39.9) gives coordinates [116.4, 39.9].
     */
    public static Point fromLngLat(double longitude, double latitude) {
        Point point = new Point();
        point.coordinates = new ArrayList<>();
        point.coordinates.add(longitude);
        point.coordinates.add(latitude);
        return point;
    }

    /**
     * Only swaps the argument order, so fromLatLng(39.9, 116.4) yields the same point as above.
     */
    public static Point fromLatLng(double latitude, double longitude) {
        return fromLngLat(longitude, latitude);
    }

    /**
     * Fails if coordinates is null or has no elements.
     */
    public double longitude() {
        return coordinates.get(0);
    }

    public double latitude() {
        return coordinates.get(1);
    }

    public List<Double> coordinates() {
        return coordinates;
    }

    @Override
    public String type() {
        return type;
    }
}
