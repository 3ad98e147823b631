/*
 * Turns a JSON element into a Point, accepting three shapes and always storing longitude first. An
 * object is read by its coordinates array if it has one, else by its longitude and latitude
 * members. An array is read as [lng, lat], and anything else is taken as the string "lng,lat".
 */
package cn.renrevan.commons.geojson.gson;

import cn.renrevan.commons.geojson.Point;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Reads a Point from a GeoJSON object, a [lng, lat] array or a "lng,lat" string. */
public class PointDeserializer implements JsonDeserializer<Point> {

    @Override
    public Point deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.has("coordinates")) {
                return fromArray(object.getAsJsonArray("coordinates"));
            }
            if (object.has("longitude") && object.has("latitude")) {
                return Point.fromLngLat(object.get("longitude").getAsDouble(), object.get("latitude").getAsDouble());
            }
            // An object with neither a coordinates member nor both longitude and latitude is
            // rejected.
            throw new JsonParseException("no point in " + json);
        }
        if (json.isJsonArray()) {
            return fromArray(json.getAsJsonArray());
        }
        // The text is split on commas and each part trimmed: " 116.4 , 39.9 " gives 116.4 and
        // 39.9. Parts after the second are ignored, and a non-number throws NumberFormatException.
        String[] parts = json.getAsString().split(",");
        if (parts.length < 2) {
            throw new JsonParseException("no point in " + json);
        }
        return Point.fromLngLat(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * Only the first two elements are read, so a third is dropped; fewer than two throws.
     */
    private static Point fromArray(JsonArray array) {
        return Point.fromLngLat(array.get(0).getAsDouble(), array.get(1).getAsDouble());
    }
}
