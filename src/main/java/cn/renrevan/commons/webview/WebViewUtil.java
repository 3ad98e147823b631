/*
 * Decides whether a touch event falls inside clickable areas parsed from a JSON config, or inside
 * a map rectangle given in percent of the display. initWebHotArea must run before isInHotArea can
 * return true: it fills hotAreaConfig and sets allMapHotArea, which callers read through
 * getIsAllMapHotArea. Hot-area bounds are in dp and are scaled to pixels with densityDpi / 160 on
 * every test. The map rectangle is scaled with the display size from DisplayUtils.
 */
package cn.renrevan.commons.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;

import cn.renrevan.commons.webview.bean.HotArea;
import cn.renrevan.commons.webview.bean.HotAreaConfig;
import cn.renrevan.commons.webview.common.MapViewRectBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WebViewUtil {
    public static final String TAG = WebViewUtil.class.getSimpleName();
    /**
     * Stays null until initWebHotArea parses JSON; while it is null or its list is empty,
     * isInHotArea answers false.
     */
    public HotAreaConfig hotAreaConfig;
    /**
     * Starts from the constructor argument and is set to true by initWebHotArea when the input is
     * empty or names no areas.
     */
    public boolean allMapHotArea = false;
    public Activity activity;

    public WebViewUtil(Activity activity,boolean allMapTempHotArea) {
        this.activity = activity;
        this.allMapHotArea = allMapTempHotArea;
    }
    /**
     * Example: at densityDpi 480 the factor is 3, so 10 dp becomes 30 px.
     */
    private double dpToPx(double dp) {
        return dp * getDensity(activity);
    }

    public boolean getIsAllMapHotArea() {
        Log.d(TAG, "1111=x 123== isAllMapHotArea: " + allMapHotArea);
        return allMapHotArea;
    }

    /**
     * Empty or null input, and a config whose list is null or empty, both set the flag to true;
     * otherwise the kept areas go into a fresh config.
     */
    public void initWebHotArea(String hotAreas) {
        if (TextUtils.isEmpty(hotAreas)) {
            Log.d(TAG, "123==isAllMapHotArea = true");
            allMapHotArea = true;
        } else {
            // Malformed JSON makes fromJson throw before hotAreaConfig is assigned, so the catch
            // leaves the config and the flag as they were before the call.
            try {
                hotAreaConfig = new Gson().fromJson(hotAreas, HotAreaConfig.class);
                if (hotAreaConfig.getHotAreas() == null || hotAreaConfig.getHotAreas().size() == 0) {
                    Log.d(TAG, "123==isAllMapHotArea = true");

                    allMapHotArea = true;
                } else {
                    // The rebuilt config shares the parsed Size object, but its list is new, so
                    // the parsed list is left as it was.
                    HotAreaConfig hotAreaConfigTemp = new HotAreaConfig();
                    hotAreaConfigTemp.setSize(hotAreaConfig.getSize());
                    List<HotArea> hotAreasTemp = new ArrayList<>();
                    // areas with zero width or height are dropped
                    for (HotArea hotArea : hotAreaConfig.getHotAreas()) {
                        if (hotArea.getWidth() == 0 || hotArea.getHeight() == 0) {

                        } else {
                            hotAreasTemp.add(hotArea);
                        }
                    }
                    hotAreaConfigTemp.setHotAreas(hotAreasTemp);
                    hotAreaConfig = hotAreaConfigTemp;
                    // The flag is cleared even when every area was dropped, which leaves an empty
                    // list that isInHotArea never matches.
                    allMapHotArea = false;
                }
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }

    }
    /**
     * Uses the event's x and y relative to the view and returns true at the first area that holds
     * them. All four edges count as inside.
     */
    public boolean isInHotArea(MotionEvent event) {
        Log.d(TAG,"isInHotArea 1111=="+hotAreaConfig);

        if (hotAreaConfig == null) {
            return  false;
        }

        double eventX = event.getX();
        double eventY = event.getY();
        Log.d(TAG,"isInHotArea eventx="+eventX+",eventy="+eventY);

        if (hotAreaConfig.getHotAreas() != null && hotAreaConfig.getHotAreas().size() > 0) {
            for (HotArea hotArea:hotAreaConfig.getHotAreas()) {
                double xleft = dpToPx(hotArea.getLeft());
                // Example at factor 3: left 10 and width 50 give xleft 30 and xright 180, so an
                // event at x 180 still matches.
                double xright  = dpToPx(hotArea.getLeft() + hotArea.getWidth());
                double ytop = dpToPx(hotArea.getTop());
                double ybottom  =dpToPx(hotArea.getTop() + hotArea.getHeight());
                Log.d(TAG,"isInHotArea xleft="+xleft+",xright="+xright+",ytop="+ytop+",ybottom="+ybottom);
                if (eventX >=xleft && eventX<= xright && eventY >=ytop && eventY<= ybottom) {
                    Log.d(TAG,"isInHotArea true,eventx="+eventX+",eventY="+eventY+",xleft="+xleft+",xright="+xright+",ytop="+ytop+",ybottom="+ybottom);

                    return true;
                }
            }
        }
        Log.d(TAG,"1111==false=");
        return false;
    }

    /**
     * densityDpi / 160 is the usual Android dp scale, with 160 dpi as one px per dp. It reads the
     * real metrics and is recomputed for every bound of every area.
     */
    private double getDensity(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        double dpi = displayMetrics.densityDpi / 160d;
        Log.d(TAG,"getDpi="+dpi);
        return dpi;
    }

    public boolean isInMapMotionEvent(MotionEvent motionEvent,MapViewRectBean mapViewRectBean) {
        // A full-screen rect accepts every event without reading its coordinates or the display
        // size.
        if (mapViewRectBean.isFullScreen()) {
            return true;
        } else {
            double eventX = motionEvent.getX();
            double eventY = motionEvent.getY();
            int widthPixel = DisplayUtils.getDisplayWidth(activity);
            int heightPixel = DisplayUtils.getDisplayHeiget(activity);
            // the rect is given in percent of the display size
            double xleft = mapViewRectBean.getX()/100 * widthPixel;
            // Example on a 1080 px wide display: x 10 and width 50 give xleft 108 and xright 108 +
            // 540 = 648.
            double xright  = mapViewRectBean.getX()/100 * widthPixel + mapViewRectBean.getWidth()/100 * widthPixel;
            double ytop = mapViewRectBean.getY()/100 * heightPixel;
            double ybottom  =mapViewRectBean.getY()/100 * heightPixel + mapViewRectBean.getHeight()/100 * heightPixel;
            Log.d("test", "55551111=xleft=" + xleft + ",xright=" + xright+",ytop="+ytop+",ybottom="+ybottom);

            if (eventX >=xleft && eventX <= xright && eventY >=ytop && eventY<=ybottom) {
                Log.d("test", "555551111=== true");
                return true;
            }
        }
        return false;
    }

}
