package cn.renrevan.api.location.device;

import java.util.List;

/** Told of the Bluetooth receiver's search results, readiness, battery and parameters. */
public interface OnBluetoothDeviceListener {
    void onSearchResult(List<BluetoothDeviceInfo> infos, String error);

    void onDeviceReady(DeviceStatus status);

    void onPlatformReady(PlatformStatus status);

    void onDeviceElectricity(float electricity);

    void onQueryDeviceParam(DeviceParam param);
}
