/*
 * One walking route option: its WalkSteps with a total distance and duration. The setters only
 * assign, and nothing sums the steps.
 */
package cn.renrevan.api.services.route;

import java.util.List;

public class WalkPath {

    public float distance;
    public long duration;
    public List<WalkStep> steps;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }
}
