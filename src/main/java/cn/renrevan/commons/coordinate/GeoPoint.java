/*
 * A longitude and latitude pair tagged with the CoordType it is expressed in; the constructor
 * takes longitude first.
 */
package cn.renrevan.commons.coordinate;

/** A point with its coordinate system; longitude first. */
public class GeoPoint {

    public double longitude;
    public double latitude;
    public CoordType coordType;

    /**
     * No conversion happens here; the values are stored as given in whatever system coordType
     * names.
     */
    public GeoPoint(double longitude, double latitude, CoordType coordType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordType = coordType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public CoordType getCoordType() {
        return coordType;
    }
}
