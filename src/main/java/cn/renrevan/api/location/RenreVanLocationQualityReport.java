/*
 * Holds a snapshot of location quality values: GPS status code and satellite count, Wi-Fi state,
 * network type, network request time, an advice text and a mock-app flag, each with a plain getter
 * and setter. clone builds a new report whose values come from the nested
 * sggisLocationQualityReport, not from this object's own fields.
 */
package cn.renrevan.api.location;

import com.loc.fc;
import com.renrevan.api.location.SGGISLocationQualityReport;

/**
 * 定位质量报告对象
 */

public class RenreVanLocationQualityReport implements Cloneable{
    /** GPS功能正常 */
    public static final int GPS_STATUS_OK = 0;

    /** 未发现GPS  provider*/
    public static final int GPS_STATUS_NOGPSPROVIDER = 1;

    /** gps 未打开*/
    public static final int GPS_STATUS_OFF = 2;

    public static final int GPS_STATUS_MODE_SAVING = 3;

    /**
     * 没有GPS权限
     */
    public static final int GPS_STATUS_NOGPSPERMISSION = 4;

    public boolean isInstalledHighDangerMockApp;
    public boolean isWifiAble = false;
    /**
     * Starts as GPS_STATUS_OFF (2), so a report that was never filled in reads as GPS off.
     */
    public int gpsStatus = GPS_STATUS_OFF;
    public int gpsStatellites = 0;
    public String networkType = "UNKNOWN";
    public long netUseTime = 0;
    public String adviseMessage = "";
    /**
     * Each report owns its own nested report; clone copies its values from this one.
     */
    public SGGISLocationQualityReport sggisLocationQualityReport= new SGGISLocationQualityReport();

    /**
     * 判断手机上安装的软件中，是否含有被认为是模拟位置应用的app
     *
     * @return true表示含有,默认false
     */
    public boolean isInstalledHighDangerMockApp() {
        return isInstalledHighDangerMockApp;
    }

    /**
     * 获取当前WIFI是否开启
     *
     * @return true表示开启，默认false
     */
    public boolean isWifiAble() {
        return isWifiAble;
    }

    /**
     * GPS状态
     *
     * @return 参考 GPS_STATUS_OK, GPS_STATUS_NOGPSPROVIDER,GPS_STATUS_OFF
     */
    public int getGPSStatus() {
        // Returns whatever setGpsStatus stored, with no range check, so 3 and 4 can also appear.
        return gpsStatus;
    }

    /**
     * 获取卫星颗数 如果获取到的卫星颗数为0的话，有可能是gps provider没权限，也有可能真实的卫星颗数为0
     */
    public int getGPSSatellites() {
        return gpsStatellites;
    }

    /**
     * 获得当前使用网络的详情
     */
    public String getNetworkType() {
        return networkType;
    }

    /**
     * 通过网络请求定位所消耗的时间（毫秒）
     */
    public long getNetUseTime() {
        return netUseTime;
    }

    /**
     * 位置质量综合建议
     */
    public String getAdviseMessage() {
        return adviseMessage;
    }

    /**
     * 设置adviseMessage
     */
    public void setAdviseMessage(String message) {
        adviseMessage = message;
    }

    /**
     * 设置gpsStatellites
     */
    public void setGPSSatellites(int gpsSatellites) {
        this.gpsStatellites = gpsSatellites;
    }

    /**
     * 设置gpsStatus
     */
    public void setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    /**
     * 设置isHighDangerMockApp
     */

    public void setInstallHighDangerMockApp(boolean install) {
        this.isInstalledHighDangerMockApp = install;
    }

    /**
     * 设置netUseTime
     */
    public void setNetUseTime(long useTime) {
        this.netUseTime = useTime;
    }

    /**
     * 设置networkType
     */
    public void setNetworkType(String type) {
        this.networkType = type;
    }

    /**
     * 设置isWifiAble
     */
    public void setWifiAble(boolean ifable) {
        this.isWifiAble = ifable;
    }

    @Override
    public RenreVanLocationQualityReport clone() {
        // Copies six values from the nested report into a fresh object; adviseMessage is not
        // copied and keeps its empty default.
        RenreVanLocationQualityReport igeoLocationQualityReport = new RenreVanLocationQualityReport();
        try {
            super.clone();
        } catch (Throwable ignored) {
        }
        // If a getter throws, the setters after it are skipped and a partly filled report is
        // returned: for example, a failure in getNetUseTime leaves network type at UNKNOWN and the
        // mock-app flag false, while GPS status, satellites and Wi-Fi are already copied.
        try {
            igeoLocationQualityReport.setGpsStatus(sggisLocationQualityReport.getGPSStatus());
            igeoLocationQualityReport.setGPSSatellites(sggisLocationQualityReport.getGPSSatellites());
            igeoLocationQualityReport.setWifiAble(sggisLocationQualityReport.isWifiAble());
            igeoLocationQualityReport.setNetUseTime(sggisLocationQualityReport.getNetUseTime());
            igeoLocationQualityReport.setNetworkType(sggisLocationQualityReport.getNetworkType());
            igeoLocationQualityReport.setInstallHighDangerMockApp(sggisLocationQualityReport.isInstalledHighDangerMockApp());
        } catch (Throwable e) {
            fc.d();
        }
        return igeoLocationQualityReport;
    }

}
