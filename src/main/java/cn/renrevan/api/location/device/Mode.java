package cn.renrevan.api.location.device;

/**
 * 定位模式
 */
public enum Mode {
    /**
     * 无状态
     */
    None,
    /**
     * 单独Gnss
     */
    Gnss,
    /**
     * 单独WIFI
     */
    Wifi,
    /**
     * Gnss + WIFI
     */
    GnssWifi
}
