/*
 * City entry for a picker that fills the accessors CommonCityBean declares from five strings:
 * short spelling, full spelling, name, code and prefix. equals and hashCode both use exactly those
 * five strings. Two beans with the same strings therefore match in sets and maps, whatever their
 * history flag.
 */
package com.daltaza.fkb.saas.android.bean;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.util.Objects;

public class CityBean extends CommonCityBean {
    /**
     * 简拼
     */
    private String jianpin;

    /**
     * 全拼
     */
    private String pinyin;

    /**
     * 名称
     */
    private String name;

    /**
     * 代码
     */
    private String code;

    /**
     * 前缀字符（用于排序）
     */
    private String prefix;

    /**
     * This flag is not part of equals, hashCode or toString, so marking a city as history leaves
     * its identity in a set unchanged.
     */
    private boolean isHistoryLocation;

    @Override
    public boolean isHistoryLocation() {
        return isHistoryLocation;
    }

    @Override
    public void setHistoryLocation(boolean historyLocation) {
        isHistoryLocation = historyLocation;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    @Override
    public String getJianPin() {
        return jianpin;
    }

    @Override
    public String getPinYin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getShowName() {
        return name;
    }

    /**
     * getShowName returns null when no name is set, while this method returns "" in that case.
     */
    public String getCityName(){
        if(name == null){
            return "";
        }
        return name;
    }

    /**
     * setCityName, getCityName and getShowName all share the one name field, just as setSpellHead
     * and getSpellHead share prefix.
     */
    public void setCityName(String cityName){
        this.name = cityName;
    }

    @Override
    public String getCityCode() {
        return code;
    }

    public void setCityCode(String cityCode){
        this.code = cityCode;
    }

    @Override
    public String getSpellHead() {
        return prefix;
    }

    @Override
    public void setSpellHead(String spellHead) {
        this.prefix = spellHead;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "jianpin='" + jianpin + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", prefix='" + prefix + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, a subclass instance never equals a CityBean, even when
        // every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        CityBean cityBean = (CityBean) o;
        return  Objects.equals(jianpin, cityBean.jianpin) &&
                Objects.equals(pinyin, cityBean.pinyin) &&
                Objects.equals(name, cityBean.name) &&
                Objects.equals(code, cityBean.code) &&
                Objects.equals(prefix, cityBean.prefix);
    }

    @Override
    public int hashCode() {

        // Hashes the same five fields that equals compares, so equal beans give equal hashes.
        // Changing one method without the other breaks HashMap and HashSet lookups.
        return Objects.hash(jianpin, pinyin, name, code, prefix);
    }
}
