package cn.renrevan.commons.sgtrackmanager.trackmanager;

/** Asked for the access token each time a request goes out. */
public interface TrackTokenCallBack {
    String onGetToken();
}
