/*
 * Mirrors the nested JSON of the all-city offline data: offlinemap_with_province_vfour holds
 * offlinemapinfo_with_province, which carries a version string and two lists, provinces and
 * others, whose entries share the same fields and each hold a cities list. Gson fills these by
 * field name, as there are no name annotations, so every field name must match its JSON key. All
 * values, sizes included, are kept as strings; nothing here parses or checks them.
 */
package cn.renrevan.api.services.offlinemap.model;

import java.io.Serializable;
import java.util.List;

public class AllCityData implements Serializable {
    /**
     * The field shares its name with its type; Java tells them apart by context, so the
     * declaration is legal, and the JSON key is the field name.
     */
    public offlinemap_with_province_vfour offlinemap_with_province_vfour;

    public offlinemap_with_province_vfour getOfflinemap_with_province_vfour() {
        // Returns null when the key was absent from the JSON, since Gson leaves missing fields
        // unset.
        return offlinemap_with_province_vfour;
    }

    public void setOfflinemap_with_province_vfour(offlinemap_with_province_vfour offlinemap_with_province_vfour) {
        this.offlinemap_with_province_vfour = offlinemap_with_province_vfour;
    }

    /**
     * A non-static inner class, unlike cities, so an instance built in Java needs an AllCityData
     * outer instance, as in outer.new offlinemap_with_province_vfour().
     */
    public class offlinemap_with_province_vfour implements Serializable{
        public offlinemapinfo_with_province offlinemapinfo_with_province;

        public  offlinemapinfo_with_province getOfflinemapinfo_with_province() {
            return offlinemapinfo_with_province;
        }

        public void setOfflinemapinfo_with_province(offlinemapinfo_with_province offlinemapinfo_with_province) {
            this.offlinemapinfo_with_province = offlinemapinfo_with_province;
        }
    }
    public class offlinemapinfo_with_province implements Serializable{
        /**
         * Version of the whole list, stored as text; each entry below also carries its own version
         * string.
         */
        public String version;
        /**
         * Entries have the same fields as provinces but are read from the separate others key.
         */
        public List<others> others;
        public List<provinces> provinces;

        public String getVersion() {
            // May be null if the JSON has no version key.
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<others> getOthers() {
            // Returns the list field itself, not a copy, so edits made through it change this
            // object.
            return others;
        }

        public void setOthers(List<others> others) {
            // Stores the passed list as is, so later changes to that list show up here.
            this.others = others;
        }

        public List<provinces> getProvinces() {
            return provinces;
        }

        public void setProvinces(List<provinces> provinces) {
            this.provinces = provinces;
        }
    }

    /**
     * One province entry, holding its own poi and route fields plus the cities under it.
     */
    public class provinces implements Serializable{
        /**
         * Size and URL fields come in poi and route pairs; sizes are strings, so parse them before
         * comparing or summing.
         */
        public String poi_size;
        public String poi_url;
        public String version;
        public String name;
        public String route_size;
        public String route_url;
        /**
         * adcode and citycode are separate fields; nothing here links them or checks that either
         * is present.
         */
        public String adcode;
        public String citycode;
        public String pinyin;
        public String jianpin;
        /**
         * Null when the JSON has no cities key, rather than an empty list.
         */
        public List<cities> cities;

        public String getPoi_size() {
            return poi_size;
        }

        public void setPoi_size(String poi_size) {
            this.poi_size = poi_size;
        }

        public String getPoi_url() {
            return poi_url;
        }

        public void setPoi_url(String poi_url) {
            this.poi_url = poi_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoute_size() {
            return route_size;
        }

        public void setRoute_size(String route_size) {
            this.route_size = route_size;
        }

        public String getRoute_url() {
            return route_url;
        }

        public void setRoute_url(String route_url) {
            this.route_url = route_url;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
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

        public List<cities> getCities() {
            // Like the other list getters, hands back the stored list, which may be null.
            return cities;
        }

        public void setCities(List<cities> cities) {
            this.cities = cities;
        }
    }
    /**
     * Same fields and nesting as provinces, but a separate class, so a change to one class's
     * fields is not carried over to the other.
     */
    public class others implements Serializable{
        public String poi_size;
        public String poi_url;
        public String version;
        public String name;
        public String route_size;
        public String route_url;
        public String adcode;
        public String citycode;
        public String pinyin;
        public String jianpin;
        /**
         * Holds cities of the shared static type, the same one provinces uses.
         */
        public List<cities> cities;

        public String getPoi_size() {
            return poi_size;
        }

        public void setPoi_size(String poi_size) {
            this.poi_size = poi_size;
        }

        public String getPoi_url() {
            return poi_url;
        }

        public void setPoi_url(String poi_url) {
            this.poi_url = poi_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoute_size() {
            return route_size;
        }

        public void setRoute_size(String route_size) {
            this.route_size = route_size;
        }

        public String getRoute_url() {
            return route_url;
        }

        public void setRoute_url(String route_url) {
            this.route_url = route_url;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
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

        public List<cities> getCities() {
            return cities;
        }

        public void setCities(List<cities> cities) {
            this.cities = cities;
        }
    }
    /**
     * Static, unlike its siblings, so it can be built without an outer AllCityData; it has no
     * nested list, so the tree ends here.
     */
    public static class cities implements Serializable{
        public String poi_size;
        public String poi_url;
        public String version;
        public String name;
        public String route_size;
        public String route_url;
        public String adcode;
        public String citycode;
        public String pinyin;
        /**
         * jianpin and pinyin are plain strings from the JSON; no conversion happens here.
         */
        public String jianpin;

        public String getPoi_size() {
            return poi_size;
        }

        public void setPoi_size(String poi_size) {
            this.poi_size = poi_size;
        }

        public String getPoi_url() {
            return poi_url;
        }

        public void setPoi_url(String poi_url) {
            this.poi_url = poi_url;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRoute_size() {
            return route_size;
        }

        public void setRoute_size(String route_size) {
            this.route_size = route_size;
        }

        public String getRoute_url() {
            return route_url;
        }

        public void setRoute_url(String route_url) {
            this.route_url = route_url;
        }

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            // Setters only store the value; no validation or normalising is done.
            this.adcode = adcode;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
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
    }

}
