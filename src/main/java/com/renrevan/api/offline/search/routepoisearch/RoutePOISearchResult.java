/*
 * Pairs the POI items found by one search with the query that produced them, so a listener can
 * tell which request a result answers; both are set once in the constructor.
 */
package com.renrevan.api.offline.search.routepoisearch;

import java.util.List;

/** The POIs found along the route for a query. */
public class RoutePOISearchResult {

    private final List<RoutePOIItem> routePois;
    private final RoutePOISearchQuery query;

    public RoutePOISearchResult(List<RoutePOIItem> routePois, RoutePOISearchQuery query) {
        this.routePois = routePois;
        this.query = query;
    }

    public List<RoutePOIItem> getRoutePois() {
        return routePois;
    }

    public RoutePOISearchQuery getQuery() {
        return query;
    }
}
