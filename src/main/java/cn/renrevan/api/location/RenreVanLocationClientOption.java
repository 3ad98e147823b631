/*
 * Holds the settings for a location request: update interval, HTTP timeout, positioning mode, and
 * flags for address lookup, GPS preference, caching, mock locations, Wi-Fi scanning and
 * single-shot mode. Callers configure an instance through the setters, two of which return the
 * instance for chaining, or through the public fields. Instances cross process boundaries as a
 * Parcelable: writeToParcel and readFromParcel must agree on field order, and the static CREATOR
 * rebuilds an instance through the Parcel constructor. compareTo orders options by interval, then
 * HTTP timeout.
 */
package cn.renrevan.api.location;

import android.os.Parcel;
import android.os.Parcelable;

public class RenreVanLocationClientOption implements Cloneable, Comparable<RenreVanLocationClientOption>, Parcelable {

    /**
     * Default gap between updates in milliseconds (2 * 1000 = 2000), used to initialise interval.
     */
    public static final long DEFAULT_DURATION_MS = 2 * 1000;
    /**
     * Default HTTP timeout in milliseconds (30 * 1000 = 30000), used to initialise httpTimeOut.
     */
    public static final long DEFAULT_TIMEOUT_MS = 30 * 1000;


    public boolean isNeedAddress = false;
    public boolean isGpsFirst = false;
    public boolean isLocationCacheEnable = true;
    public boolean isExtLocationProviderEnable = false;
    public boolean isMockEnable;
    public boolean isOnceLocationLatest;
    public boolean openAlwaysScanWifi;
    public boolean sensorEnable;
    public boolean isWifiPassiveScan;


    public int addressTimeOut = 5;
    /**
     * Stays 0 unless setGpsFirstTimeout is called.
     */
    public long gpsTimeOut;

    public boolean accuracyPrioritise = false;
    /**
     * Like accuracyPrioritise and isExtLocationProviderEnable, this field is not written to the
     * parcel, so a copy built by CREATOR holds its initializer value of 1000 rather than the
     * sender's value.
     */
    public int accuracyFilter = 1000;
    /**
     * The no-arg constructor sets this to HIGHT_ACCURACY; after unparcelling it can be null,
     * because a null mode is encoded as -1.
     */
    public RenreVanLocationMode locationMode;
    public boolean isOnceLocation = false;
    public long interval = DEFAULT_DURATION_MS;
    public long httpTimeOut = DEFAULT_TIMEOUT_MS;

    /**
     * Every other field keeps its declared initializer, so a new option has interval 2000,
     * httpTimeOut 30000, caching on and the other flags off.
     */
    public RenreVanLocationClientOption() {
        locationMode    = RenreVanLocationMode.HIGHT_ACCURACY;
    }

    /**
     * Field initializers run first; readFromParcel then overwrites every field the parcel carries.
     */
    public RenreVanLocationClientOption( Parcel source ) {
        readFromParcel( source );
    }

    public int getAccuracyFilter() {
        return accuracyFilter;
    }

    public int getAddressTimeOut() {
        return addressTimeOut;
    }

