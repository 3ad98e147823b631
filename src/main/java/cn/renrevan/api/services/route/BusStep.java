/*
 * One leg of a bus path: the bus lines that can serve it, an entrance and an exit Doorway, and a
 * walking part, each set through a plain setter.
 */
package cn.renrevan.api.services.route;

import java.util.List;

public class BusStep {

    public List<RouteBusLineItem> busLines;
    public Doorway entrance;
    public Doorway exit;
    public RouteBusWalkItem walk;

    public void setBusLines(List<RouteBusLineItem> busLines) {
        this.busLines = busLines;
    }

    public void setEntrance(Doorway entrance) {
        this.entrance = entrance;
    }

    public void setExit(Doorway exit) {
        this.exit = exit;
    }

    public void setWalk(RouteBusWalkItem walk) {
        this.walk = walk;
    }
}
