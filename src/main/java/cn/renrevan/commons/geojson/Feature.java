/*
 * A GeoJSON Feature pairing a geometry with a JsonObject of properties, with readers that return a
 * property as a string or a number.
 */
package cn.renrevan.commons.geojson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** GeoJSON Feature: a geometry with properties. */
public class Feature {

    public String type = "Feature";
    public Geometry geometry;
    public JsonObject properties;

    public Feature(Geometry geometry, JsonObject properties) {
        this.geometry = geometry;
        // A null argument becomes an empty object, so the property getters can call properties.get
        // without checking for null.
        this.properties = properties == null ? new JsonObject() : properties;
    }

    public Geometry geometry() {
        return geometry;
    }

    public JsonObject properties() {
        return properties;
    }

    /**
     * A missing key and a JSON null both give null; any other value goes through Gson's
     * getAsString, and the number getter below keeps the same null rule.
     */
    public String getStringProperty(String key) {
        JsonElement element = properties.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public Number getNumberProperty(String key) {
        JsonElement element = properties.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsNumber();
    }
}
