/*
 * Plain holder for a downloaded city map: file name, URL, MD5 and version strings, a time value,
 * total and downloaded sizes, two status codes and four min/max x and y values, each with a getter
 * and setter. Boxed fields may be null, while primitive ones default to zero, and that difference
 * decides how a missing value looks to whoever reads it.
 */
package cn.renrevan.offline.db;

/** One row of DOWNLOAD_CITY_MAP (greenDAO entity). */
public class DownloadCityMap {

    public Long id;
    public String fileName;
    public String mapUrl;
    public String mapMd5;
    public String mapVersionNum;
    /**
     * Primitive long, so an unset time reads as 0 rather than null.
     */
    public long mapTime;
    /**
     * Boxed, so a size not yet known can be null; code that unboxes it into a long must check for
     * null first.
     */
    public Long mapTotalSize;
    public Long mapDownloadedSize;
    /**
     * Status codes are plain Integers; their values are not defined in this class.
     */
    public Integer mapDownloadStatus;
    public Integer cityStatus;
    /**
     * Primitive doubles default to 0.0, so an unset min and max pair looks the same as a genuine
     * zero.
     */
    public double minx;
    public double miny;
    public double maxx;
    public double maxy;

    public DownloadCityMap() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public String getMapMd5() {
        return mapMd5;
    }

    public void setMapMd5(String mapMd5) {
        this.mapMd5 = mapMd5;
    }

    public String getMapVersionNum() {
        return mapVersionNum;
    }

    public void setMapVersionNum(String mapVersionNum) {
        this.mapVersionNum = mapVersionNum;
    }

    public long getMapTime() {
        return mapTime;
    }

    public void setMapTime(long mapTime) {
        this.mapTime = mapTime;
    }

    public Long getMapTotalSize() {
        return mapTotalSize;
    }

    public void setMapTotalSize(Long mapTotalSize) {
        this.mapTotalSize = mapTotalSize;
    }

    public Long getMapDownloadedSize() {
        return mapDownloadedSize;
    }

    public void setMapDownloadedSize(Long mapDownloadedSize) {
        this.mapDownloadedSize = mapDownloadedSize;
    }

    public Integer getMapDownloadStatus() {
        return mapDownloadStatus;
    }

    public void setMapDownloadStatus(Integer mapDownloadStatus) {
        this.mapDownloadStatus = mapDownloadStatus;
    }

    public Integer getCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(Integer cityStatus) {
        this.cityStatus = cityStatus;
    }

    public double getMinx() {
        return minx;
    }

    public void setMinx(double minx) {
        this.minx = minx;
    }

    public double getMiny() {
        return miny;
    }

    public void setMiny(double miny) {
        this.miny = miny;
    }

    public double getMaxx() {
        return maxx;
    }

    public void setMaxx(double maxx) {
        this.maxx = maxx;
    }

    public double getMaxy() {
        return maxy;
    }

    public void setMaxy(double maxy) {
        this.maxy = maxy;
    }
}
