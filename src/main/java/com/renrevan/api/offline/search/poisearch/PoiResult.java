/*
 * Pairs the searched query with the PoiItems found. PoiSearchImpl always passes a list, never
 * null, and on an asynchronous failure that list is empty. getPois returns the stored list itself.
 */
package com.renrevan.api.offline.search.poisearch;

import com.renrevan.api.offline.search.core.PoiItem;

import java.util.ArrayList;

/** The POIs an offline search found for a query. */
public class PoiResult {

    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
