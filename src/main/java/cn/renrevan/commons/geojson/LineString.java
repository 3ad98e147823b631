package cn.renrevan.commons.geojson;

import java.util.List;

/** GeoJSON LineString: longitude before latitude in each position. */
public class LineString implements Geometry {

    public String type = "LineString";
    public List<List<Double>> coordinates;

    @Override
    public String type() {
        return type;
    }

    public List<List<Double>> coordinates() {
        return coordinates;
    }
}
