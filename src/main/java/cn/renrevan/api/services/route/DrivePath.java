/*
 * One driving route option: its DriveSteps, totals for distance, duration, tolls, toll distance
 * and traffic lights, and a restriction and a strategy, all public and set without checks.
 */
package cn.renrevan.api.services.route;

import java.util.List;

public class DrivePath {

    public float distance;
    /**
     * duration is a long here while each DriveStep keeps a float duration. Nothing in this class
     * sums the steps into these totals.
     */
    public long duration;
    public int restriction;
    public List<DriveStep> steps;
    public String strategy;
    public float tollDistance;
    public float tolls;
    public int totalTrafficlights;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTollDistance(float tollDistance) {
        this.tollDistance = tollDistance;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    public void setTotalTrafficlights(int totalTrafficlights) {
        this.totalTrafficlights = totalTrafficlights;
    }
}
