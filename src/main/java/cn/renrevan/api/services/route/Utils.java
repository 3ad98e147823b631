/*
 * Turns route-planning JSON responses into route model objects for bus, drive, ride, walk and
 * truck trips, and reads error codes from those responses. Each get*RouteResult entry point parses
 * the raw text and walks its array of paths (transits for bus). It fills one path object per entry
 * and passes that path's steps array to the matching get*Steps helper. The step helpers call
 * getTMCs for traffic segments and getPolyline, which splits a "lon,lat;lon,lat" string and hands
 * each piece to getLatLonPoint. Missing JSON fields come back from optString as empty strings, so
 * most numeric fields are checked for emptiness before parsing; the class keeps no state beyond
 * its log tag.
 */
package cn.renrevan.api.services.route;

import android.util.Log;

import cn.renrevan.api.services.busline.BusStationItem;
import cn.renrevan.api.services.core.LatLonPoint;
import cn.renrevan.commons.utils.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static parsers: nothing is instantiated, and each parser call builds fresh
 * model objects from its input alone.
 */
public class Utils {
    /**
     * Log tag shared by every debug and error line the parsers write.
     */
    public static final String TAG = "Utils";
    /**
     * Returns null only when the project TextUtils reports the input empty. Otherwise a
     * BusRouteResult is created before any parsing, so malformed JSON or a missing "route" object
     * yields an empty but non-null result after the JSONException is logged. Each element of the
     * "transits" array becomes one BusPath whose segments are parsed by getBusSteps.
     */
    public static BusRouteResult getBusRouteResult(final String place_info) {
        Log.d(TAG, "getBusRouteResult() 22");
        BusRouteResult busRouteResult = null;
        if (TextUtils.isEmpty(place_info)) return busRouteResult;

        try {
            busRouteResult = new BusRouteResult();
            JSONObject place_jsonobj = new JSONObject(place_info);
            // getJSONObject, unlike the opt* calls, throws when "route" is missing or is not an
            // object, which sends control straight to the catch block and skips the paths, taxi
            // cost and positions.
            JSONObject route = place_jsonobj.getJSONObject("route");
            String origin = route.optString("origin");
            String destination = route.optString("destination");
            String distance = route.optString("distance");
            String taxi_cost = route.optString("taxi_cost");
            String status = route.optString("status");
            // optJSONArray returns null for an absent key, and an empty array is treated the same
            // way: in both cases setPaths is never called, so the result keeps whatever paths
            // value BusRouteResult starts with.
            JSONArray transits = route.optJSONArray("transits");
            if (transits != null && transits.length() > 0) {
                Log.d(TAG, "getBusRouteResult() transits.length=" + transits.length());
                List<BusPath> busPaths = new ArrayList<BusPath>();
                for (int i = 0; i < transits.length(); i++) {
                    BusPath busPath = new BusPath();
                    JSONObject transit = transits.getJSONObject(i);
                    String walking_distance = transit.optString("walking_distance");
                    String nightflag = transit.optString("nightflag");
                    String transit_distance = transit.optString("distance");
                    String duration = transit.optString("duration");
                    String missed = transit.optString("missed");
                    String cost = transit.optString("cost");
                    // The four numeric fields share one try block and are parsed in this order, so
                    // the first failure stops the rest. A transit with no "cost" key gives
                    // parseFloat("") and leaves walk distance, duration and distance unset, while
                    // a bad "distance" only loses the distance.
                    try {
                        float fCost = Float.parseFloat(cost);
                        busPath.setCost(fCost);

                        float fWalk_distance = Float.parseFloat(walking_distance);
                        busPath.setWalkDistance(fWalk_distance);

                        long lDuration = Long.parseLong(duration);
                        busPath.setDuration(lDuration);

                        float fTransitDistance = Float.parseFloat(transit_distance);
                        busPath.setDistance(fTransitDistance);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Only the exact string "0" clears the night flag; "1", any other text and a
                    // missing flag (empty string) all set it.
                    if (nightflag.equals("0")) {
                        busPath.setNightBus(false);
                    } else {
                        busPath.setNightBus(true);
                    }

                    // A missing segments array reaches getBusSteps as null and comes back as an
                    // empty list, so every path gets a non-null step list.
                    List<BusStep> busSteps = getBusSteps(transit.optJSONArray("segments"));
                    busPath.setSteps(busSteps);
                    busPaths.add(busPath);
                }
                Log.d(TAG, "getBusRouteResult() busPaths.size=" + busPaths.size());
                busRouteResult.setPaths(busPaths);
            }
            // This uses the class's isEmpty, so a taxi_cost holding an empty JSON object is
            // skipped too. Non-numeric text throws NumberFormatException, which the JSONException
            // handler does not catch, so it reaches the caller.
            if (!isEmpty(taxi_cost)) {
                busRouteResult.setTaxiCost(Float.parseFloat(taxi_cost));
            }
            // Origin and destination are "lon,lat" strings; an absent value or one with no comma
            // leaves the position null.
            busRouteResult.setStartPos(getLatLonPoint(origin));
            busRouteResult.setTargetPos(getLatLonPoint(destination));
        } catch (JSONException e) {
            Log.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
        return busRouteResult;
    }

    /**
     * Follows the same flow as the bus parser, but over the "paths" array under "route", building
     * one DrivePath per element with steps from getDriveSteps. Each numeric field is parsed only
     * when non-empty, so a missing field keeps the DrivePath default. Empty input returns null,
     * and a JSON error returns the empty result built before parsing.
     */
    public static DriveRouteResult getDriveRouteResult(final String place_info) {

        Log.d(TAG, "getDriveRouteResult()");
        DriveRouteResult driveRouteResult = null;
        if (TextUtils.isEmpty(place_info)) return driveRouteResult;

        try {
            driveRouteResult = new DriveRouteResult();
            JSONObject place_jsonobj = new JSONObject(place_info);
            JSONObject route = place_jsonobj.getJSONObject("route");
            String origin = route.optString("origin");
            String destination = route.optString("destination");
            String taxici_cost = route.optString("taxi_cost");
            JSONArray paths = route.optJSONArray("paths");
            // When paths is absent or empty no path list is set, but the taxi cost and both
            // positions below are still filled in.
            if (paths != null && paths.length() > 0) {
                Log.d(TAG, "getDriveRouteResult() paths.length=" + paths.length());
                List<DrivePath> drivePaths = new ArrayList<DrivePath>();
                for (int i = 0; i < paths.length(); i++) {
                    DrivePath drivePath = new DrivePath();
                    JSONObject path = paths.getJSONObject(i);
                    String traffic_lights = path.optString("traffic_lights");
                    String strategy = path.optString("strategy");
                    String distance = path.optString("distance");
                    String tolls = path.optString("tolls");
                    String duration = path.optString("duration");
                    String restriction = path.optString("restriction");
                    String toll_distance = path.optString("toll_distance");

                    // Steps are parsed before any path field is set; a missing steps array yields
                    // an empty list from getDriveSteps.
                    List<DriveStep> driveSteps = getDriveSteps(path.optJSONArray("steps"));
                    drivePath.setStrategy(strategy);
                    // Emptiness here is tested with android.text.TextUtils, which checks null and
                    // zero length but not the "{}" text that this class's isEmpty also treats as
                    // empty.
                    if (!android.text.TextUtils.isEmpty(toll_distance)) {
                        float fPaths = Float.parseFloat(toll_distance);
                        drivePath.setTollDistance(fPaths);
                    }
                    if (!android.text.TextUtils.isEmpty(tolls)) {
                        float fTolls = Float.parseFloat(tolls);
                        drivePath.setTolls(fTolls);
                    }
                    if (!android.text.TextUtils.isEmpty(restriction)) {
                        // Restriction and traffic lights go through Integer.parseInt, so they must
                        // be whole numbers such as "3"; fractional text throws
                        // NumberFormatException, which is not caught here.
                        int fRes = Integer.parseInt(restriction);
                        drivePath.setRestriction(fRes);
                    }
                    if (!android.text.TextUtils.isEmpty(traffic_lights)) {
                        int iRes = Integer.parseInt(traffic_lights);
                        drivePath.setTotalTrafficlights(iRes);
                    }
                    if (!android.text.TextUtils.isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        drivePath.setDistance(fDistance);
                    }
                    if (!android.text.TextUtils.isEmpty(duration)) {
                        // The path duration is a long, while the step durations from getDriveSteps
                        // are floats.
                        long lDuration = Long.parseLong(duration);
                        drivePath.setDuration(lDuration);
                    }
                    drivePath.setSteps(driveSteps);
                    drivePaths.add(drivePath);
                }
                Log.d(TAG, "getDriveRouteResult() size=" + drivePaths.size());
                driveRouteResult.setPaths(drivePaths);
            }
            // Taxi cost is set only when present; "12.5" becomes 12.5f, and non-numeric text
            // throws past the JSONException handler.
            if (!android.text.TextUtils.isEmpty(taxici_cost)) {
                driveRouteResult.setTaxiCost(Float.parseFloat(taxici_cost));
            }
            driveRouteResult.setStartPos(getLatLonPoint(origin));
            driveRouteResult.setTargetPos(getLatLonPoint(destination));
        } catch (JSONException e) {
            Log.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
        return driveRouteResult;
    }

    /**
     * Cycling responses nest their route under "data" rather than "route"; a missing "data" object
     * makes getJSONObject throw, leaving an empty, non-null result. Each element of "paths"
     * becomes a RidePath carrying only distance, duration and steps from getRideSteps.
     */
    public static RideRouteResult getRideRouteResult(final String place_info) {

        Log.d(TAG, "getRideRouteResult()");
        RideRouteResult rideRouteResult = null;
        if (TextUtils.isEmpty(place_info)) return rideRouteResult;

        try {
            rideRouteResult = new RideRouteResult();
            JSONObject place_jsonobj = new JSONObject(place_info);
            JSONObject route = place_jsonobj.getJSONObject("data");
            String origin = route.optString("origin");
            String destination = route.optString("destination");
            JSONArray paths = route.optJSONArray("paths");
            // An absent or empty paths array leaves the path list unset while the start and target
            // positions are still parsed.
            if (paths != null && paths.length() > 0) {
                Log.d(TAG, "getRideRouteResult() paths.length=" + paths.length());
                List<RidePath> bikePaths = new ArrayList<RidePath>();
                for (int i = 0; i < paths.length(); i++) {
                    RidePath bikePath = new RidePath();
                    JSONObject path = paths.getJSONObject(i);
                    String distance = path.optString("distance");
                    String duration = path.optString("duration");

                    List<RideStep> bikeSteps = getRideSteps(path.optJSONArray("steps"));
                    if (!android.text.TextUtils.isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        bikePath.setDistance(fDistance);
                    }
                    if (!android.text.TextUtils.isEmpty(duration)) {
                        long lDuration = Long.parseLong(duration);
                        bikePath.setDuration(lDuration);
                    }
                    bikePath.setSteps(bikeSteps);
                    bikePaths.add(bikePath);
                }
                Log.d(TAG, "getWalkRouteResult() size=" + bikePaths.size());
                rideRouteResult.setPaths(bikePaths);
            }
            // Both positions come from the "lon,lat" strings read at the top and are null when
            // those strings are empty.
            rideRouteResult.setStartPos(getLatLonPoint(origin));
            rideRouteResult.setTargetPos(getLatLonPoint(destination));
        } catch (JSONException e) {
            Log.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
        return rideRouteResult;
    }



    /**
     * Walking counterpart of the ride parser, reading "route" as the bus and drive parsers do;
     * each path element yields a WalkPath with distance, duration and steps from getWalkSteps.
     * Empty input returns null, and a JSON error returns the empty WalkRouteResult built before
     * parsing.
     */
    public static WalkRouteResult getWalkRouteResult(final String place_info) {
        Log.d(TAG,"getWalkRouteResult()");
        WalkRouteResult walkRouteResult = null;
        if (TextUtils.isEmpty(place_info)) return walkRouteResult;

        try {
            walkRouteResult = new WalkRouteResult();
            JSONObject place_jsonobj = new JSONObject(place_info);
            JSONObject route = place_jsonobj.getJSONObject("route");
            String origin = route.optString("origin");
            String destination = route.optString("destination");
            JSONArray paths = route.optJSONArray("paths");
            // Paths are set only when the array has at least one element; positions are set either
            // way.
            if (paths != null && paths.length() > 0) {
                Log.d(TAG,"getWalkRouteResult() paths.length=" + paths.length());
                List<WalkPath> walkPaths = new ArrayList<WalkPath>();
                for (int i=0; i<paths.length(); i++) {
                    WalkPath walkPath = new WalkPath();
                    JSONObject path = paths.getJSONObject(i);
                    String distance = path.optString("distance");
                    String duration = path.optString("duration");

                    // getWalkSteps always returns a list, so each WalkPath gets a non-null step
                    // list even when the path has no steps array.
                    List<WalkStep> walkSteps = getWalkSteps(path.optJSONArray("steps"));
                    if (!android.text.TextUtils.isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        walkPath.setDistance(fDistance);
                    }
                    if (!android.text.TextUtils.isEmpty(duration)) {
                        long lDuration = Long.parseLong(duration);
                        walkPath.setDuration(lDuration);
                    }
                    walkPath.setSteps(walkSteps);
                    walkPaths.add(walkPath);
                }
                Log.d(TAG,"getWalkRouteResult() size="+walkPaths.size());
                walkRouteResult.setPaths(walkPaths);
            }

            walkRouteResult.setStartPos(getLatLonPoint(origin));
            walkRouteResult.setTargetPos(getLatLonPoint(destination));
        } catch (JSONException e) {
            Log.e(TAG,""+e.toString());
            e.printStackTrace();
        }
        return walkRouteResult;
    }

    /**
     * 获取货车规划结果
     */
    public static TruckRouteRestult getTruckRouteResult(final String place_info) {
        // Truck responses put the route two levels down, at data.route. Because "data" is read
        // with optJSONObject, its absence is not an error: the method then returns a non-null
        // result with no paths and no start or target position.
        Log.d(TAG, "getTruckRouteResult()");
        TruckRouteRestult truckRouteRestult = null;
        if (TextUtils.isEmpty(place_info)) return truckRouteRestult;

        try {
            truckRouteRestult = new TruckRouteRestult();
            JSONObject place_jsonobj = new JSONObject(place_info);
            JSONObject data = place_jsonobj.optJSONObject("data");
            if (data != null) {
                JSONObject route = data.optJSONObject("route");
                String origin = route.optString("origin");
                String destination = route.optString("destination");
                JSONArray paths = route.optJSONArray("paths");
                // Each element of "paths" becomes one TruckPath, with steps (and their traffic
                // segments) parsed by getTruckSteps.
                if (paths != null && paths.length() > 0) {
                    Log.d(TAG, "getTruckRouteResult() paths.length=" + paths.length());
                    List<TruckPath> truckPaths = new ArrayList<TruckPath>();
                    for (int i = 0; i < paths.length(); i++) {
                        TruckPath truckPath = new TruckPath();
                        JSONObject jsonobj = paths.getJSONObject(i);
                        String traffic_lights = jsonobj.optString("traffic_lights");
                        String strategy = jsonobj.optString("strategy");
                        String tolls = jsonobj.optString("tolls");
                        String distance = jsonobj.optString("distance");
                        String duration = jsonobj.optString("duration");
                        String toll_distance = jsonobj.optString("toll_distance");
                        String restriction = jsonobj.optString("restriction");
                        List<TruckStep> truckSteps = getTruckSteps(jsonobj.optJSONArray("steps"));
                        // Traffic lights and restriction are parsed with Integer.parseInt and the
                        // other numbers with parseFloat or parseLong, each only when the string is
                        // non-empty.
                        if (!android.text.TextUtils.isEmpty(traffic_lights)) {
                            int iValue = Integer.parseInt(traffic_lights);
                            truckPath.setTotalTrafficlights(iValue);
                        }
                        // Strategy is stored as raw text, an empty string when the key is missing.
                        truckPath.setStrategy(strategy);
                        if (!android.text.TextUtils.isEmpty(tolls)) {
                            float fValue = Float.parseFloat(tolls);
                            truckPath.setTolls(fValue);
                        }
                        if (!android.text.TextUtils.isEmpty(distance)) {
                            float fValue = Float.parseFloat(distance);
                            truckPath.setDistance(fValue);
                        }
                        if (!android.text.TextUtils.isEmpty(duration)) {
                            long lValue = Long.parseLong(duration);
                            truckPath.setDuration(lValue);
                        }
                        if (!android.text.TextUtils.isEmpty(toll_distance)) {
                            float fValue = Float.parseFloat(toll_distance);
                            truckPath.setTollDistance(fValue);
                        }
                        if (!android.text.TextUtils.isEmpty(restriction)) {
                            int iValue = Integer.parseInt(restriction);
                            truckPath.setRestriction(iValue);
                        }
                        truckPath.setSteps(truckSteps);
                        truckPaths.add(truckPath);
                    }
                    Log.d(TAG, "getTruckRouteResult() size=" + truckPaths.size());
                    truckRouteRestult.setPaths(truckPaths);
                }

                // Start and target are set only inside the data branch, so a response without
                // "data" leaves both unset.
                truckRouteRestult.setStartPos(getLatLonPoint(origin));
                truckRouteRestult.setTargetPos(getLatLonPoint(destination));
            }
        } catch (JSONException e) {
            Log.e(TAG, "" + e.toString());
            e.printStackTrace();
        }
        return truckRouteRestult;
    }

    /**
     * Parses a "longitude,latitude" pair: the first comma-separated field is longitude and the
     * second latitude, passed to LatLonPoint as (lat, lon), the reverse of the text order. For
     * "116.48,39.99" the point has latitude 39.99 and longitude 116.48. Null or empty input
     * returns null, fields after the second are ignored, and non-numeric text throws
     * NumberFormatException.
     */
    public static LatLonPoint getLatLonPoint(final String pointstr) {
        LatLonPoint latLonPoint = null;

        if (!android.text.TextUtils.isEmpty(pointstr)) {
            String[] points = pointstr.split(",");
            // The length check turns a value with no comma, such as "116.48", into a null result
            // instead of an index error.
            if (points != null && points.length > 1) {
                double lat = Double.parseDouble(points[1]);
                double lon = Double.parseDouble(points[0]);
                latLonPoint = new LatLonPoint(lat,lon);
            }
        }
        return latLonPoint;
    }

    /**
     * Splits a semicolon-separated list of "lon,lat" pairs and converts each in order with
     * getLatLonPoint. "1,2;3,4" gives two points, (lat 2, lon 1) then (lat 4, lon 3). The list is
     * never null, since null or empty input gives an empty list, but it may hold null entries for
     * pieces without a comma.
     */
    public static List<LatLonPoint> getPolyline(final String pointstr) {
        List<LatLonPoint> polylines = new ArrayList<LatLonPoint>();

        if (!android.text.TextUtils.isEmpty(pointstr)) {
            // String.split drops trailing empty pieces, so "1,2;3,4;" still yields just two
            // points.
            String[] separate = pointstr.split(";");
            if (separate != null && separate.length > 0) {
                for (int i = 0; i < separate.length; i++) {
                    polylines.add(getLatLonPoint(separate[i]));
                }
            }
        }

        return polylines;
    }

    /**
     * Unlike the step parsers, returns null rather than an empty list when the array is absent,
     * and callers store that null as is. Entries that are not JSON objects are skipped, so the
     * list can be shorter than the JSON array; each kept TMC holds its status text, its polyline
     * as points and, when present, an integer distance.
     */
    public static List<TMC> getTMCs(final JSONArray tmcs) {
        List<TMC> tmcList = null;
        if (tmcs != null) {
            tmcList = new ArrayList<TMC>();

            for (int i = 0; i < tmcs.length(); i++) {
                TMC tmc = new TMC();
                JSONObject array = tmcs.optJSONObject(i);

                if (array != null) {
                    String polyline = array.optString("polyline");
                    String status = array.optString("status");
                    String tmc_distance = array.optString("distance");

                    // Distance goes through Integer.parseInt, so "12" works but "12.5" throws
                    // NumberFormatException.
                    if (!isEmpty(tmc_distance)) {
                        int iDistance = Integer.parseInt(tmc_distance);
                        tmc.setDistance(iDistance);
                    }

                    tmc.setStatus(status);
                    tmc.setPolyline(getPolyline(polyline));
                    tmcList.add(tmc);
                }
            }
        }
        return tmcList;
    }

    /**
     * Builds one DriveStep per array element and always returns a list, empty when steps is null.
     * An element that is not a JSON object still adds a blank DriveStep, so list positions match
     * the JSON array positions.
     */
    public static List<DriveStep> getDriveSteps(final JSONArray steps) {
        List<DriveStep> stepList = new ArrayList<DriveStep>();

        if (steps != null) {
            for (int i=0; i<steps.length(); i++) {
                DriveStep appItem = new DriveStep();
                JSONObject array = steps.optJSONObject(i);
                if (array != null) {
                    String distance = array.optString("distance");
                    String tolls = array.optString("tolls");
                    String toll_road = array.optString("toll_road");
                    String instruction = array.optString("instruction");
                    String polyline = array.optString("polyline");
                    String assistant_action = array.optString("assistant_action");
                    String action = array.optString("action");
                    String duration = array.optString("duration");
                    String orientation = array.optString("orientation");
                    String toll_distance = array.optString("toll_distance");
                    // The traffic segment list is null when the step has no "tmcs" array, and that
                    // null is passed to setTMCs unchanged.
                    List<TMC> tmcs = getTMCs(array.optJSONArray("tmcs"));

                    appItem.setPolyline(getPolyline(polyline));
                    appItem.setAction(action);
                    appItem.setAssistantAction(assistant_action);
                    if (!isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        appItem.setDistance(fDistance);
                    }
                    // Step distance, duration, toll distance and tolls are all floats and are set
                    // only when isEmpty says the text is present.
                    if (!isEmpty(duration)) {
                        float fDuration = Float.parseFloat(duration);
                        appItem.setDuration(fDuration);
                    }

                    if (!isEmpty(toll_distance)) {
                        float fTollDistance = Float.parseFloat(toll_distance);
                        appItem.setTollDistance(fTollDistance);
                    }
                    if (!isEmpty(tolls)) {
                        float fTolls = Float.parseFloat(tolls);
                        appItem.setTolls(fTolls);
                    }
                    appItem.setInstruction(instruction);
                    appItem.setOrientation(orientation);
                    appItem.setTMCs(tmcs);
                    appItem.setTollRoad(toll_road);
                }

                stepList.add(appItem);
            }
        }
        return stepList;
    }

    /**
     * Converts each transit segment into a BusStep, which may combine bus lines, a walking leg and
     * exit and entrance doorways; each part is filled only when its JSON object is present. Like
     * getDriveSteps it always returns a list and adds a blank BusStep for a non-object element.
     */
    public static List<BusStep> getBusSteps(final JSONArray segments) {

        List<BusStep> busSteps = new ArrayList<>();

        if (segments != null) {
            for (int i=0; i<segments.length(); i++) {
                BusStep appItem = new BusStep();

                JSONObject array = segments.optJSONObject(i);
                if (array != null) {
                    JSONObject bus = array.optJSONObject("bus");
                    // A segment without a "bus" object skips straight to the walking part, and an
                    // empty buslines array leaves the step's bus lines unset.
                    JSONArray buslines = bus != null ? bus.optJSONArray("buslines") : null;
                    if (buslines != null && buslines.length() > 0) {
                        List<RouteBusLineItem> busLineItems = new ArrayList<>();
                        for (int j=0; j<buslines.length(); j++) {
                            RouteBusLineItem busLineItem = new RouteBusLineItem();
                            JSONObject lin = buslines.optJSONObject(j);
                            if (lin != null) {
                                // Departure and arrival stations are built the same way, each from
                                // the stop's name, its "lon,lat" location and its id.
                                JSONObject departure_stop = lin.optJSONObject("departure_stop");
                                if (departure_stop != null) {
                                    String departure_name = departure_stop.optString("name");
                                    String departure_location = departure_stop.optString("location");
                                    String departure_id = departure_stop.optString("id");

                                    BusStationItem station = new BusStationItem();
                                    station.setBusStationName(departure_name);
                                    station.setLatLonPoint(getLatLonPoint(departure_location));
                                    station.setBusStationId(departure_id);
                                    busLineItem.setDepartureBusStation(station);
                                }

                                JSONObject arrival_stop = lin.optJSONObject("arrival_stop");
                                if (arrival_stop != null) {
                                    String arrival_name = arrival_stop.optString("name");
                                    String arrival_location = arrival_stop.optString("location");
                                    String arrival_id = arrival_stop.optString("id");

                                    BusStationItem station = new BusStationItem();
                                    station.setBusStationName(arrival_name);
                                    station.setLatLonPoint(getLatLonPoint(arrival_location));
                                    station.setBusStationId(arrival_id);
                                    busLineItem.setArrivalBusStation(station);
                                }

                                JSONArray via_stops = lin.optJSONArray("via_stops");
                                // Via stops that are not objects are skipped, and the pass-station
                                // list is set only when the array has at least one element.
                                if (via_stops != null && via_stops.length() > 0) {
                                    List<BusStationItem> passStations = new ArrayList<>();
                                    for (int k=0; k<via_stops.length(); k++) {
                                        JSONObject jsonobj = via_stops.optJSONObject(k);
                                        if (jsonobj != null) {
                                            String via_stop_name = jsonobj.optString("name");
                                            String via_stop_location = jsonobj.optString("location");
                                            String via_stop_id = jsonobj.optString("id");

                                            Log.d(TAG,"via_stop_name="+via_stop_name);
                                            BusStationItem station = new BusStationItem();
                                            station.setBusStationName(via_stop_name);
                                            station.setLatLonPoint(getLatLonPoint(via_stop_location));
                                            station.setBusStationId(via_stop_id);
                                            passStations.add(station);
                                        }
                                    }

                                    Log.d(TAG,"passStations="+passStations.size());
                                    busLineItem.setPassStations(passStations);
                                }

                                String start_time = lin.optString("start_time");
                                String end_time = lin.optString("end_time");
                                String distance = lin.optString("distance");
                                String name = lin.optString("name");
                                String bustimetag = lin.optString("bustimetag");
                                String id = lin.optString("id");
                                String polyline = lin.optString("polyline");
                                String via_num = lin.optString("via_num");
                                String duration = lin.optString("duration");
                                String type = lin.optString("type");

                                busLineItem.setFirstBusTime(new Date());
                                busLineItem.setLastBusTime(new Date());
                                // Distance and duration are floats, while via_num is an int; each
                                // is set only when the text is present.
                                if (!isEmpty(distance)) {
                                    busLineItem.setDistance(Float.parseFloat(distance));
                                }
                                Log.d(TAG,"name="+name);
                                busLineItem.setBusLineName(name);
                                busLineItem.setBusLineId(id);

                                busLineItem.setPolyline(getPolyline(polyline));
                                // The pass-station count comes from via_num, separately from the
                                // passStations list built above, so the two are not checked
                                // against each other.
                                if (!isEmpty(via_num)) {
                                    busLineItem.setPassStationNum(Integer.parseInt(via_num));
                                }
                                if (!isEmpty(duration)) {
                                    busLineItem.setDuration(Float.parseFloat(duration));
                                }
                                busLineItem.setBusLineType(type);
                            }
                            // A busline entry that is not a JSON object still adds an empty
                            // RouteBusLineItem, keeping positions aligned with the buslines array.
                            busLineItems.add(busLineItem);
                        }
                        appItem.setBusLines(busLineItems);
                    }
                    // The walking leg builds its own WalkStep list here rather than calling
                    // getWalkSteps: non-object steps are skipped instead of added blank, each
                    // field is set only when non-empty, and orientation is not read.
                    JSONObject walking = array.optJSONObject("walking");
                    if (walking != null) {
                        RouteBusWalkItem walkItem = new RouteBusWalkItem();

                        String walking_origin = walking.optString("origin");
                        String walking_destination = walking.optString("destination");
                        String walking_distance = walking.optString("distance");
                        String walking_duration = walking.optString("duration");

                        JSONArray steps = walking.optJSONArray("steps");
                        if (steps != null && steps.length() > 0) {
                            List<WalkStep> walkSteps = new ArrayList<WalkStep>();
                            for (int j=0; j<steps.length(); j++) {
                                JSONObject jsonobj = steps.optJSONObject(j);
                                if (jsonobj != null) {
                                    String road = jsonobj.optString("road");
                                    String polyline = jsonobj.optString("polyline");
                                    String distance = jsonobj.optString("distance");
                                    String action = jsonobj.optString("action");
                                    String duration = jsonobj.optString("duration");
                                    String assistant_action = jsonobj.optString("assistant_action");
                                    String instruction = jsonobj.optString("instruction");

                                    WalkStep step = new WalkStep();

                                    step.setRoad(road);
                                    // Polyline, action, assistant action and instruction are set
                                    // only when non-empty, so absent values keep the WalkStep
                                    // defaults instead of becoming empty strings.
                                    if (!isEmpty(polyline)) {
                                        step.setPolyline(getPolyline(polyline));
                                    }
                                    if (!isEmpty(distance)) {
                                        float dis = Float.parseFloat(distance);
                                        step.setDistance(dis);
                                    }
                                    if (!isEmpty(action)) {
                                        step.setAction(action);
                                    }
                                    if (!isEmpty(duration)) {
                                        Log.d(TAG,"walking_duration="+duration);
                                        float dur = Float.parseFloat(duration);
                                        step.setDuration(dur);
                                    }
                                    if (!isEmpty(assistant_action)) {
                                        step.setAssistantAction(assistant_action);
                                    }
                                    if (!isEmpty(instruction)) {
                                        step.setInstruction(instruction);
                                    }

                                    walkSteps.add(step);
                                }
                            }
                            walkItem.setSteps(walkSteps);
                        }

                        // Walking origin and destination are "lon,lat" strings and become null
                        // points when empty.
                        LatLonPoint originlatLng = getLatLonPoint(walking_origin);
                        LatLonPoint destilatLng = getLatLonPoint(walking_destination);
                        walkItem.setOrigin(originlatLng);
                        walkItem.setDestination(destilatLng);

                        if (!isEmpty(walking_distance)) {
                            float walkDistance = Float.parseFloat(walking_distance);
                            walkItem.setDistance(walkDistance);
                        }

                        if (!isEmpty(walking_duration)) {
                            // The walking leg's total duration is a long, while each of its steps
                            // stores a float duration.
                            long walkDuration = Long.parseLong(walking_duration);
                            walkItem.setDuration(walkDuration);
                        }
                        appItem.setWalk(walkItem);
                    }

                    // Exit and entrance are each turned into a Doorway holding the name and the
                    // parsed location.
                    JSONObject exit = array.optJSONObject("exit");
                    if (exit != null) {
                        String exit_location = exit.optString("location");
                        String exit_name = exit.optString("name");
                        Doorway doorway = new Doorway();
                        doorway.setName(exit_name);
                        doorway.setLatLonPoint(getLatLonPoint(exit_location));
                        appItem.setExit(doorway);
                    }

                    JSONObject entrance = array.optJSONObject("entrance");
                    if (entrance != null) {
                        String entrance_location = entrance.optString("location");
                        String entrance_name = entrance.optString("name");
                        Doorway entrance_doorway = new Doorway();
                        entrance_doorway.setName(entrance_name);
                        entrance_doorway.setLatLonPoint(getLatLonPoint(entrance_location));
                        appItem.setEntrance(entrance_doorway);
                    }

                    array.optJSONObject("taxi");
                    array.optJSONObject("railway");
                }

                // The step is added even when the segment is not a JSON object, so the result has
                // one BusStep per segment.
                busSteps.add(appItem);
            }
        }
        return busSteps;
    }

    /**
     * Maps each element of a path's steps array to a WalkStep holding road, instruction,
     * orientation, actions, polyline, and float distance and duration. Blank steps are added for
     * non-object elements, and a null array gives an empty list.
     */
    public static List<WalkStep> getWalkSteps(final JSONArray steps) {
        List<WalkStep> walkSteps = new ArrayList<WalkStep>();

        if (steps != null) {
            for (int i=0; i<steps.length(); i++) {
                WalkStep appItem = new WalkStep();
                JSONObject array = steps.optJSONObject(i);
                if (array != null) {
                    String distance = array.optString("distance");
                    String road = array.optString("road");
                    String orientation = array.optString("orientation");
                    String assistant_action = array.optString("assistant_action");
                    String instruction = array.optString("instruction");
                    String polyline = array.optString("polyline");
                    String duration = array.optString("duration");
                    String action = array.optString("action");
                    String walk_type = array.optString("walk_type");

                    appItem.setRoad(road);
                    appItem.setInstruction(instruction);
                    // Unlike the walking leg inside getBusSteps, the polyline is always set here,
                    // an empty list when the step has none.
                    appItem.setPolyline(getPolyline(polyline));
                    appItem.setAction(action);
                    appItem.setAssistantAction(assistant_action);
                    if (!isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        appItem.setDistance(fDistance);
                    }
                    if (!isEmpty(duration)) {
                        float fDuration = Float.parseFloat(duration);
                        appItem.setDuration(fDuration);
                    }
                    appItem.setInstruction(instruction);
                    appItem.setOrientation(orientation);
                }

                walkSteps.add(appItem);
            }
        }
        return walkSteps;
    }

    /**
     * 获取骑车结果extistep对象
     */
    public static List<RideStep> getRideSteps(final JSONArray steps) {
        // Same mapping as getWalkSteps but producing RideStep objects for cycling paths; a null
        // array gives an empty list and each non-object element a blank step.
        List<RideStep> walkSteps = new ArrayList<>();

        if (steps != null) {
            for (int i=0; i<steps.length(); i++) {
                RideStep appItem = new RideStep();
                JSONObject array = steps.optJSONObject(i);
                if (array != null) {
                    String road = array.optString("road");
                    String distance = array.optString("distance");
                    String orientation = array.optString("orientation");
                    String assistant_action = array.optString("assistant_action");
                    String instruction = array.optString("instruction");
                    String polyline = array.optString("polyline");
                    String duration = array.optString("duration");
                    String walk_type = array.optString("walk_type");
                    String action = array.optString("action");

                    appItem.setRoad(road);
                    appItem.setInstruction(instruction);
                    appItem.setPolyline(getPolyline(polyline));
                    appItem.setAction(action);
                    appItem.setAssistantAction(assistant_action);
                    // Distance and duration are parsed as floats only when isEmpty says the text
                    // is present; other text fields are copied as is, empty when missing.
                    if (!isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        appItem.setDistance(fDistance);
                    }
                    if (!isEmpty(duration)) {
                        float fDuration = Float.parseFloat(duration);
                        appItem.setDuration(fDuration);
                    }
                    appItem.setInstruction(instruction);
                    appItem.setOrientation(orientation);
                }

                walkSteps.add(appItem);
            }
        }
        return walkSteps;
    }
    /**
     * 获取货车extistep对象
     */
    public static List<TruckStep> getTruckSteps(final JSONArray steps) {
        // Truck steps add toll data and traffic segments to the walking fields: tolls, toll
        // distance and toll road, plus TMCs from getTMCs, which may be null. A null array gives an
        // empty list and each non-object element a blank TruckStep.
        List<TruckStep> walkSteps = new ArrayList<TruckStep>();

        if (steps != null) {
            for (int i=0; i<steps.length(); i++) {
                TruckStep appItem = new TruckStep();
                JSONObject array = steps.optJSONObject(i);
                if (array != null) {
                    String road = array.optString("road");
                    String distance = array.optString("distance");
                    String orientation = array.optString("orientation");
                    String assistant_action = array.optString("assistant_action");
                    String tolls = array.optString("tolls");
                    String toll_road = array.optString("toll_road");
                    String instruction = array.optString("instruction");
                    String polyline = array.optString("polyline");
                    String duration = array.optString("duration");
                    String action = array.optString("action");
                    String toll_distance = array.optString("toll_distance");
                    // getTMCs turns an absent "tmcs" array into a null list, which is stored on
                    // the step unchanged.
                    JSONArray tmcs = array.optJSONArray("tmcs");
                    List<TMC> tmcList = getTMCs(tmcs);
                    appItem.setTMCs(tmcList);
                    if (!isEmpty(toll_distance)) {
                        float ftoll_distance = Float.parseFloat(toll_distance);
                        appItem.setTollDistance(ftoll_distance);
                    }
                    appItem.setRoad(road);
                    appItem.setInstruction(instruction);
                    if (!isEmpty(tolls)) {
                        float fTolls = Float.parseFloat(tolls);
                        appItem.setTolls(fTolls);
                    }
                    appItem.setTollRoad(toll_road);
                    appItem.setPolyline(getPolyline(polyline));
                    appItem.setAction(action);
                    appItem.setAssistantAction(assistant_action);
                    if (!isEmpty(distance)) {
                        float fDistance = Float.parseFloat(distance);
                        appItem.setDistance(fDistance);
                    }
                    if (!isEmpty(duration)) {
                        float fDuration = Float.parseFloat(duration);
                        appItem.setDuration(fDuration);
                    }
                    appItem.setInstruction(instruction);
                    appItem.setOrientation(orientation);
                }

                walkSteps.add(appItem);
            }
        }
        return walkSteps;
    }

    /**
     * Reads a cycling response's top-level "errcode" as an int, returning 0 for empty input or
     * unparsable JSON.
     */
    public static int getRideErrorCode(final String place_info) {
        int errcode = 0;
        if (!TextUtils.isEmpty(place_info)) {
            try {
                JSONObject place_jsonobj = new JSONObject(place_info);
                // A missing errcode comes back from optString as "", and Integer.parseInt("")
                // throws NumberFormatException, which the JSONException handler does not catch.
                String status = place_jsonobj.optString("errcode");
                errcode = Integer.parseInt(status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG,"getErrorCode() errorcode ="+errcode);
        return errcode;
    }
    /**
     * Returns the response's status code, preferring a non-empty top-level "infocode" and
     * otherwise using "code"; 10000 is returned when the input is empty or is not valid JSON. For
     * {"infocode":"20000"} the result is 20000; for {"code":"0"} it is 0.
     */
    public static int getErrorCode(final String place_info) {
        int errcode = 10000;
        if (!TextUtils.isEmpty(place_info)) {
            try {
                JSONObject place_jsonobj = new JSONObject(place_info);
                String status = place_jsonobj.optString("infocode");
                // When neither key is present, "code" is also "", so parseInt throws
                // NumberFormatException past the JSONException handler.
                if (!android.text.TextUtils.isEmpty(status)) {
                    errcode = Integer.parseInt(status);
                } else {
                    String code = place_jsonobj.optString("code");
                    errcode = Integer.parseInt(code);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG,"getErrorCode() errorcode ="+errcode);
        return errcode;
    }

    /**
     * Treats null, the empty string and the text "{}" as empty. The "{}" case matters because
     * optString on a field holding an empty JSON object returns that object's text, which would
     * otherwise reach parseFloat or parseInt and throw.
     */
    public static boolean isEmpty(String s) {
        if (android.text.TextUtils.isEmpty(s)) {
            return true;
        } else if (s.equals("{}")) {
            return true;
        } else {
            return false;
        }
    }

}
