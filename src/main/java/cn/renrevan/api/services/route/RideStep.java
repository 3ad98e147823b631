/*
 * One riding step: action, assistant action, instruction, orientation, road name, distance,
 * duration and polyline, all in public fields set by plain setters.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.core.LatLonPoint;
import java.util.List;

public class RideStep {

    public String action;
    public String assistantAction;
    public float distance;
    /**
     * duration is a float here, while RidePath keeps its total as a long.
     */
    public float duration;
    public String instruction;
    public String orientation;
    /**
     * The setter stores the caller's list, so points added to that list later appear here as well.
     */
    public List<LatLonPoint> polyline;
    public String road;

    public void setAction(String action) {
        this.action = action;
    }

    public void setAssistantAction(String assistantAction) {
        this.assistantAction = assistantAction;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public void setRoad(String road) {
        this.road = road;
    }
}
