/*
 * The contract for a Bluetooth location receiver. The caller runs init with a context first, then
 * sets listeners and settings. It then runs a search, selects a device by name, and calls
 * startLocation and stopLocation around the period when fixes should arrive.
 */
package cn.renrevan.api.location.device;

import android.content.Context;

/** A Bluetooth location receiver: finding and selecting it, its correction platform and its fixes. */
public interface IBluetoothDeviceLocationProvider {
    void init(Context context);

    void setUpdateListener(OnLocationUpdateListener listener);

    void setDeviceListener(OnBluetoothDeviceListener listener);

    void setMode(Mode mode);

    void setFrequency(long frequency);

    void setAutoConnect(boolean autoConnect);

    void searchDevice(int seconds);

    void selectDevice(String name);

    BluetoothDeviceInfo getCurrentDevice();

    DeviceStatus getDeviceStatus();

    PlatformStatus getPlatformStatus();

    void configAuth(String mount, String user, String password);

    void configPlatform(String ip, int port);

    void queryDeviceParam();

    boolean startLocation();

    boolean stopLocation();
}
