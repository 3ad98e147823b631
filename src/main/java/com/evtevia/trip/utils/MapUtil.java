/*
 * Opens a route in Amap (type 0) or Baidu Maps (any other type) by building that app's URI scheme
 * in routeUri and sending a VIEW intent limited to that app's package. Without a start coordinate
 * the start parameters are left out; a missing app is reported with a toast.
 */
package com.evtevia.trip.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 调起第三方地图（高德、百度）规划路线
 */
public class MapUtil {
    /**
     * Package names used to aim the intent at one map app.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    /**
     * 由起点到终点规划路线；起点坐标为空时由地图取当前位置
     *
     * @param type 0 高德，1 百度
     */
    public static void extThirdRoute(Context context, String startLat, String startLng, String endLat, String endLng,
                                     String startName, String endName, int type) {
        Uri uri = Uri.parse(routeUri(startLat, startLng, endLat, endLng, startName, endName, type));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the package set, only that app can take the intent; if it is not installed
        // startActivity throws ActivityNotFoundException.
        intent.setPackage(type == 0 ? PN_GAODE_MAP : PN_BAIDU_MAP);
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, type == 0 ? "未安装高德地图" : "未安装百度地图", Toast.LENGTH_SHORT).show();
        }
    }

    static String routeUri(String startLat, String startLng, String endLat, String endLng,
                           String startName, String endName, int type) {
        // Both coordinates are needed; with only one given, the start is left out entirely.
        boolean hasStart = !TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLng);
        StringBuilder sb = new StringBuilder();
        if (type == 0) {
            sb.append("amapuri://route/plan/?");
            if (hasStart) {
                // Only names are URI-encoded and coordinates go in as given: a start at 39.9,
                // 116.4 named Home Gate gives slat=39.9&slon=116.4&sname=Home%20Gate&.
                sb.append("slat=").append(startLat).append("&slon=").append(startLng)
                        .append("&sname=").append(Uri.encode(startName)).append('&');
            }
            sb.append("dlat=").append(endLat).append("&dlon=").append(endLng)
                    .append("&dname=").append(Uri.encode(endName)).append("&dev=0&t=0");
        } else {
            sb.append("baidumap://map/direction?");
            if (hasStart) {
                // Baidu takes name and coordinates in one value, name:X|latlng:lat,lng; the bar
                // and comma are written raw and only the name is encoded.
                sb.append("origin=name:").append(Uri.encode(startName)).append("|latlng:")
                        .append(startLat).append(',').append(startLng).append('&');
            }
            // coord_type=gcj02 declares the coordinates as GCJ-02, and mode=driving asks for a
            // driving route.
            sb.append("destination=name:").append(Uri.encode(endName)).append("|latlng:")
                    .append(endLat).append(',').append(endLng).append("&coord_type=gcj02&mode=driving");
        }
        return sb.toString();
    }
}
