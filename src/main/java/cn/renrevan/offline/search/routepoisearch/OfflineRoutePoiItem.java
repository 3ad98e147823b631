/*
 * Mutable holder of one route POI: an id, a point and a title, filled through setters (setID in
 * capitals) and read from the public fields.
 */
package cn.renrevan.offline.search.routepoisearch;

import com.renrevan.api.offline.search.core.LatLonPoint;

/** One POI along the route. */
public class OfflineRoutePoiItem {

    public String id;
    /**
     * Null until setPoint is called.
     */
    public LatLonPoint point;
    public String title;

    public void setID(String id) {
        this.id = id;
    }

    public void setPoint(LatLonPoint point) {
        this.point = point;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
