package com.renrevan.api.location.custom;

/** Stand-in for the location engine's Wi-Fi scan record (the maker's library, not served). */
public class SGGISScanResult {

    public String bssid;
    public String ssid;
    public int frequency;
    public int rssi;
    public long timestamp;

    public String getBSSID() {
        return bssid;
    }

    public void setBSSID(String bssid) {
        this.bssid = bssid;
    }

    public String getSSID() {
        return ssid;
    }

    public void setSSID(String ssid) {
        this.ssid = ssid;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getRSSI() {
        return rssi;
    }

    public void setRSSI(int rssi) {
        this.rssi = rssi;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
