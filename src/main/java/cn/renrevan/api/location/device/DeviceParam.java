/*
 * Mutable holder for a device's ID, its charge level and its Bluetooth, GNSS, MCU and Wi-Fi
 * version strings. Each value is a public String field with a plain getter and setter pair. No
 * field is checked or defaulted, so each getter returns null until its setter runs or the field is
 * assigned directly.
 */
package cn.renrevan.api.location.device;

/**
 * 设备参数
 */
public class DeviceParam {
    /**
     * 蓝牙版本
     */
    public String btVersion;
    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 设备电量
     */
    public String electricity;
    /**
     * gnss版本
     */
    public String gnssVersion;
    /**
     * mcu版本
     */
    public String mcuVersion;
    /**
     * wifi版本
     */
    public String wifiVersion;

    public String getBtVersion() {
        return btVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getGnssVersion() {
        return gnssVersion;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public String getWifiVersion() {
        return wifiVersion;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The charge level is kept as text, and no unit, format or numeric range is enforced.
     */
    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public void setGnssVersion(String gnssVersion) {
        this.gnssVersion = gnssVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public void setWifiVersion(String wifiVersion) {
        this.wifiVersion = wifiVersion;
    }
}
