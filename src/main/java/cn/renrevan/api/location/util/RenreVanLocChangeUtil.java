/*
 * Copies a quality report from the imported com-package type into this API's own report type. The
 * copied fields are GPS status, the mock-app flag, satellite count, network type, the Wi-Fi flag,
 * network time and advice text.
 */
package cn.renrevan.api.location.util;

import cn.renrevan.api.location.RenreVanLocationQualityReport;

import com.renrevan.api.location.SGGISLocationQualityReport;

public class RenreVanLocChangeUtil {

    /**
     * Builds a new report on each call and reads the argument at once, so the argument must be
     * non-null.
     */
    public static RenreVanLocationQualityReport switchLocationQualityReport(
            SGGISLocationQualityReport gisLocationQualityReport){
        RenreVanLocationQualityReport renreVanLocationQualityReport = new RenreVanLocationQualityReport();
        renreVanLocationQualityReport.setGpsStatus(gisLocationQualityReport.getGPSStatus());
        renreVanLocationQualityReport.setInstallHighDangerMockApp(
                gisLocationQualityReport.isInstalledHighDangerMockApp()
        );
        renreVanLocationQualityReport.setGPSSatellites(gisLocationQualityReport.getGPSSatellites());
        renreVanLocationQualityReport.setNetworkType(gisLocationQualityReport.getNetworkType());
        renreVanLocationQualityReport.setWifiAble(gisLocationQualityReport.isWifiAble());
        renreVanLocationQualityReport.setNetUseTime(gisLocationQualityReport.getNetUseTime());
        renreVanLocationQualityReport.setAdviseMessage(gisLocationQualityReport.getAdviseMessage());
        return renreVanLocationQualityReport;
    }
}
