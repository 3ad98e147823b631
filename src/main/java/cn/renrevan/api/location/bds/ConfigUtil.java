/*
 * Turns location fixes, device and platform status enums, and fix-type flags into Chinese display
 * text, and formats millisecond spans as seconds or milliseconds.
 */
package cn.renrevan.api.location.bds;

import cn.renrevan.api.location.RenreVanLocation;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.PlatformStatus;

import java.text.SimpleDateFormat;

public class ConfigUtil {
    public static String deviceTime = "";
    public static String locationTime = "";
    public static long deviceReadyTime = 0;
    public static long deviceDiffTime = 0;
    static String locationTimeDevice = "";
    static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * A null location and a fix with zero longitude or latitude each give a short one-line message
     * instead of the full field list.
     */
    public static String getLocInfo(RenreVanLocation location) {
        StringBuffer loc = new StringBuffer();
        if (location != null) {
            // A coordinate of exactly 0 counts as no fix yet, even if the other coordinate is set.
            if (location.getLongitude() == 0 || location.getLatitude() == 0) {
                loc.append("定位中\n");
            } else {
                // Treated as epoch milliseconds for formatting; this local hides the static
                // deviceTime field.
                long deviceTime = location.getTime();
                long systemTime = System.currentTimeMillis();

                loc.append("定位状态码：" + location.getErrorCode() + "\n")
                        .append("定位时间：" + df.format(deviceTime) + "\n")
                        .append("更新时间：" + df.format(systemTime) + "\n")
                        .append("flag：" + location.getFlag() + "\n")
                        .append("经    度: " + location.getLongitude() + "\n")
                        .append("纬    度: " + location.getLatitude() + "\n")
                        .append("高度：" + location.getAltitude() + "\n")
                        .append("速度：" + location.getSpeed() + "\n")
                        .append("provider: " + location.getProvider() + "\n")

                        .append("地址    : " + location.getAddress() + "\n");
            }
        } else {
            loc.append("location is null");
        }
        return loc.toString();
    }

    /**
     * Subtracts systemTime from deviceTime. Spans of 1000 ms or more are shown in whole seconds,
     * rounded toward zero: 2500 gives 2 seconds and 999 gives 999 ms. Any negative span uses
     * milliseconds, so -3000 gives -3000 ms.
     */
    public static String getTimeDiff(long systemTime, long deviceTime) {
        long timeDiff = deviceTime - systemTime;
        return timeDiff >= 1000 ? timeDiff / 1000 + "秒" : timeDiff + "毫秒";
    }

    /**
     * Uses the same seconds-or-milliseconds rule on a single duration.
     */
    private static String getTimeStr(long deviceTime) {
        return deviceTime >= 1000 ? deviceTime / 1000 + "秒" : deviceTime + "毫秒";
    }

    /**
     * A null or unmatched status falls through to the same text as None.
     */
    public static String getBluetoothStatus(DeviceStatus status) {
        String val = "没有外设";
        if (status == DeviceStatus.None) {
            val = "没有外设";
        } else if (status == DeviceStatus.Found) {
            val = "已找到设备";
        } else if (status == DeviceStatus.Connected) {
            val = "外设已连接";
        } else if (status == DeviceStatus.NotReady) {
            val = "外设未就绪";
        } else if (status == DeviceStatus.Already) {
            val = "外设已就绪";
        } else if (status == DeviceStatus.Disconnected) {
            val = "外设已断开";
        } else if (status == DeviceStatus.Other) {
            val = "其他错误";
        }

        return val;
    }

    /**
     * A null or unmatched status gets the None text.
     */
    public static String getPlatformStatus(PlatformStatus status) {
        String val = "没有配置";
        if (status == PlatformStatus.None) {
            val = "没有配置";
        } else if (status == PlatformStatus.Disconnected) {
            val = "未连接";
        } else if (status == PlatformStatus.Connected) {
            val = "已连接";
        } else if (status == PlatformStatus.NoAuth) {
            val = "鉴权失败";
        } else if (status == PlatformStatus.Authed) {
            val = "鉴权成功";
        }

        return val;
    }

    /**
     * Values other than 1, 2, 4, 5 and 6 (3, negatives, above 6) get the same invalid text as 0.
     */
    public static String getFlag(int flag) {
        String val = "无效";
        if (flag == 0) {
            val = "无效";
        } else if (flag == 1) {
            val = "单点定位";
        } else if (flag == 2) {
            val = "差分定位";
        } else if (flag == 4) {
            val = "RTK固定解定位";
        } else if (flag == 5) {
            val = "RTK浮点解定位";
        } else if (flag == 6) {
            val = "推算定位";
        }
        return val;
    }
}
