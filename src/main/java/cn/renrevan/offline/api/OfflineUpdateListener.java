package cn.renrevan.offline.api;

/** Handed to the offline managers with the download listener; no update event is sent to it. */
public interface OfflineUpdateListener {
}
