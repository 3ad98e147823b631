/*
 * Holds one point of interest found along a route: its id, its position and its title.
 * RoutePOISearch builds one for each engine result, and the fields are set once in the constructor
 * and only read afterwards.
 */
package com.renrevan.api.offline.search.routepoisearch;

import com.renrevan.api.offline.search.core.LatLonPoint;

/** A POI along the route. */
public class RoutePOIItem {

    private final String id;
    private final LatLonPoint point;
    private final String title;

    public RoutePOIItem(String id, LatLonPoint point, String title) {
        this.id = id;
        this.point = point;
        this.title = title;
    }

    public String getID() {
        return id;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}
