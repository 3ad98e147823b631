package cn.renrevan.api.location.device;

import java.util.List;

/** Told of the external receiver's fixes and of the Wi-Fi it sees. */
public interface OnLocationUpdateListener {
    void onUpdateLocation(Location location);

    void onUpdateWIFIList(ExtWifiInfo wifiInfo, List<ExtScanResult> scanResults);
}
