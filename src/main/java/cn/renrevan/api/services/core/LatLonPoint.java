/*
 * Holds a point's latitude and longitude as plain doubles, with no range check.
 */
package cn.renrevan.api.services.core;

import java.io.Serializable;

/** A latitude and longitude. */
public class LatLonPoint implements Serializable {

    public double latitude;
    public double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // Longitude comes first: latitude 39.9 with longitude 116.4 prints as "116.4,39.9".
        return longitude + "," + latitude;
    }
}
