/*
 * Holds a walking route answer: the WalkPath options with start and target points, and no
 * taxiCost, set through plain setters.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class WalkRouteResult {

    public List<WalkPath> paths;
    public LatLonPoint startPos;
    public LatLonPoint targetPos;

    public void setPaths(List<WalkPath> paths) {
        this.paths = paths;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }
}
