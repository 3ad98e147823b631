/*
 * Holds the reply to an offline data download query: a list of ResultValue entries, each tagged
 * with an adcode and carrying map, poi and route package records. fromJson and toJson each build a
 * fresh Gson with the GeoJSON adapter factory, and DownloadSearch.downloadCity checks the
 * inherited isSuccess before handing the result on. Fields are matched to JSON keys by name, so
 * renaming any of them breaks parsing, and every leaf value is stored as text.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.api.services.core.ApiResponse;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 离线数据下载查询结果
 */
public class DownloadResult extends ApiResponse implements Serializable {
    /**
     * Null when the key is missing; the getter returns this same list, not a copy.
     */
    public List<ResultValue> resultValue;

    /**
     * A new Gson is created on each call, so no parser state is shared between calls; malformed
     * JSON makes Gson throw, and downloadCity catches that and reports it.
     */
    public static DownloadResult fromJson(String json) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .fromJson(json, DownloadResult.class);
    }

    public List<ResultValue> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ResultValue> resultValue) {
        this.resultValue = resultValue;
    }

    public String toJson() {
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .toJson(this, DownloadResult.class);
    }

    /**
     * One area's entry; any of map, poi and route may be null if its key is absent.
     */
    public static class ResultValue implements Serializable {
        public Map map;
        public Poi poi;
        public Route route;
        /**
         * If the JSON gives a number here, Gson still reads it into this string field as its text.
         */
        public String adcode;

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public Map getMap() {
            return map;
        }

        public void setMap(Map map) {
            this.map = map;
        }

        public Poi getPoi() {
            return poi;
        }

        public void setPoi(Poi poi) {
            this.poi = poi;
        }

        public Route getRoute() {
            return route;
        }

        public void setRoute(Route route) {
            this.route = route;
        }

        /**
         * Inside ResultValue this nested class hides java.util.Map, which this file does not
         * import; code here that needs the collection type must write its full name.
         */
        public static class Map  implements Serializable {
            /**
             * The one field that sets Map apart from Poi and Route, which otherwise share its six
             * string fields.
             */
            public TargetVersion target_version;
            /**
             * crc and md5 are kept as the server sends them; nothing in this class computes or
             * compares them.
             */
            public String crc;
            public String durl;
            public String md5;
            /**
             * update_type and update_url are plain strings; no allowed values are checked or
             * listed here.
             */
            public String update_type;
            public String update_url;
            /**
             * A size held as text; parse it before any arithmetic.
             */
            public String zip_size;

            public TargetVersion getTarget_version() {
                return target_version;
            }

            public void setTarget_version(TargetVersion target_version) {
                this.target_version = target_version;
            }

            public String getCrc() {
                return crc;
            }

            public void setCrc(String crc) {
                this.crc = crc;
            }

            /**
             * durl is returned as given, with no parsing or checks.
             */
            public String getDurl() {
                return durl;
            }

            public void setDurl(String durl) {
                this.durl = durl;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getUpdate_type() {
                return update_type;
            }

            public void setUpdate_type(String update_type) {
                this.update_type = update_type;
            }

            public String getUpdate_url() {
                return update_url;
            }

            public void setUpdate_url(String update_url) {
                this.update_url = update_url;
            }

            public String getZip_size() {
                return zip_size;
            }

            public void setZip_size(String zip_size) {
                this.zip_size = zip_size;
            }

            /**
             * Wraps a single sgs string, read from a nested object under target_version rather
             * than from a flat value.
             */
            public static class TargetVersion implements Serializable {
                public String sgs;

                public String getSgs() {
                    return sgs;
                }

                public void setSgs(String sgs) {
                    this.sgs = sgs;
                }
            }


        }

        /**
         * Same six fields as Map, without target_version; Map, Poi and Route share no base type,
         * so a change to one is not applied to the others.
         */
        public static class Poi implements Serializable{
            public String crc;
            public String durl;
            public String md5;
            public String update_type;
            public String update_url;
            public String zip_size;

            public String getCrc() {
                return crc;
            }

            public void setCrc(String crc) {
                this.crc = crc;
            }

            public String getDurl() {
                return durl;
            }

            public void setDurl(String durl) {
                this.durl = durl;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getUpdate_type() {
                return update_type;
            }

            public void setUpdate_type(String update_type) {
                this.update_type = update_type;
            }

            public String getUpdate_url() {
                return update_url;
            }

            public void setUpdate_url(String update_url) {
                this.update_url = update_url;
            }

            public String getZip_size() {
                return zip_size;
            }

            public void setZip_size(String zip_size) {
                this.zip_size = zip_size;
            }
        }

        /**
         * Identical in shape to Poi and filled from the route key.
         */
        public static class Route implements Serializable {
            public String crc;
            public String durl;
            public String md5;
            public String update_type;
            public String update_url;
            public String zip_size;

            public String getCrc() {
                return crc;
            }

            public void setCrc(String crc) {
                this.crc = crc;
            }

            public String getDurl() {
                return durl;
            }

            public void setDurl(String durl) {
                this.durl = durl;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public String getUpdate_type() {
                return update_type;
            }

            public void setUpdate_type(String update_type) {
                this.update_type = update_type;
            }

            public String getUpdate_url() {
                return update_url;
            }

            public void setUpdate_url(String update_url) {
                this.update_url = update_url;
            }

            public String getZip_size() {
                return zip_size;
            }

            public void setZip_size(String zip_size) {
                this.zip_size = zip_size;
            }
        }
    }

}
