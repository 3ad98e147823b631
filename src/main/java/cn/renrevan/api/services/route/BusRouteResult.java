/*
 * Holds a bus route answer: the candidate BusPath list, the start and target points, and one taxi
 * cost for the whole answer, set through setters that only assign.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class BusRouteResult {

    public List<BusPath> paths;
    public LatLonPoint startPos;
    public LatLonPoint targetPos;
    public float taxiCost;

    public void setPaths(List<BusPath> paths) {
        this.paths = paths;
    }

    public void setStartPos(LatLonPoint startPos) {
        this.startPos = startPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        this.targetPos = targetPos;
    }

    public void setTaxiCost(float taxiCost) {
        this.taxiCost = taxiCost;
    }
}
