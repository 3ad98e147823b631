/*
 * Holds one DOWNLOAD_CITY_ROUTE row in memory. DownloadCityRouteDao sets its fields from a cursor,
 * binds its getter values into statements, and writes the new id back after an insert.
 */
package cn.renrevan.offline.db;

/** One row of DOWNLOAD_CITY_ROUTE (greenDAO entity). */
public class DownloadCityRoute {

    /**
     * Stays null until it is set or the row is inserted. Inserting with a null id lets SQLite
     * generate one, which the DAO then stores here.
     */
    public Long id;
    public String fileName;
    public String mapUrl;
    public String mapMd5;
    public String mapVersionNum;
    /**
     * Primitive, so it defaults to 0 and cannot be null, in line with the NOT NULL MAP_TIME
     * column.
     */
    public long mapTime;
    /**
     * This and the later boxed fields start as null, and a null is written to the table as SQL
     * NULL.
     */
    public Long mapTotalSize;
    public Long mapDownloadedSize;
    public Integer mapDownloadStatus;
    public Integer cityStatus;

    /**
     * Used by DownloadCityRouteDao.readEntity, which then sets each field from the cursor.
     */
    public DownloadCityRoute() {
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
}
