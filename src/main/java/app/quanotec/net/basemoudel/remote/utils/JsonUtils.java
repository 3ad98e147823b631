package app.quanotec.net.basemoudel.remote.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.quanotec.net.basemoudel.analyzing.IgnoreAnnotationExclusionStrategy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects and back through one Gson, which leaves out the fields marked IgnoreAnnotation;
 * malformed text gives null (or an empty list).
 */
public class JsonUtils {
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new IgnoreAnnotationExclusionStrategy()).create();

    public static String objectToJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            MyLog.printStackTrace(e);
            return null;
        }
    }

    public static <T> T jsonToObject(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            MyLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Each element of a JSON array as clazz; an empty list when the text is not an array.
     */
    public static <T> List<T> jsonToObjectList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root != null && root.isJsonArray()) {
                for (JsonElement element : root.getAsJsonArray()) {
                    list.add(GSON.fromJson(element, clazz));
                }
            }
        } catch (RuntimeException e) {
            MyLog.printStackTrace(e);
        }
        return list;
    }

    /**
     * True when the text parses as JSON.
     */
    public static boolean isGoodJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return false;
        }
        try {
            JsonParser.parseString(json);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isBadJson(String json) {
        return !isGoodJson(json);
    }
}
