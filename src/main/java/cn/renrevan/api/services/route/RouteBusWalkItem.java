/*
 * The walking part of a bus step: origin and destination points, distance, duration, and the
 * WalkSteps between them, set through plain setters.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class RouteBusWalkItem {

    public LatLonPoint destination;
    public float distance;
    public long duration;
    public LatLonPoint origin;
    /**
     * Uses the same WalkStep type as WalkPath, and stays null until setSteps is called.
     */
    public List<WalkStep> steps;

    public void setDestination(LatLonPoint destination) {
        this.destination = destination;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOrigin(LatLonPoint origin) {
        this.origin = origin;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }
}
