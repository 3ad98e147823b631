/*
 * Parses a response whose data key holds a list of MetaDb entries, building a fresh Gson with
 * GeoJsonAdapterFactory for each fromJson or toJson call. Unlike the other result types it does
 * not extend ApiResponse, so this list is all it carries.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

public class PrDistrictMetaResult implements Serializable {

    public List<MetaDb> data;

    public static PrDistrictMetaResult fromJson(String json) {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .fromJson(json, PrDistrictMetaResult.class);
    }

    public List<MetaDb> getData() {
        return data;
    }

    public void setData(List<MetaDb> data) {
        this.data = data;
    }

    public String toJson() {
        return new GsonBuilder().registerTypeAdapterFactory(GeoJsonAdapterFactory.create()).create()
                .toJson(this, PrDistrictMetaResult.class);
    }
}
