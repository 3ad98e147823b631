/*
 * One bus line that can serve a bus step: its id, name and type, its departure and arrival
 * stations, the stations passed, distance, duration, first and last bus times, and the line's
 * polyline, all set through setters that only assign.
 */
package cn.renrevan.api.services.route;

import cn.renrevan.api.services.busline.BusStationItem;
import cn.renrevan.api.services.core.LatLonPoint;
import java.util.Date;
import java.util.List;

public class RouteBusLineItem {

    public BusStationItem arrivalBusStation;
    public String busLineId;
    public String busLineName;
    public String busLineType;
    public BusStationItem departureBusStation;
    public float distance;
    public float duration;
    /**
     * The setters keep the caller's Date objects rather than copies, so changing such a Date later
     * also changes this item.
     */
    public Date firstBusTime;
    public Date lastBusTime;
    /**
     * passStationNum is stored apart from passStations, and nothing here keeps the count equal to
     * the list size.
     */
    public int passStationNum;
    public List<BusStationItem> passStations;
    public List<LatLonPoint> polyline;

    public void setArrivalBusStation(BusStationItem arrivalBusStation) {
        this.arrivalBusStation = arrivalBusStation;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public void setBusLineType(String busLineType) {
        this.busLineType = busLineType;
    }

    public void setDepartureBusStation(BusStationItem departureBusStation) {
        this.departureBusStation = departureBusStation;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFirstBusTime(Date firstBusTime) {
        this.firstBusTime = firstBusTime;
    }

    public void setLastBusTime(Date lastBusTime) {
        this.lastBusTime = lastBusTime;
    }

    public void setPassStationNum(int passStationNum) {
        this.passStationNum = passStationNum;
    }

    public void setPassStations(List<BusStationItem> passStations) {
        this.passStations = passStations;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }
}
