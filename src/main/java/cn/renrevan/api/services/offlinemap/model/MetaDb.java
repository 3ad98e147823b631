/*
 * Holds one district metadata entry as plain strings plus a nested list of MetaCity entries.
 * PrDistrictMetaResult.fromJson fills a list of these through Gson, which matches JSON keys to
 * these field names, so renaming a field changes which key it reads.
 */
package cn.renrevan.api.services.offlinemap.model;

import java.io.Serializable;
import java.util.List;

public class MetaDb implements Serializable {

    public String adcode;
    public String bbox;
    /**
     * Gson leaves this null when the JSON has no city key, so callers of getCity must handle null
     * as well as an empty list.
     */
    public List<MetaCity> city;
    public String jianpin;
    public String name;
    public String pinyin;
    public String urcode;

    public String getAdcode() {
        return adcode;
    }

    public String getBbox() {
        return bbox;
    }

    public List<MetaCity> getCity() {
        return city;
    }

    public String getJianpin() {
        return jianpin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getUrcode() {
        return urcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setBbox(String bbox) {
        this.bbox = bbox;
    }

    public void setCity(List<MetaCity> city) {
        this.city = city;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setUrcode(String urcode) {
        this.urcode = urcode;
    }
}
