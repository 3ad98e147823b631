/*
 * One riding route option: its RideSteps with a total distance and duration. The setters only
 * assign, and nothing sums the steps.
 */
package cn.renrevan.api.services.route;

import java.util.List;

public class RidePath {

    public float distance;
    public long duration;
    public List<RideStep> steps;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSteps(List<RideStep> steps) {
        this.steps = steps;
    }
}
