package cn.renrevan.api.services.track.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** A track service reply as the caller gets it: code, success, message and resultValue. */
public class TrackResult extends TrackResponse {

    /** Reads the reply; a reply that is no JSON gives code 10003. */
    public static TrackResult fromJson(String json) {
        TrackResult result = null;
        try {
            result = new Gson().fromJson(json, TrackResult.class);
        } catch (JsonParseException e) {
            result = null;
        }
        if (result == null) {
            result = new TrackResult();
            result.setCode("10003");
            result.setSuccess(false);
            result.setMessage("其他异常错误:" + json);
        }
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
