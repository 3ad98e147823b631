/*
 * Holds a riding route answer: the RidePath options with start and target points. Unlike the bus
 * and drive results, it has no taxiCost.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class RideRouteResult {

    public List<RidePath> paths;
    public LatLonPoint startPos;
    public LatLonPoint targetPos;

    public void setPaths(List<RidePath> paths) {
        this.paths = paths;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }
}
