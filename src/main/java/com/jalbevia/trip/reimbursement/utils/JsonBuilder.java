package com.jalbevia.trip.reimbursement.utils;

import com.google.gson.Gson;
import com.jalbevia.trip.reimbursement.bean.ProjectBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds a request body as a JSON object text, one key at a time.
 */
public class JsonBuilder {

    private final JSONObject jsonObject = new JSONObject();

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /**
     * Puts the list as a JSON array of its Gson forms; null gives an empty array.
     */
    public JsonBuilder putList(String key, List<?> list) {
        try {
            return put(key, new JSONArray(list == null ? "[]" : new Gson().toJson(list)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ProjectBean getProjectBeanbject(String json) {
        return new Gson().fromJson(json, ProjectBean.class);
    }

    public String build() {
        return jsonObject.toString();
    }
}
