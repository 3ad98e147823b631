/*
 * Plain holder for one ALL_CITY_COMPILE row: eighteen public fields with matching getter and
 * setter pairs, all of reference types, so any of them may be null. AllCityCompileDao fills an
 * empty instance through the setters when reading a cursor, and reads the getters when binding an
 * insert or update. The field set therefore has to stay in step with the DAO's Properties, its
 * CREATE TABLE text and its column offsets.
 */
package cn.renrevan.offline.db;

/** One row of ALL_CITY_COMPILE (greenDAO entity). */
public class AllCityCompile {

    /**
     * Primary key; it stays null until an insert, after which
     * AllCityCompileDao.updateKeyAfterInsert stores the SQLite row id here.
     */
    public Long id;
    public String cityName;
    public String adCode;
    public String cityCode;
    public String proName;
    public String proAdCode;
    public String pinyin;
    public String jianpin;
    public String proPinyin;
    public String proJianpin;
    public String bbox;
    /**
     * Sizes are kept as text to match their TEXT columns, so any arithmetic on them needs parsing
     * first.
     */
    public String mapSize;
    public String poiSize;
    public String routeSize;
    /**
     * Three separate version strings, each in its own column; nothing here compares or orders
     * them.
     */
    public String version;
    public String districtVersion;
    public String cityMetaVersion;
    public String fromType;

    /**
     * AllCityCompileDao.readEntity uses this no-argument constructor, then copies each column in
     * through the setters.
     */
    public AllCityCompile() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProAdCode() {
        return proAdCode;
    }

    public void setProAdCode(String proAdCode) {
        this.proAdCode = proAdCode;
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

    public String getProPinyin() {
        return proPinyin;
    }

    public void setProPinyin(String proPinyin) {
        this.proPinyin = proPinyin;
    }

    public String getProJianpin() {
        return proJianpin;
    }

    public void setProJianpin(String proJianpin) {
        this.proJianpin = proJianpin;
    }

    public String getBbox() {
        return bbox;
    }

    public void setBbox(String bbox) {
        this.bbox = bbox;
    }

    public String getMapSize() {
        return mapSize;
    }

    public void setMapSize(String mapSize) {
        this.mapSize = mapSize;
    }

    public String getPoiSize() {
        return poiSize;
    }

    public void setPoiSize(String poiSize) {
        this.poiSize = poiSize;
    }

    public String getRouteSize() {
        return routeSize;
    }

    public void setRouteSize(String routeSize) {
        this.routeSize = routeSize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDistrictVersion() {
        return districtVersion;
    }

    public void setDistrictVersion(String districtVersion) {
        this.districtVersion = districtVersion;
    }

    public String getCityMetaVersion() {
        return cityMetaVersion;
    }

    public void setCityMetaVersion(String cityMetaVersion) {
        this.cityMetaVersion = cityMetaVersion;
    }

    public String getFromType() {
        return fromType;
    }

    /**
     * A null value here leaves bind parameter 18 unbound, so the row stores NULL in FROM_TYPE.
     */
    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
