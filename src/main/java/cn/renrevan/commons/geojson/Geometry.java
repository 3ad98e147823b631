package cn.renrevan.commons.geojson;

/** A GeoJSON geometry. */
public interface Geometry {
    String type();
}
