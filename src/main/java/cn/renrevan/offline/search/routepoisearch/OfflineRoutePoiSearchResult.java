/*
 * Keeps the found route POIs together with the query that produced them, so a caller can match an
 * answer to its request. The constructor takes the list first, the reverse order of
 * OfflinePoiResult.
 */
package cn.renrevan.offline.search.routepoisearch;

import java.util.List;

/** The POIs found along the route for a query. */
public class OfflineRoutePoiSearchResult {

    public final List<OfflineRoutePoiItem> routePois;
    public final OfflineRoutePoiSearchQuery query;

    public OfflineRoutePoiSearchResult(List<OfflineRoutePoiItem> routePois, OfflineRoutePoiSearchQuery query) {
        this.routePois = routePois;
        this.query = query;
    }

    public List<OfflineRoutePoiItem> getRoutePois() {
        return routePois;
    }

    public OfflineRoutePoiSearchQuery getQuery() {
        return query;
    }
}
