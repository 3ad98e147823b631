/*
 * Plain holder for three integer region codes; OfflineSearchDataManager returns arrays of it for a
 * point and takes one when looking up data version info.
 */
package com.renrevan.api.offline.search.offline;

/**
 * define of city code info for offline data management
 */

public class OfflineCityCodeInfo {

    /**
     * All three codes start at 0 until their setters run, and nothing here checks that they agree
     * with one another.
     */
    private int countryRegionCode;

    private int cityAdCode;

    private int adCode;

    public int getCountryRegionCode() {
        return countryRegionCode;
    }

    public void setCountryRegionCode(int countryRegionCode) {
        this.countryRegionCode = countryRegionCode;
    }

    public int getCityAdCode() {
        return cityAdCode;
    }

    public void setCityAdCode(int cityAdCode) {
        this.cityAdCode = cityAdCode;
    }

    public int getAdCode() {
        return adCode;
    }

    public void setAdCode(int adCode) {
        this.adCode = adCode;
    }
}
