/*
 * One bus station: its id, name and position, as public fields that the setters fill in; there are
 * no getters, so readers use the fields directly.
 */
package cn.renrevan.api.services.busline;

import cn.renrevan.api.services.core.LatLonPoint;

public class BusStationItem {

    public String busStationId;
    public String busStationName;
    public LatLonPoint latLonPoint;

    public void setBusStationId(String busStationId) {
        this.busStationId = busStationId;
    }

    public void setBusStationName(String busStationName) {
        this.busStationName = busStationName;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
