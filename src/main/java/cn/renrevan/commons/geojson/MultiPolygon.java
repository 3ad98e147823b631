package cn.renrevan.commons.geojson;

import java.util.List;

/** GeoJSON MultiPolygon: longitude before latitude in each position. */
public class MultiPolygon implements Geometry {

    public String type = "MultiPolygon";
    public List<List<List<List<Double>>>> coordinates;

    @Override
    public String type() {
        return type;
    }

    public List<List<List<List<Double>>>> coordinates() {
        return coordinates;
    }
}
