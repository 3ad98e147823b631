/*
 * Holds the description and download progress of one city's offline map package: region codes and
 * names, pinyin spellings, package size, version, bounding box, checksum, base path and file name,
 * plus a status code, pause flag and downloaded size. Progress is reported as a percentage derived
 * from the downloaded and total sizes. Instances travel through Android Parcels, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. A one-byte presence
 * marker comes before each boxed number and before four of the strings.
 */
package cn.renrevan.offline.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineMapCity implements Parcelable {

    /**
     * Rebuilds instances from a Parcel for the Android framework; the field name CREATOR is
     * required by the Parcelable contract, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<OfflineMapCity> CREATOR = new Parcelable.Creator<OfflineMapCity>() {
        @Override
        public OfflineMapCity createFromParcel(Parcel source) {
            return new OfflineMapCity(source);
        }

        @Override
        public OfflineMapCity[] newArray(int size) {
            return new OfflineMapCity[size];
        }
    };

    /**
     * 状态
     */
    public int status;
    /**
     * 行政区域代码
     */
    private Integer proCode;
    /**
     * 省份名称
     */
    private String proCityName;
    /**
     * 区域代码
     */
    private Integer adCode;
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市拼音
     */
    private String pinyin;

    /**
     * 城市简拼
     */
    private String jianpin;

    /**
     * 城市地图大小
     */
    private Long mapSize;
    /**
     * 离线地图版本号
     */
    private String mapVersion;

    /**
     * 已下载地图大小
     */
    private Long downloadedSize;
    /**
     * 是否处于暂停下载状态
     */
    private boolean isPause;
    /**
     * 离线地图范围
     */
    private String bbox;

    /**
     * 离线地图md5校验值
     */
    private String md5;

    /**
     * 离线地图基础路径
     */
    private String baseUrl;

    /**
     * 离线地图文件名称
     */
    private String fileName;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMapVersion() {
        return mapVersion;
    }

    public void setMapVersion(String mapVersion) {
        this.mapVersion = mapVersion;
    }

    public Integer getProCode() {
        return proCode;
    }

    public void setProCode(Integer proCode) {
        this.proCode = proCode;
    }

    public String getProCityName() {
        return proCityName;
    }

    public void setProCityName(String proCityName) {
        this.proCityName = proCityName;
    }

    public Integer getAdCode() {
        return adCode;
    }

    public void setAdCode(Integer adCode) {
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getJianpin() {
        return jianpin;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public Long getMapSize() {
        return mapSize;
    }

    public void setMapSize(Long mapSize) {
        this.mapSize = mapSize;
    }

    public Long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(Long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public String getBbox() {
        return bbox;
    }

    public void setBbox(String bbox) {
        this.bbox = bbox;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Percentage of mapSize already downloaded, for example downloadedSize 512 and mapSize 2048
     * give 512*100/2048 = 25.0; both are cast to double before dividing so the fraction is kept,
     * and a mapSize of zero or below returns 0 instead of dividing.
     */
    public double getCompletedPercent() {
        if (this.mapSize > 0) {
            return (((double) this.downloadedSize * 100) / ((double) this.mapSize));
        } else {
            return 0;
        }
    }

    /**
     * Creates an entry with only its area code and name; downloadedSize starts at 0, status at 0
     * and isPause false, while mapSize and the remaining fields stay null until set.
     */
    public OfflineMapCity(Integer adCode, String cityName) {
        this.adCode = adCode;
        this.cityName = cityName;
        this.downloadedSize = 0L;
        this.status = 0;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; a marker byte of 0 means the field
     * was null and any other value means the value follows, so changing the order or adding a
     * field on one side only shifts every later read.
     */
    protected OfflineMapCity(Parcel in) {
        if (in.readByte() == 0) {
            adCode = null;
        } else {
            adCode = in.readInt();
        }
        if (in.readByte() == 0) {
            proCode = null;
        } else {
            proCode = in.readInt();
        }
        // These four strings carry no marker because Parcel.readString itself restores null; the
        // same holds for baseUrl below.
        proCityName = in.readString();
        cityName = in.readString();
        pinyin = in.readString();
        jianpin = in.readString();
        if (in.readByte() == 0) {
            mapSize = null;
        } else {
            mapSize = in.readLong();
        }
        if (in.readByte() == 0) {
            downloadedSize = null;
        } else {
            downloadedSize = in.readLong();
        }
        baseUrl = in.readString();
        status = in.readInt();
        // The pause flag is stored as one byte, any non-zero value reading as true.
        isPause = in.readByte() != 0;
        if (in.readByte() == 0) {
            mapVersion = null;
        } else {
            mapVersion = in.readString();
        }
        if (in.readByte() == 0) {
            bbox = null;
        } else {
            bbox = in.readString();
        }
        if (in.readByte() == 0) {
            fileName = null;
        } else {
            fileName = in.readString();
        }
        if (in.readByte() == 0) {
            md5 = null;
        } else {
            md5 = in.readString();
        }
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed number gets a marker byte first, 0 for null and 1 before the value, so null
        // is never unboxed and the reader knows whether a value follows.
        if (adCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(adCode);
        }
        if (proCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(proCode);
        }
        // Written directly, since Parcel.writeString accepts null.
        dest.writeString(proCityName);
        dest.writeString(cityName);
        dest.writeString(pinyin);
        dest.writeString(jianpin);
        if (mapSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mapSize);
        }
        if (downloadedSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(downloadedSize);
        }
        dest.writeString(baseUrl);
        // status and the pause flag are primitives, so they are written without a marker.
        dest.writeInt(status);
        dest.writeByte((byte) (isPause ? 1 : 0));
        // These four strings use a marker even though writeString accepts null, and the reader
        // expects that marker byte before each of them.
        if (mapVersion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(mapVersion);
        }
        if (bbox == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(bbox);
        }
        if (fileName == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(fileName);
        }
        if (md5 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(md5);
        }
    }

}
