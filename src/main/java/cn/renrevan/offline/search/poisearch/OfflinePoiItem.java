/*
 * Mutable holder of one POI from an offline POI search. Values go in through the setters and are
 * read from the public fields, since there are no getters. Besides the text fields it carries two
 * coordinates, latLonPoint and naviPoint, and a distance.
 */
package cn.renrevan.offline.search.poisearch;

import com.renrevan.api.offline.search.core.LatLonPoint;

/** One POI of an offline POI search. */
public class OfflinePoiItem {

    public String poiId;
    public String title;
    public String snippet;
    /**
     * A String here, unlike the Integer adCode of OfflineMapProvince and of the file helpers.
     */
    public String adCode;
    public String alias;
    public String tel;
    public String typeCode;
    public String typeDes;
    /**
     * Stays null until setLatLonPoint is called; naviPoint below is a separate point with the same
     * rule.
     */
    public LatLonPoint latLonPoint;
    public LatLonPoint naviPoint;
    /**
     * An int, so it is 0 when never set, the same value as a real distance of zero.
     */
    public int distance;

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setNaviPoint(LatLonPoint naviPoint) {
        this.naviPoint = naviPoint;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
