/*
 * Every request goes out asynchronously through FastHttpClient with the service id and a token
 * fetched fresh from the token callback, and the raw reply text goes to the caller's listener.
 * Points given to SetPointInfor pile up in a shared JsonArray under this object's lock.
 * startGatherAndPack schedules pack on one background thread, which swaps the array out, uploads
 * it and restores the batch if the upload fails. init should come before any request, since the
 * domain and service id go into every URL.
 */
package cn.renrevan.commons.sgtrackmanager.trackmanager;

import cn.renrevan.commons.http.FastHttpClient;
import cn.renrevan.commons.http.GetBuilder;
import cn.renrevan.commons.http.PostBuilder;
import cn.renrevan.commons.http.RequestCall;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Client of the track service at the domain given to init: terminals, tracks, their queries, and
 * the gathering of points that are packed and uploaded every pack interval. Each reply's text
 * goes to the listener; a request that fails to go through gives {"code":"10006","message":...}.
 */
public class TrackManager {

    /**
     * Code placed in the error JSON that send builds when a request fails before any reply
     * arrives.
     */
    public static final String ERROR_NETWORK = "10006";

    public String serviceId;
    public String domain;
    public TrackTokenCallBack tokenCallBack;
    public TrackManagerListener errorCallback;
    /**
     * Read by pack for every upload and by deleteTrack; empty until set.
     */
    public String terminalID = "";
    public String trackID = "";
    /**
     * Seconds between packs, read only when startGatherAndPack schedules, so a change takes effect
     * only after a stop and a restart.
     */
    public int packTimeInterval = 30;
    /**
     * Points waiting for the next upload; pack replaces the array rather than clearing it, so
     * every access holds this object's lock.
     */
    public JsonArray points = new JsonArray();
    public ScheduledExecutorService scheduler;
    public ScheduledFuture<?> packTask;

    public void init(String serviceId, String domain, TrackTokenCallBack tokenCallBack) {
        this.serviceId = serviceId;
        this.domain = domain;
        this.tokenCallBack = tokenCallBack;
    }

    public void setGetTokenFun(TrackTokenCallBack tokenCallBack) {
        this.tokenCallBack = tokenCallBack;
    }

