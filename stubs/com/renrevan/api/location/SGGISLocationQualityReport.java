package com.renrevan.api.location;

/** Stand-in for the location engine's quality report (the maker's library, not served); an empty report reads GPS status 0. */
public class SGGISLocationQualityReport {

    public int gpsStatus;
    public int gpsSatellites;
    public boolean wifiAble;
    public long netUseTime;
    public String networkType;
    public boolean installedHighDangerMockApp;
    public String adviseMessage;

    public int getGPSStatus() {
        return gpsStatus;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public long getNetUseTime() {
        return netUseTime;
    }

    public String getNetworkType() {
        return networkType;
    }

    public boolean isInstalledHighDangerMockApp() {
        return installedHighDangerMockApp;
    }

    public String getAdviseMessage() {
        return adviseMessage;
    }
}
