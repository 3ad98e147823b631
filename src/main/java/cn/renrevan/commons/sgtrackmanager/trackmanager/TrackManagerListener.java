package cn.renrevan.commons.sgtrackmanager.trackmanager;

/** Gets the track service's reply text (or an error JSON with "code" and "message"). */
public interface TrackManagerListener {
    void onRequest(String response);
}
