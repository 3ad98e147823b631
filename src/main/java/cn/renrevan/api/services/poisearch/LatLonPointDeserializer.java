/*
 * Gson deserializer that builds a LatLonPoint from a JSON string of the form "longitude,latitude".
 */
package cn.renrevan.api.services.poisearch;

import android.text.TextUtils;

import cn.renrevan.api.services.core.LatLonPoint;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class LatLonPointDeserializer implements JsonDeserializer<LatLonPoint> {
    /**
     * Returns null for an empty string or one with no comma. Otherwise the second part becomes
     * latitude and the first becomes longitude, so "120.1,30.2" gives LatLonPoint(30.2, 120.1). A
     * non-numeric part throws NumberFormatException, which propagates through Gson to the caller.
     */
    private LatLonPoint getLatLonPoint(String location) {
        LatLonPoint latLonPoint = null;
        if(!TextUtils.isEmpty(location)) {
            String[] arr = location.split(",");
            if (arr != null && arr.length > 1) {
                String la = arr[1];
                String log = arr[0];
                double latitude = Double.parseDouble(la);
                double longitude = Double.parseDouble(log);
                latLonPoint =  new LatLonPoint(latitude, longitude);
            }
        }
        return latLonPoint;
    }

    @Override
    public LatLonPoint deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String location = json.getAsString();
        LatLonPoint latLonPoint = null;
        if(location != null) {
            latLonPoint = getLatLonPoint(location);
        }
        return latLonPoint;
    }
}
