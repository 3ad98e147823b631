/*
 * Plain mutable holder for one position fix: longitude, latitude, altitude, speed, bearing and
 * time. It also holds a flag, an id, a satellite count, rangeRms and per-axis error fields. Every
 * field is public and has a one-line setter and getter, and toString prints them for logging.
 * Nothing checks ranges or units, and numeric fields stay 0 until set.
 */
package cn.renrevan.api.location.device;

public class Location {
    public int flag;
    /**
     * 位置的经度
     */
    public double longitude;
    /**
     * 位置的纬度
     */
    public double latitude;
    /**
     * 位置的海拔
     */
    public double altitude;
    /**
     * 速度
     */
    public float speed;
    /**
     * 行驶方向，航向
     */
    public float bearing;
    /**
     * 位置获取的时间
     */
    public long time;
    /**
     * The id is free text, and a null id prints as "null" in toString.
     */
    public String id;

    public int satellites;

    /**
     * toString prints rangeRms under the label pseudoError.
     */
    public float rangeRms;

    /**
     * toString prints lonStandard, latStandard and altStandard as longStandardError,
     * latStandardError and standardError.
     */
    public float lonStandard;

    public float latStandard;

    public float altStandard;

    public void setFlag(int flag){this.flag = flag;}

    public void setLongitude(double longitude){this.longitude = longitude;}

    public void setLatitude(double latitude){this.latitude = latitude;}

    public void setAltitude(double altitude){this.altitude = altitude;}

    public void setSpeed(float speed){this.speed = speed;}

    public void setBearing(float bearing){this.bearing = bearing;}

    public void setTime(long time){this.time = time;}

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No bound is enforced, so any int, negative included, is kept as given.
     */
    public void setSatellites(int satellites)
    {
        this.satellites = satellites;
    }

    public void setRangeRms(float rangeRms) {
        this.rangeRms = rangeRms;
    }

    public void setLonStandard(float lonStandard) {
        this.lonStandard = lonStandard;
    }

    public void setLatStandard(float latStandard) {
        this.latStandard = latStandard;
    }

    public void setAltStandard(float altStandard) {
        this.altStandard = altStandard;
    }


    public int getFlag(){return flag;}

    public double getLongitude(){return longitude;}

    public double getLatitude(){return latitude;}

    public double getAltitude(){return altitude;}

    public float getSpeed(){return speed;}

    public float getBearing(){return bearing;}

    public long getTime(){return time;}

    public String getId() {
        return id;
    }

    public int getSatellites() {
        return satellites;
    }

    public float getRangeRms() {
        return rangeRms;
    }

    public float getLonStandard() {
        return lonStandard;
    }

    public float getLatStandard() {
        return latStandard;
    }

    public float getAltStandard() {
        return altStandard;
    }

    @Override
    public String toString() {
        return "Location{" +
                "flag=" + flag +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", id=" + id +
                ", satellites=" + satellites +
                ", pseudoError=" + rangeRms +
                ", longStandardError=" + lonStandard +
                ", latStandardError=" + latStandard +
                ", standardError=" + altStandard +
                '}';
    }
}
