package cn.renrevan.api.location.device;

public interface OnBluetoothDeviceListener {
}
