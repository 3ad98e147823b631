package com.renrevan.api.location.custom;

import java.util.ArrayList;

/** Stand-in for the location engine's Wi-Fi source interface (the maker's library, not served). */
public interface ISGGISWiFiInfoProvider {
    SGGISConnWifiInfo getConnWifiInfo();

    ArrayList<SGGISScanResult> getScanWifiList();
}
