package cn.renrevan.api.services;

/** Paths of the map service's district search. */
public class Constant {
    public static final String DISTRICT_SEARCH = "/district/v1/keyword";
    public static final String DISTRICT_SEARCH_LOCATION = "/district/v1/location";
    public static final String DISTRICT_SEARCH_LOCATION_PLUS = "/district/v1/location/plus";
}
