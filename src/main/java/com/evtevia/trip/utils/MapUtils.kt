/*
 * Checks whether a package is installed and starts route planning in external map apps by sending
 * ACTION_VIEW intents with app-specific URI schemes. Each goTo method builds its URI from a
 * destination latitude and longitude and calls startActivity directly. startActivity throws
 * ActivityNotFoundException when no installed app handles the URI, so isInstall is the check to
 * run before these methods. Only goToBaiduMap converts its coordinates, through gcj02ToBd09,
 * before building the URI.
 */
package com.evtevia.trip.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.text.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.cos
import kotlin.math.sin

/**
 * 百度地图、高德地图的判断工具类
 */
object MapUtils {
    const val BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap"
    const val AMAP_PACKAGE_NAME = "com.autonavi.map"
    const val AMAP_MINI_PACKAGE_NAME = "com.autonavi.minimap"
    const val TENCENT_MAP_PACKAGE_NAME = "com.tencent.map"

    //圆周率
    const private val PI = 3.14159265358979324

    /**
     * 判断手机上是否安装了某个应用
     *
     * @param context 上下文
     * @param packageName 包名
     * @return true/false
     */
    @JvmStatic
    fun isInstall(context: Context, packageName: String): Boolean {
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager = context.packageManager
        // Walks the full installed-package list and compares names exactly; an empty list or no
        // match gives false.
        val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)
        if (pinfo.size <= 0) {
            return false
        }
        for (i in pinfo.indices) {
            if (pinfo[i].packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * 跳转到百度地图
     *
     * @param context  上下文
     * @param latitude 纬度
     * @param longitude 经度
     */
    @JvmStatic
    fun goToBaiduMap(context: Context, latitude: Double, longitude: Double) {
        // Arguments go in as (longitude, latitude) and come back in the same order, so the URI
        // below puts index 1 (latitude) before index 0 (longitude).
        val locationData = gcj02ToBd09(longitude, latitude)
        val mapUri =
            Uri.parse("baidumap://map/direction?destination=" + locationData[1] + "," + locationData[0] + "&coord_type=bd09II&mode=driving&src=andr.baidu.openAPIdemo")
        val intent = Intent(Intent.ACTION_VIEW, mapUri)
        // setPackage limits the intent to that one app, so no other handler of the scheme is
        // offered.
        intent.setPackage("com.baidu.BaiduMap")
        context.startActivity(intent)
    }

    /**
     * 跳转到高德地图
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    @JvmStatic
    fun goToAmap(context: Context, packageName: String, latitude: Double, longitude: Double) {
        // Six decimals, e.g. 39.9 becomes "39.900000"; the decimal separator is always a dot.
        val df = DecimalFormat("#.000000", DecimalFormatSymbols(Locale.US))
        val mapUri =
            Uri.parse("amapuri://route/plan?" + "sid=&dlat=" + df.format(latitude) + "&dlon=" + df.format(longitude) + "&dev=0&t=0")
        val intent = Intent(Intent.ACTION_VIEW, mapUri)
        // packageName chooses the receiving app, for example AMAP_PACKAGE_NAME or
        // AMAP_MINI_PACKAGE_NAME, while the URI stays the same.
        intent.setPackage(packageName)
        context.startActivity(intent)
    }

    /**
     * 跳转到腾讯地图
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    @JvmStatic
    fun goToTencentMap(
        context: Context,
        latitude: Double,
        longitude: Double
    ) {
        // Coordinates use Kotlin's default Double text here, not the fixed six decimals of
        // goToAmap. No package is set, so any app that handles the scheme may receive the intent.
        val mapUri = Uri.parse("qqmap://map/routeplan?type=drive&tocoord=$latitude,$longitude")
        val intent = Intent(Intent.ACTION_VIEW, mapUri)
        context.startActivity(intent)
    }

    /**
     * 从高德转化为百度经纬度
     */
    private fun gcj02ToBd09(
        gg_lon: Double, gg_lat: Double
    ): DoubleArray {
        val x = gg_lon
        val y = gg_lat

        // Converts the point to polar form around the origin and nudges the radius and angle by
        // small sine and cosine terms. It then adds fixed offsets of 0.0065 to longitude and 0.006
        // to latitude.
        val x_pi: Double = PI * 3000.0 / 180.0
        val z = Math.sqrt(x * x + y * y) + 0.00002 * sin(y * x_pi)
        val theta = Math.atan2(y, x) + 0.000003 * cos(x * x_pi)
        val bd_lon = z * cos(theta) + 0.0065
        val bd_lat = z * sin(theta) + 0.006
        return doubleArrayOf(bd_lon, bd_lat)
    }
}
