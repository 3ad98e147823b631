/*
 * Holds a fixed latitude and longitude in degrees; OfflineEngine builds these from, and converts
 * them to, the engine's millionth-degree integers.
 */
package com.renrevan.api.offline.search.core;

/** A latitude and longitude. */
public class LatLonPoint {

    private final double latitude;
    private final double longitude;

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
}
