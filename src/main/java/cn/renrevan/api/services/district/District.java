/*
 * Holds one administrative district as the district search service returns it. Gson fills it from
 * JSON, and child districts nest in subDistricts. Coordinates arrive as comma-separated strings
 * and become Point lists only when getBbox or getCenter is called, through the shared getPoints
 * parser.
 */
package cn.renrevan.api.services.district;

import cn.renrevan.commons.geojson.Geometry;
import cn.renrevan.commons.geojson.Point;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区划
 */
public class District {
    /**
     * 行政区划编码
     */
    public String adcode;

    /**
     * 中心点坐标    lng,lat
     */
    public String center;
    /**
     * 行政区划边界
     */
    public Geometry shape;
    /**
     * 外包矩形
     * lon,lat,lon,lat
     */
    public String bbox;
    /**
     * 行政区名称
     */
    public String name;
    /**
     * 行政级别
     */
    public String level;
    /**
     * 下级行政区划
     *json: sub_districts
     */
    @SerializedName("sub_districts")
    public List<District> subDistricts;

    /**
     * Splits on commas and pairs consecutive values as longitude then latitude, so
     * "116.4,39.9,117.0,40.1" gives two points. An odd count of values makes parts[i + 1] go out
     * of bounds. A null string throws NullPointerException, and a non-numeric value throws
     * NumberFormatException.
     */
    private List<Point> getPoints(String coordinates) {
        List<Point> points = new ArrayList<>();
        String[] parts = coordinates.split(",");
        for (int i = 0; ; i += 2) {
            if (i >= parts.length) {
                return points;
            }
            points.add(Point.fromLngLat(Double.parseDouble(parts[i]), Double.parseDouble(parts[(i + 1)])));
        }
    }

    public String getAdcode() {
        return adcode;
    }

    /**
     * Parsed again on each call; a bbox of two lon,lat pairs yields the two corner points.
     */
    public List<Point> getBbox() {
        return getPoints(bbox);
    }

    /**
     * The center string holds one lng,lat pair, so this list normally has a single point.
     */
    public List<Point> getCenter() {
        return getPoints(center);
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Geometry getShape() {
        return shape;
    }

    public List<District> getSubDistricts() {
        return subDistricts;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setBbox(String bbox) {
        this.bbox = bbox;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShape(Geometry shape) {
        this.shape = shape;
    }

    public void setSubDistricts(List<District> subDistricts) {
        this.subDistricts = subDistricts;
    }
}
