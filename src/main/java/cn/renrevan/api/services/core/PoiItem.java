/*
 * A plain record of one POI as a search reply gives it, with public fields; distance is a whole
 * number and location is a LatLonPoint.
 */
package cn.renrevan.api.services.core;

import java.io.Serializable;

/** One POI of a search reply. */
public class PoiItem implements Serializable {

    public String id;
    public String name;
    public String address;
    public String type;
    public String typecode;
    public String tel;
    public String adcode;
    public String cityname;
    public int distance;
    public LatLonPoint location;
}
