/*
 * Immutable query naming an OfflineRoutePoiSearch search type and the road ids to search along.
 * The list is kept as given, not copied, so a caller who changes it afterwards changes the query
 * too.
 */
package cn.renrevan.offline.search.routepoisearch;

import java.util.List;

/** What to look for along which roads. */
public class OfflineRoutePoiSearchQuery {

    private final OfflineRoutePoiSearch.RoutePoiSearchType routePoiSearchType;
    private final List<Long> roadIds;

    public OfflineRoutePoiSearchQuery(OfflineRoutePoiSearch.RoutePoiSearchType routePoiSearchType, List<Long> roadIds) {
        this.routePoiSearchType = routePoiSearchType;
        this.roadIds = roadIds;
    }

    public OfflineRoutePoiSearch.RoutePoiSearchType getRoutePoiSearchType() {
        return routePoiSearchType;
    }

    public List<Long> getRoadIds() {
        return roadIds;
    }
}