    public void setErrorCallback(TrackManagerListener errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public void setPackTimeInterval(int seconds) {
        this.packTimeInterval = seconds;
    }

    private String token() {
        // Asked on each request, so a token renewed by the callback is picked up without resetting
        // this manager; gives null when no callback is set.
        return tokenCallBack == null ? null : tokenCallBack.onGetToken();
    }

    private GetBuilder get(String path) {
        return FastHttpClient.get().url(domain).addPath(path).addParams("sid", serviceId).addParams("access_token", token());
    }

    private PostBuilder post(String path) {
        return FastHttpClient.post().url(domain).addPath(path).addParams("sid", serviceId).addParams("access_token", token());
    }

    /**
     * OkHttp runs both branches on its own thread, so listeners must move UI work themselves. A
     * failure sends {"code":"10006","message":...}, where message is the exception's text or
     * "null". A reply of any HTTP status passes its body text through unchanged, and that text may
     * be null.
     */
    private static void send(RequestCall call, final TrackManagerListener listener) {
        call.executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", ERROR_NETWORK);
                    error.addProperty("message", String.valueOf(e.getMessage()));
                    listener.onRequest(error.toString());
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response, String body) {
                if (listener != null) {
                    listener.onRequest(body);
                }
            }
        });
    }

    public void createTerminal(String name, String desc, int sortId, TrackManagerListener listener) {
        send(post("/track/v1/terminal/add").addParams("name", name).addParams("desc", desc).addParams("sortid", sortId).build(), listener);
    }

    public void queryTerminal(String terminalId, String sortId, TrackManagerListener listener) {
        send(get("/track/v1/terminal/list").addParams("tid", terminalId).addParams("sortid", sortId).build(), listener);
    }

    public void createTrack(String terminalId, String name, String desc, TrackManagerListener listener) {
        send(post("/track/v1/trace/add").addParams("tid", terminalId).addParams("name", name).addParams("desc", desc).build(), listener);
    }

    public void deleteTrack(String trackId, TrackManagerListener listener) {
        // The terminal id comes from the field set by setTerminalID, not from a parameter.
        send(post("/track/v1/trace/delete").addParams("tid", terminalID).addParams("trid", trackId).build(), listener);
    }

    public void trackQueryLastPoint(String trackId, String terminalId, TrackManagerListener listener) {
        send(get("/track/v1/terminal/lastpoint").addParams("trid", trackId).addParams("tid", terminalId).build(), listener);
    }

    public void queryTrajectoryTerminal(String terminalId, String keyword, String startTime, String endTime, String extras,
                                        int pageNo, int pageSize, TrackManagerListener listener) {
        send(get("/track/v1/terminal/trsearch").addParams("tid", terminalId).addParams("keyword", keyword)
                .addParams("starttime", startTime).addParams("endtime", endTime).addParams("extras", extras)
                .addParams("page", pageNo).addParams("pagesize", pageSize).build(), listener);
    }

    public void searchTrack(String keyword, String terminalId, String trackId, String startTime, String endTime, String extras,
                            int queryType, int pageNo, int pageSize, int order, TrackManagerListener listener) {
        send(get("/track/v1/trace/search").addParams("keyword", keyword).addParams("tid", terminalId).addParams("trid", trackId)
                .addParams("starttime", startTime).addParams("endtime", endTime).addParams("extras", extras)
                .addParams("type", queryType).addParams("page", pageNo).addParams("pagesize", pageSize)
                .addParams("order", order).build(), listener);
    }

    /** Keeps a point for the next pack. */
    public synchronized void SetPointInfor(double longitude, double latitude, String gpsTime, float speed, float direction,
                                           float height, float mileage, String extraInfo) {
        JsonObject point = new JsonObject();
        // Location is one "lng,lat" string, longitude first, in Java's default double text: 116.4
        // and 39.9 give "116.4,39.9", while values below 0.001 print in exponent form.
        point.addProperty("location", longitude + "," + latitude);
        point.addProperty("locatetime", gpsTime);
        point.addProperty("speed", speed);
        point.addProperty("direction", direction);
        point.addProperty("height", height);
        point.addProperty("mileage", mileage);
        point.addProperty("props", extraInfo);
        // Synchronized with pack's swap, so a point added during an upload lands in the new array
        // and is not lost.
        points.add(point);
    }

    /** Starts (or goes on) packing the kept points every pack interval. */
    public synchronized void startGatherAndPack() {
        // A second start while packing does nothing, so the interval cannot change without
        // stopping first.
        if (packTask != null) {
            return;
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // An interval of zero or less becomes one second, because scheduleAtFixedRate rejects a
        // period that is not positive.
        long interval = Math.max(1, packTimeInterval);
        // The first pack runs one interval after start and then once every interval. An exception
        // thrown from pack stops all later runs, as scheduleAtFixedRate does.
        packTask = scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                pack();
            }
        }, interval, interval, TimeUnit.SECONDS);
    }

    public synchronized void stopGatherAndPack() {
        if (packTask != null) {
            // cancel(false) lets a pack already running finish. Points still kept stay in the
            // array for the next start, and shutdown ends the thread, so the next start builds a
            // new one.
            packTask.cancel(false);
            packTask = null;
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Uploads the kept points; a refused or failed upload puts its points back in front of those
     * kept meanwhile, for the next pack, and goes to the error callback.
     */
    public void pack() {
        final JsonArray sent;
        final String body;
        // The swap happens under the lock: the batch keeps its own array and new points go to a
        // fresh one, so the upload runs without holding the lock.
        synchronized (this) {
            // When no points are kept, no request is sent at all.
            if (points.size() == 0) {
                return;
            }
            sent = points;
            // The batch goes out as one JSON array string in the points parameter, such as
            // [{"location":"116.4,39.9",...}].
            body = sent.toString();
            points = new JsonArray();
        }
        send(post("/track/v1/point/upload").addParams("tid", terminalID).addParams("trid", trackID)
                .addParams("points", body).build(), new TrackManagerListener() {
            @Override
            public void onRequest(String response) {
                // Success means the text contains "success":true exactly, with no space after the
                // colon. Any other reply, the network error JSON or a null body counts as failure.
                if (response == null || !response.contains("\"success\":true")) {
                    synchronized (TrackManager.this) {
                        // Puts the failed batch ahead of the points kept since, keeping time
                        // order: batch [a,b] plus newer [c] becomes [a,b,c] for the next pack.
                        // This runs on OkHttp's thread, hence the lock.
                        sent.addAll(points);
                        points = sent;
                    }
                    // The error callback sees only failed uploads; successful upload replies go
                    // nowhere.
                    if (errorCallback != null) {
                        errorCallback.onRequest(response);
                    }
                }
            }
        });
    }
}
