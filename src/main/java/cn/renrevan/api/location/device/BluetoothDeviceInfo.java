/*
 * Holds one scanned Bluetooth device's name, address and type as public fields, each also returned
 * by a getter.
 */
package cn.renrevan.api.location.device;

/**
 * 扫描到蓝牙设备，对其信息的封装
 */
public class BluetoothDeviceInfo {
    /**
     * 蓝牙原始名称
     */
    public String mName;
    /**
     * 蓝牙设备物理地址
     */
    public String mAddress;
    public String mDeviceType;

    public BluetoothDeviceInfo(String name, String address, String deviceType) {
        mName = name;
        // The address must be non-null and is stored upper-cased, so "aa:bb" becomes "AA:BB" in
        // both getAddress and toString.
        mAddress = address.toUpperCase(); // 对蓝牙MAC字母大写
        mDeviceType = deviceType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return mAddress;
    }
}
