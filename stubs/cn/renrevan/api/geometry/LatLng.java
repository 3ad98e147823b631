/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.geometry;

/** A latitude and longitude. */
public class LatLng {

    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
