/*
 * Wraps the all-city offline data reply: fromJson and toJson each build a new Gson with the
 * GeoJSON adapter factory, and the payload sits in result as an AllCityData.
 */
package cn.renrevan.api.services.offlinemap.model;

import cn.renrevan.api.services.core.ApiResponse;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * 全部城市离线数据结果
 */
public class AllCityCompileData extends ApiResponse implements Serializable {
    /**
     * Read from the JSON key "result"; Gson matches on the field name, so renaming it breaks
     * parsing.
     */
    public AllCityData result;
    public static AllCityCompileData fromJson(String json) {
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .fromJson(json, AllCityCompileData.class);
    }

    public AllCityData getResult() {
        return result;
    }

    public void setResult(AllCityData result) {
        this.result = result;
    }

    public String toJson(){
        return new GsonBuilder()
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .create()
                .toJson(this,AllCityCompileData.class);
    }
}
