/*
 * Converts device Wi-Fi data into the SGGIS types returned through the ISGGISWiFiInfoProvider
 * interface. updateData turns an ExtWifiInfo and a list of ExtScanResult into new SGGIS objects
 * and stores them in two public fields, replacing both on each call. getConnWifiInfo and
 * getScanWifiList then return whatever was stored last and log each call. Until updateData runs,
 * both getters return null.
 */
package cn.renrevan.api.location;

import android.util.Log;

import cn.renrevan.api.location.device.ExtScanResult;
import cn.renrevan.api.location.device.ExtWifiInfo;

import com.renrevan.api.location.custom.ISGGISWiFiInfoProvider;
import com.renrevan.api.location.custom.SGGISConnWifiInfo;
import com.renrevan.api.location.custom.SGGISScanResult;

import java.util.ArrayList;
import java.util.List;

public class RenreVanLocationExtAdapter implements ISGGISWiFiInfoProvider {

    public final String TAG = RenreVanLocationExtAdapter.class.getSimpleName();

    /**
     * Null before the first updateData call and whenever the last call passed a null connection.
     */
    public SGGISConnWifiInfo sggisConnWifiInfo;
    /**
     * Null before the first updateData call and whenever the last call passed a null or empty
     * list, so callers see null rather than an empty list.
     */
    public ArrayList<SGGISScanResult> sggisScanResults;

    public void updateData(ExtWifiInfo connWifiInfo, List<ExtScanResult> scanWifiList){
        Log.d(TAG, "updateData() ");
        sggisConnWifiInfo = switchWifiInfo(connWifiInfo);
        sggisScanResults = switchScanResults(scanWifiList);
    }

    @Override
    public SGGISConnWifiInfo getConnWifiInfo() {
        Log.d(TAG, "getConnWifiInfo() ");
        if(sggisConnWifiInfo != null){
            sggisConnWifiInfo.getBSSID();
            sggisConnWifiInfo.getFrequency();
            sggisConnWifiInfo.getIpAddress();
            sggisConnWifiInfo.getLinkSpeed();
            sggisConnWifiInfo.getRssi();
            sggisConnWifiInfo.getSSID();
        }else{
            Log.d(TAG, "getConnWifiInfo() is null");
        }
        return sggisConnWifiInfo;
    }

    @Override
    public ArrayList<SGGISScanResult> getScanWifiList() {
        Log.d(TAG, "getScanWifiList() ");
        if(sggisScanResults != null){
            for (SGGISScanResult result : sggisScanResults) {
                result.getBSSID();
                result.getFrequency();
                result.getRSSI();
                result.getSSID();
            }
            Log.d(TAG, "getScanWifiList()  size=" + sggisScanResults.size());
        }else{
            Log.d(TAG, "getScanWifiList()  is null");
        }
        return sggisScanResults;
    }



    /**
     * Creates one SGGISScanResult per input entry in input order, copying BSSID, frequency, RSSI,
     * SSID and timestamp. For example, three scan entries give a three-element list, and an empty
     * list gives null.
     */
    private ArrayList<SGGISScanResult> switchScanResults(List<ExtScanResult> scanWifiList){
        ArrayList<SGGISScanResult> ret = null;
        if(scanWifiList !=null && scanWifiList.size()>0) {
            ret = new ArrayList<>();
            SGGISScanResult tmp;
            for (ExtScanResult extScanResult : scanWifiList) {
                tmp = new SGGISScanResult();
                tmp.setBSSID(extScanResult.getBSSID());
                tmp.setFrequency(extScanResult.getFrequency());
                tmp.setRSSI(extScanResult.getRSSI());
                tmp.setSSID(extScanResult.getSSID());
                tmp.setTimestamp(extScanResult.getTimestamp());
                ret.add(tmp);
            }
        }
        return ret;
    }

    /**
     * Copies the connection fields one to one, taking link speed from getLinkSpend on the source.
     */
    private SGGISConnWifiInfo switchWifiInfo(ExtWifiInfo connWifiInfo){
        SGGISConnWifiInfo ret = null;
        if(connWifiInfo != null){
            ret = new SGGISConnWifiInfo();
            ret.setBSSID(connWifiInfo.getBSSID());
            ret.setFrequency(connWifiInfo.getFrequency());
            ret.setIpAddress(connWifiInfo.getIpAddress());
            ret.setLinkSpeed(connWifiInfo.getLinkSpend());
            ret.setRssi(connWifiInfo.getRSSI());
            ret.setSSID(connWifiInfo.getSSID());
        }
        return ret;
    }

}
