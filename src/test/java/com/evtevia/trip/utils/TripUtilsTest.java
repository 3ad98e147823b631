/*
 * Covers three helpers: the Hanzi-to-pinyin parser, the intent that opens a third-party map app
 * with a route, and the status-bar flags set on an activity's decor view.
 */
package com.evtevia.trip.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripUtilsTest {

    @Test
    public void characterParserSpellsHanziAndKeepsOthers() {
        // Hanzi are spelt without tones or separators, while Latin letters and digits pass through
        // unchanged.
        assertEquals("beijingA1", CharacterParser.getInstance().getSelling("北京A1"));
        assertEquals("lvyou", CharacterParser.getInstance().getSelling("旅游"));
    }

    @Test
    public void extThirdRouteOpensChosenMapWithRoute() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 1 with no start point targets the Baidu Maps package and carries only the
        // destination name and lat/lng. The call uses the application context, so the
        // application's shadow records the started intent.
        MapUtil.extThirdRoute(app, null, null, "39.9", "116.4", "我的位置", "酒店", 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MapUtil.PN_BAIDU_MAP, intent.getPackage());
        assertTrue(intent.getData().toString().startsWith("baidumap://map/direction?destination=name:"));
        assertTrue(intent.getData().toString().contains("latlng:39.9,116.4"));

        // Type 0 targets the Gaode package, and the given start coordinates appear as slat and
        // slon.
        MapUtil.extThirdRoute(app, "39.8", "116.3", "39.9", "116.4", "起点", "酒店", 0);
        Intent amap = shadowOf(app).getNextStartedActivity();
        assertEquals(MapUtil.PN_GAODE_MAP, amap.getPackage());
        assertTrue(amap.getData().toString().contains("slat=39.8&slon=116.3"));
    }

    @Test
    public void statusBarTextColourFlags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dark text on a transparent bar sets the light-status-bar flag on the decor view.
        StatusBarUtils.transparencyBarDarkText(activity);
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Turning light mode off clears only that flag, and the layout-fullscreen flag stays set.
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, false);
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }
}
