/*
 * Holds one bus route option: its steps, totals for cost, distance, walking distance and duration,
 * and a night-bus flag, all in public fields that setters assign without checks.
 */
package cn.renrevan.api.services.route;

import java.util.List;

public class BusPath {

    public float cost;
    public float distance;
    public long duration;
    public boolean nightBus;
    /**
     * setSteps stores the caller's list itself, so later changes to that list show here.
     */
    public List<BusStep> steps;
    public float walkDistance;

    public void setCost(float cost) {
        this.cost = cost;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNightBus(boolean nightBus) {
        this.nightBus = nightBus;
    }

    public void setSteps(List<BusStep> steps) {
        this.steps = steps;
    }

    public void setWalkDistance(float walkDistance) {
        this.walkDistance = walkDistance;
    }
}
