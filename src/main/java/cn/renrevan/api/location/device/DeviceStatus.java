package cn.renrevan.api.location.device;

/**
 * 设备状态
 */
public enum DeviceStatus {
    /**
     * 无状态
     */
    None,
    /**
     * 设备已发现
     */
    Found,
    /**
     * 定位设备和本机蓝牙已经建立连接
     */
    Connected,
    /**
     * 定位设备未准备好
     */
    NotReady,
    /**
     * 已经连接同一个定位设备，无需再次建立连接
     */
    Already,
    /**
     * 定位设备已经断开
     */
    Disconnected,
    /**
     * 其他异常情况
     */
    Other
}
