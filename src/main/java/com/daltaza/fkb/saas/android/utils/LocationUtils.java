package com.daltaza.fkb.saas.android.utils;

/**
 * The app's name for the common location helper.
 */
public class LocationUtils extends com.jalbevia.trip.common.utils.LocationUtils {
}
