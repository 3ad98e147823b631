package cn.renrevan.commons.geojson;

import java.util.List;

/** GeoJSON MultiLineString: longitude before latitude in each position. */
public class MultiLineString implements Geometry {

    public String type = "MultiLineString";
    public List<List<List<Double>>> coordinates;

    @Override
    public String type() {
        return type;
    }

    public List<List<List<Double>>> coordinates() {
        return coordinates;
    }
}
