/*
 * A named point with a LatLonPoint location; BusStep uses one for its entrance and one for its
 * exit.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;

public class Doorway {

    public LatLonPoint latLonPoint;
    public String name;

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setName(String name) {
        this.name = name;
    }
}
