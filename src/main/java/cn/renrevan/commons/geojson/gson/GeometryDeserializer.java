/*
 * Gson deserializer for the abstract Geometry type. It reads the "type" name, either from the
 * object itself or from the first element when the JSON is an array. It then first tries a class
 * of that simple name in another package through reflection. If no such class exists, it
 * dispatches over the six geometry classes imported here, and any other name raises
 * JsonParseException.
 */
package cn.renrevan.commons.geojson.gson;

import cn.renrevan.commons.geojson.Geometry;
import cn.renrevan.commons.geojson.LineString;
import cn.renrevan.commons.geojson.MultiLineString;
import cn.renrevan.commons.geojson.MultiPoint;
import cn.renrevan.commons.geojson.MultiPolygon;
import cn.renrevan.commons.geojson.Point;
import cn.renrevan.commons.geojson.Polygon;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GeometryDeserializer implements JsonDeserializer<Geometry> {

    @Override
    public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        String type;
        if (json.isJsonObject()) {
            // The object must carry a string "type" member; nothing here supplies a default.
            type = json.getAsJsonObject().get("type").getAsString();
        } else {
            JsonArray jsonArray = json.getAsJsonArray();
            // An array input must be non-empty and its first element must be an object, since only
            // that element's type decides the class for the whole array.
            type = jsonArray.get(0).getAsJsonObject().get("type").getAsString();
        }

        try {
            // A class found under this package name wins over the local classes below; the cast
            // requires it to be a Geometry.
            Class clazz = Class.forName("com.epgis.commons.geojson." + type);
            return (Geometry) context.deserialize(json, clazz);
        } catch (ClassNotFoundException e) {
            // fall back to the known geometry types below
        }

        // Names are matched case-sensitively, so "point", "Feature" or "GeometryCollection" all
        // end in the exception below.
        if (type.equals("Point")) {
            return context.deserialize(json, Point.class);
        } else if (type.equals("MultiPoint")) {
            return context.deserialize(json, MultiPoint.class);
        } else if (type.equals("LineString")) {
            return context.deserialize(json, LineString.class);
        } else if (type.equals("MultiLineString")) {
            return context.deserialize(json, MultiLineString.class);
        } else if (type.equals("Polygon")) {
            return context.deserialize(json, Polygon.class);
        } else if (type.equals("MultiPolygon")) {
            return context.deserialize(json, MultiPolygon.class);
        } else {
            throw new JsonParseException("Unexpected geometry found: " + type);
        }
    }
}
