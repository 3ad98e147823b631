/*
 * Parsed root metadata reply from MapMetaSearch: the inherited isSuccess, code and message plus a
 * db list of MetaDb entries, read and written with a new Gson carrying the GeoJSON adapter factory
 * on each call.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.api.services.core.ApiResponse;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * 离线地图元数据结果
 */
public class MapMetaResult extends ApiResponse implements Serializable {
    /**
     * Filled from the JSON key db; null when that key is missing.
     */
    public List<MetaDb> db;
    public static MapMetaResult fromJson(String json) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .fromJson(json, MapMetaResult.class);
    }

    public List<MetaDb> getDb() {
        return db;
    }

    public void setDb(List<MetaDb> db) {
        this.db = db;
    }

    public String toJson(){
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .toJson(this,MapMetaResult.class);
    }
}
