/*
 * Maps a response whose single resultValue object holds two descriptors: citymeta with a path and
 * version, and district with an md5, path, size and version. fromJson and toJson each create a new
 * Gson with GeoJsonAdapterFactory registered, so parsing and writing use the same adapters and no
 * Gson instance is shared. Gson also reads and writes the fields inherited from ApiResponse along
 * with resultValue.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.api.services.core.ApiResponse;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class PrMetaResult extends ApiResponse implements Serializable {

    /**
     * This is null when the JSON has no resultValue key, so check it before calling getCitymeta or
     * getDistrict.
     */
    public ResultValue resultValue;

    public static PrMetaResult fromJson(String json) {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .fromJson(json, PrMetaResult.class);
    }

    public ResultValue getResultValue() {
        return resultValue;
    }

    public void setResultValue(ResultValue resultValue) {
        this.resultValue = resultValue;
    }

    public String toJson() {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .toJson(this, PrMetaResult.class);
    }

    public static class ResultValue implements Serializable {
        /**
         * Either nested object is null when its key is missing from the JSON.
         */
        public CityMetaObj citymeta;
        public DistrictObj district;

        public CityMetaObj getCitymeta() {
            return citymeta;
        }

        public DistrictObj getDistrict() {
            return district;
        }

        public void setCitymeta(CityMetaObj citymeta) {
            this.citymeta = citymeta;
        }

        public void setDistrict(DistrictObj district) {
            this.district = district;
        }

        public static class CityMetaObj implements Serializable {
            public String path;
            public String version;

            public String getPath() {
                return path;
            }

            public String getVersion() {
                return version;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }

        public static class DistrictObj implements Serializable {
            /**
             * All four values, size and md5 included, stay as the strings that were sent, and
             * nothing here checks the md5 against other data.
             */
            public String md5;
            public String path;
            public String size;
            public String version;

            public String getMd5() {
                return md5;
            }

            public String getPath() {
                return path;
            }

            public String getSize() {
                return size;
            }

            public String getVersion() {
                return version;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
    }
}