    public long getGpsTimeOut() {
        return gpsTimeOut;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public long getInterval() {
        return interval;
    }

    public RenreVanLocationMode getLocationMode() {
        return locationMode;
    }

    public boolean isAccuracyPrioritise() {
        return accuracyPrioritise;
    }

    public boolean isExtLocationProviderEnable() {
        return isExtLocationProviderEnable;
    }

    public boolean isGpsFirst() {
        return isGpsFirst;
    }

    public boolean isLocationCacheEnable() {
        return isLocationCacheEnable;
    }

    public boolean isMockEnable() {
        return isMockEnable;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public boolean isOnceLocation() {
        return isOnceLocation;
    }

    public boolean isOnceLocationLatest() {
        return isOnceLocationLatest;
    }

    public boolean isOpenAlwaysScanWifi() {
        return openAlwaysScanWifi;
    }

    public boolean isSensorEnable() {
        return sensorEnable;
    }

    public boolean isWifiPassiveScan() {
        return isWifiPassiveScan;
    }

    public void setAccuracyFilter( int accuracyFilter ) {
        this.accuracyFilter = accuracyFilter;
    }

    public void setAccuracyPrioritise( boolean accuracyPrioritise ) {
        this.accuracyPrioritise = accuracyPrioritise;
    }

    public void setAddressTimeOut( int addressTimeOut ) {
        this.addressTimeOut = addressTimeOut;
    }

    public void setExtLocationProviderEnable( boolean extLocationProviderEnable ) {
        isExtLocationProviderEnable = extLocationProviderEnable;
    }

    public void setGpsFirst( boolean gpsFirst ) {
        isGpsFirst = gpsFirst;
    }

    /**
     * Writes gpsTimeOut, which getGpsTimeOut returns.
     */
    public void setGpsFirstTimeout( long gpsTimeOut ) {
        this.gpsTimeOut = gpsTimeOut;
    }

    public void setHttpTimeOut( long httpTimeOut ) {
        this.httpTimeOut = httpTimeOut;
    }

    /**
     * Returns this so that calls chain, e.g. new
     * RenreVanLocationClientOption().setInterval(5000).setOnceLocation(true).
     */
    public RenreVanLocationClientOption setInterval( long interval ) {
        this.interval = interval;
        return this;
    }

    public void setLocationCacheEnable( boolean locationCacheEnable ) {
        isLocationCacheEnable = locationCacheEnable;
    }

    public void setLocationMode( RenreVanLocationMode locationMode ) {
        this.locationMode = locationMode;
    }

    public void setMockEnable( boolean mockEnable ) {
        isMockEnable = mockEnable;
    }

    public void setNeedAddress( boolean needAddress ) {
        isNeedAddress = needAddress;
    }

    public RenreVanLocationClientOption setOnceLocation( boolean isOnceLocation ) {
        this.isOnceLocation = isOnceLocation;
        return this;
    }

    public void setOnceLocationLatest( boolean onceLocationLatest ) {
        isOnceLocationLatest = onceLocationLatest;
    }

    public void setOpenAlwaysScanWifi( boolean openAlwaysScanWifi ) {
        this.openAlwaysScanWifi = openAlwaysScanWifi;
    }

    public void setSensorEnable( boolean sensorEnable ) {
        this.sensorEnable = sensorEnable;
    }

    public void setWifiScan( boolean wifiScan ) {
        isWifiPassiveScan = wifiScan;
    }

    @Override
    public String toString() {
        // Shows the parcelled fields plus isExtLocationProviderEnable; accuracyFilter and
        // accuracyPrioritise do not appear.
        return "RenreVanLocationClientOption{" +
                "interval=" + interval +
                ", httpTimeOut=" + httpTimeOut +
                ", locationMode=" + locationMode +
                ", isNeedAddress=" + isNeedAddress +
                ", isGpsFirst=" + isGpsFirst +
                ", gpsTimeOut=" + gpsTimeOut +
                ", addressTimeOut=" + addressTimeOut +
                ", isLocationCacheEnable=" + isLocationCacheEnable +
                ", isMockEnable=" + isMockEnable +
                ", isOnceLocationLatest=" + isOnceLocationLatest +
                ", openAlwaysScanWifi=" + openAlwaysScanWifi +
                ", sensorEnable=" + sensorEnable +
                ", isWifiPassiveScan=" + isWifiPassiveScan +
                ", isExtLocationProviderEnable=" + isExtLocationProviderEnable +
                ", isOnceLocation=" + isOnceLocation +
                '}';
    }

    /**
     * RenreVanLocationMode 表示定位模式.
     **/
    public enum RenreVanLocationMode {
        /**
         * Parcels store these constants by ordinal (BATTERY_SAVING 0, DEVICE_SENSORS 1,
         * HIGHT_ACCURACY 2), so their declaration order is part of the parcel format.
         */
        BATTERY_SAVING,
        DEVICE_SENSORS,
        HIGHT_ACCURACY
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public void readFromParcel( Parcel source ) {
        /*读取顺序必须与 writeToParcel 的写入顺序一致*/
        this.interval = source.readLong();
        this.httpTimeOut = source.readLong();
        int tmpModel = source.readInt();
        // -1 restores a null mode; any other value indexes values(), e.g. 2 gives HIGHT_ACCURACY,
        // and a value outside 0..2 throws ArrayIndexOutOfBoundsException.
        this.locationMode = tmpModel == -1 ? null : RenreVanLocationMode.values()[tmpModel];
        // Each boolean is one byte, and any nonzero byte reads as true.
        this.isNeedAddress = source.readByte() != 0;
        this.isGpsFirst = source.readByte() != 0;
        this.isLocationCacheEnable = source.readByte() != 0;
        this.gpsTimeOut = source.readLong();
        this.addressTimeOut = source.readInt();
        this.isMockEnable = source.readByte() != 0;
        this.isOnceLocationLatest = source.readByte() != 0;
        this.openAlwaysScanWifi = source.readByte() != 0;
        this.sensorEnable = source.readByte() != 0;
        this.isWifiPassiveScan = source.readByte() != 0;
        this.isOnceLocation = source.readByte() != 0;
    }


    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // The layout is two longs, the mode int, three flag bytes, a long, an int, then six flag
        // bytes; a new field must go at the same position here and in readFromParcel.
        dest.writeLong( this.interval );
        dest.writeLong( this.httpTimeOut );
        dest.writeInt( this.locationMode == null ? -1 : this.locationMode.ordinal() );
        dest.writeByte( this.isNeedAddress ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.isGpsFirst ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.isLocationCacheEnable ? (byte) 1 : (byte) 0 );
        dest.writeLong( this.gpsTimeOut );
        dest.writeInt( this.addressTimeOut );
        dest.writeByte( this.isMockEnable ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.isOnceLocationLatest ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.openAlwaysScanWifi ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.sensorEnable ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.isWifiPassiveScan ? (byte) 1 : (byte) 0 );
        dest.writeByte( this.isOnceLocation ? (byte) 1 : (byte) 0 );
    }

    /**
     * A null argument returns 0. Otherwise interval decides first: 2000 against 5000 is negative.
     * Only when intervals match does httpTimeOut decide, e.g. 30000 against 10000 is positive.
     * Other fields are ignored, so options that differ only in flags compare as 0.
     */
    @Override
    public int compareTo( RenreVanLocationClientOption renreVanLocationClientOption ) {
        if (renreVanLocationClientOption == null) return 0;
        if (getInterval() != renreVanLocationClientOption.getInterval())
            return Long.compare( getInterval(), renreVanLocationClientOption.getInterval() );
        return Long.compare( getHttpTimeOut(), renreVanLocationClientOption.getHttpTimeOut() );
    }

    /**
     * Android rebuilds Parcelable objects through a public static field with this exact name.
     */
    public static final Creator<RenreVanLocationClientOption> CREATOR = new Creator<RenreVanLocationClientOption>() {
        @Override
        public RenreVanLocationClientOption createFromParcel( Parcel source ) {
            return new RenreVanLocationClientOption( source );
        }

        @Override
        public RenreVanLocationClientOption[] newArray( int size ) {
            return new RenreVanLocationClientOption[size];
        }
    };
}
