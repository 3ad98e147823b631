package cn.renrevan.commons.geojson;

import java.util.List;

/** GeoJSON Polygon: longitude before latitude in each position. */
public class Polygon implements Geometry {

    public String type = "Polygon";
    public List<List<List<Double>>> coordinates;

    @Override
    public String type() {
        return type;
    }

    public List<List<List<Double>>> coordinates() {
        return coordinates;
    }
}
