/*
 * Parcelable record of one Wi-Fi scan entry: signal strength, BSSID, SSID, frequency and
 * timestamp. writeToParcel and the Parcel constructor move the five fields in one fixed order, and
 * CREATOR passes the Parcel to that constructor when Android rebuilds an instance.
 */
package cn.renrevan.api.location.device;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtScanResult implements Parcelable {
    public int rssi ;
    public String bssid;
    public String ssid;
    public int frequency;
    public long timestamp;


    /**
     * Leaves rssi, frequency and timestamp at 0 and both strings null until the setters run.
     */
    public ExtScanResult(){}

    public String getBSSID(){return bssid;}
    public int getFrequency(){return frequency;}
    public int getRSSI(){return rssi;}
    public String getSSID(){return ssid;}
    public long getTimestamp(){return timestamp;}
    public void setBSSID(String bssid){this.bssid = bssid;}
    public void setFrequency(int frequency){this.frequency = frequency;}
    public void setRSSI(int rssi){this.rssi = rssi;}
    /**
     * setSSSID writes the ssid field that getSSID returns.
     */
    public void setSSSID(String ssid){this.ssid = ssid;}
    public void setTimestamp(long timestamp){this.timestamp = timestamp;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(rssi);
        parcel.writeString(bssid);
        parcel.writeString(ssid);
        parcel.writeInt(frequency);
        parcel.writeLong(timestamp);
    }

    public static final Creator<ExtScanResult> CREATOR = new Creator<ExtScanResult>() {
        @Override
        public ExtScanResult createFromParcel(Parcel parcel) {
            return new ExtScanResult(parcel);
        }

        @Override
        public ExtScanResult[] newArray(int i) {
            return new ExtScanResult[i];
        }
    };

    public ExtScanResult(Parcel in){
        rssi = in.readInt();
        bssid = in.readString();
        ssid = in.readString();
        frequency = in.readInt();
        timestamp = in.readLong();
    }
}
