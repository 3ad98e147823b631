/*
 * Holds one search hit. The id, title, snippet and located point are fixed at construction. The
 * other details are public fields that PoiSearchImpl fills after creating the item, and the
 * getters return them as they stand.
 */
package com.renrevan.api.offline.search.core;

/** One POI found by the offline search. */
public class PoiItem {

    private final String poiId;
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    public String adCode;
    public String alias;
    public String tel;
    public String typeCode;
    public String typeDes;
    public LatLonPoint naviPoint;
    /**
     * Starts at -1 until something assigns it; PoiSearchImpl leaves it at -1.
     */
    public int distance = -1;

    /**
     * The point comes second, before title and snippet; PoiSearchImpl passes the name as title and
     * the address as snippet.
     */
    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAlias() {
        return alias;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public LatLonPoint getNaviPoint() {
        return naviPoint;
    }

    public int getDistance() {
        return distance;
    }
}
