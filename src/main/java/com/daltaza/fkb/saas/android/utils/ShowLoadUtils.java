package com.daltaza.fkb.saas.android.utils;

/**
 * The app's name for the common loading dialog helper.
 */
public class ShowLoadUtils extends com.jalbevia.trip.common.utils.ShowLoadUtils {
}
