package cn.renrevan.api.location;

import android.location.Location;

/**
 * A location fix: Android's Location plus the fix flag of an external receiver (higher is better,
 * 4 is a fixed RTK solution), the coordinate system, the error code, the location type, the
 * address and the city and district codes.
 */
public class RenreVanLocation extends Location implements Cloneable {

    public int flag;
    public String coordType = "";
    public int errorCode;
    public int locationType;
    public String address = "";
    public String cityCode = "";
    public String adCode = "";

    public RenreVanLocation(String provider) {
        super(provider);
    }

    public RenreVanLocation(Location location) {
        super(location);
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCoordType(String coordType) {
        this.coordType = coordType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public RenreVanLocation clone() {
        RenreVanLocation copy = new RenreVanLocation(this);
        copy.flag = flag;
        copy.coordType = coordType;
        copy.errorCode = errorCode;
        copy.locationType = locationType;
        copy.address = address;
        copy.cityCode = cityCode;
        copy.adCode = adCode;
        return copy;
    }
}
