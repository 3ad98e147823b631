/*
 * Pairs a query with the POIs found for it. Both fields are final, but the list is stored and
 * returned as given, so changes made to it by anyone who holds it show through.
 */
package cn.renrevan.offline.search.poisearch;

import java.util.ArrayList;

/** The POIs an offline POI search found for its query. */
public class OfflinePoiResult {

    public final OfflinePoiSearch.Query query;
    public final ArrayList<OfflinePoiItem> pois;

    public OfflinePoiResult(OfflinePoiSearch.Query query, ArrayList<OfflinePoiItem> pois) {
        this.query = query;
        this.pois = pois;
    }

    public OfflinePoiSearch.Query getQuery() {
        return query;
    }

    public ArrayList<OfflinePoiItem> getPois() {
        return pois;
    }
}
