/*
 * Checks that RenreVanLocChangeUtil.switchLocationQualityReport copies each field of the engine's
 * SGGISLocationQualityReport into a RenreVanLocationQualityReport. The satellites (9), wifi
 * (true), time (120) and the two non-empty strings differ from the type defaults, so any of those
 * fields left uncopied would fail its assertion.
 */
package cn.renrevan.api.location.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.renrevan.api.location.RenreVanLocationQualityReport;

import com.renrevan.api.location.SGGISLocationQualityReport;

import org.junit.Test;

public class RenreVanLocChangeUtilTest {

    @Test
    public void theEnginesQualityReportIsCopiedFieldByField() {
        SGGISLocationQualityReport engine = new SGGISLocationQualityReport();
        // The engine field is set with the report type's own constant, so the copy is expected to
        // keep status codes unchanged.
        engine.gpsStatus = RenreVanLocationQualityReport.GPS_STATUS_NOGPSPERMISSION;
        engine.gpsSatellites = 9;
        engine.wifiAble = true;
        engine.networkType = "WIFI";
        engine.netUseTime = 120;
        engine.adviseMessage = "grant location";
        RenreVanLocationQualityReport report = RenreVanLocChangeUtil.switchLocationQualityReport(engine);
        assertEquals(RenreVanLocationQualityReport.GPS_STATUS_NOGPSPERMISSION, report.getGPSStatus());
        assertEquals(9, report.getGPSSatellites());
        assertTrue(report.isWifiAble());
        assertEquals("WIFI", report.getNetworkType());
        assertEquals(120, report.getNetUseTime());
        assertEquals("grant location", report.getAdviseMessage());
    }
}
