/*
 * An item in a DriveStep or TruckStep tMCs list: an int distance, a polyline and a status string,
 * set through plain setters.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class TMC {

    public int distance;
    public List<LatLonPoint> polyline;
    public String status;

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
