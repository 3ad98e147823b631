package cn.renrevan.commons.geojson;

import java.util.List;

/** GeoJSON MultiPoint: longitude before latitude in each position. */
public class MultiPoint implements Geometry {

    public String type = "MultiPoint";
    public List<List<Double>> coordinates;

    @Override
    public String type() {
        return type;
    }

    public List<List<Double>> coordinates() {
        return coordinates;
    }
}
