/*
 * Parcelable snapshot of a Wi-Fi connection: RSSI, BSSID, frequency, SSID, IP address as an int,
 * and link speed. The fields are public and also reachable through setters and getters. A Parcel
 * round trip goes through writeToParcel and the Parcel constructor, which CREATOR calls.
 */
package cn.renrevan.api.location.device;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtWifiInfo implements Parcelable {
    /** 链路速度未知 */
    public static final int LINK_SPEED_UNKNOWN = -1;
    /**
     * Defaults to -113, kept until setRSSI or a Parcel read overwrites it. The other ints default
     * to 0 and the strings to null.
     */
    public int rssi = -113;
    public String bssid;
    public int frequency;
    public String ssid;
    /**
     * Held as a single packed int, and this class does not convert it to dotted form.
     */
    public int ipAddress;
    /**
     * Nothing in this class assigns LINK_SPEED_UNKNOWN, so linkSpend starts at 0 rather than -1.
     */
    public int linkSpend;

    public ExtWifiInfo(){}

    /**
     * 获取BSSID
     */
    public String getBSSID(){return bssid;}

    /**
     * {@link #getBSSID()} 接入点的频率
     */
    public int getFrequency(){return frequency;}

    /**
     * 当前连接的IP地址
     */
    public int getIpAddress(){return ipAddress;}

    /**
     * 当前连接的链路速度
     */
    public int getLinkSpend(){return linkSpend;}

    /**
     * 接收signal strength indicator.
     */
    public int getRSSI(){return rssi;}

    /**
     * 当前连接的SSID
     *
     * @return 当前网络标识符 SSID
     */
    public String getSSID(){return ssid;}
    public void setBSSID(String bssid){this.bssid = bssid;}
    public void setFrequency(int frequency){this.frequency = frequency;}
    public void setIpAddress(int ipAddress){this.ipAddress = ipAddress;}
    public void setLinkSpend(int linkSpend){this.linkSpend = linkSpend;}
    public void setRSSI(int rssi){this.rssi = rssi;}
    public void setSSID(String ssid){this.ssid = ssid;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // rssi, bssid, frequency, ssid, ipAddress and linkSpend are written, in that order. The
        // Parcel constructor must read the same fields in the same order.
        parcel.writeInt(rssi);
        parcel.writeString(bssid);
        parcel.writeInt(frequency);
        parcel.writeString(ssid);
        parcel.writeInt(ipAddress);
        parcel.writeInt(linkSpend);
    }
    public static final Creator<ExtWifiInfo> CREATOR = new Creator<ExtWifiInfo>() {
        @Override
        public ExtWifiInfo createFromParcel(Parcel parcel) {
            return new ExtWifiInfo(parcel);
        }

        @Override
        public ExtWifiInfo[] newArray(int i) {
            return new ExtWifiInfo[i];
        }
    };

    /**
     * Mirrors writeToParcel.
     */
    public ExtWifiInfo(Parcel in){
        rssi = in.readInt();
        bssid = in.readString();
        frequency = in.readInt();
        ssid = in.readString();
        ipAddress = in.readInt();
        linkSpend = in.readInt();
    }

}
