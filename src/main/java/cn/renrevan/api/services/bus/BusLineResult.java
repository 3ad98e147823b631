package cn.renrevan.api.services.bus;

import cn.renrevan.api.services.core.ApiResponse;

import com.google.gson.JsonObject;

/** Reply of the transit route search; route is the plan as the service sends it. */
public class BusLineResult extends ApiResponse {

    public String infocode;
    public JsonObject route;

    public JsonObject getRoute() {
        return route;
    }
}
