package cn.renrevan.offline.model;

/** The three kinds of offline data; the values are also the update type the settings keep. */
public class OfflineParams {
    public static final String OFFLINE_MAP = "MAP";
    public static final String OFFLINE_POI = "POI";
    public static final String OFFLINE_ROUTE = "ROUTE";
}
