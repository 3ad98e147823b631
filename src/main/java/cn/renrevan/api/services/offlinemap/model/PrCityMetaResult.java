/*
 * Maps a response whose resultValue is a list of per-adcode size records, each with a nested list
 * of city records that carry the same size fields. fromJson and toJson each build a fresh Gson
 * with GeoJsonAdapterFactory registered, so both directions use the same type adapters and a round
 * trip keeps the field names. No state is shared between calls, and every field is public as well
 * as reachable through the accessors.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.api.services.core.ApiResponse;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class PrCityMetaResult extends ApiResponse implements Serializable {

    public List<ResultValue> resultValue;

    /**
     * Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
     * JSON, so callers must handle both outcomes.
     */
    public static PrCityMetaResult fromJson(String json) {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .fromJson(json, PrCityMetaResult.class);
    }

    public List<ResultValue> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<ResultValue> resultValue) {
        this.resultValue = resultValue;
    }

    public String toJson() {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .toJson(this, PrCityMetaResult.class);
    }

    public static class ResultValue implements Serializable {
        public String adcode;
        /**
         * This is null when the JSON omits the cities key.
         */
        public List<City> cities;
        /**
         * Sizes stay as the strings the JSON carries. Gson matches the underscore names literally
         * to JSON keys, so renaming them to camel case would stop them from being filled.
         */
        public String map_size;
        public String poi_size;
        public String route_size;

        public String getAdcode() {
            return adcode;
        }

        public List<City> getCities() {
            return cities;
        }

        public String getMap_size() {
            return map_size;
        }

        public String getPoi_size() {
            return poi_size;
        }

        public String getRoute_size() {
            return route_size;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public void setCities(List<City> cities) {
            this.cities = cities;
        }

        public void setMap_size(String map_size) {
            this.map_size = map_size;
        }

        public void setPoi_size(String poi_size) {
            this.poi_size = poi_size;
        }

        public void setRoute_size(String route_size) {
            this.route_size = route_size;
        }

        /**
         * Repeats the three size fields of its parent at city level, keyed by the city's own
         * adcode.
         */
        public static class City implements Serializable {
            public String adcode;
            public String map_size;
            public String poi_size;
            public String route_size;

            public String getAdcode() {
                return adcode;
            }

            public String getMap_size() {
                return map_size;
            }

            public String getPoi_size() {
                return poi_size;
            }

            public String getRoute_size() {
                return route_size;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            public void setMap_size(String map_size) {
                this.map_size = map_size;
            }

            public void setPoi_size(String poi_size) {
                this.poi_size = poi_size;
            }

            public void setRoute_size(String route_size) {
                this.route_size = route_size;
            }
        }
    }
}
