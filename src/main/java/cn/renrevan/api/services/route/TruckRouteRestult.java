/*
 * Holds a truck route answer: the TruckPath options with start and target points. Unlike the bus
 * and drive results, it has no taxiCost.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class TruckRouteRestult {

    public List<TruckPath> paths;
    public LatLonPoint startPos;
    public LatLonPoint targetPos;

    public void setPaths(List<TruckPath> paths) {
        this.paths = paths;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }
}
