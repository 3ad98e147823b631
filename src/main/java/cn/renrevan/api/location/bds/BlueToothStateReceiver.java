package cn.renrevan.api.location.bds;

public class BlueToothStateReceiver {
}
