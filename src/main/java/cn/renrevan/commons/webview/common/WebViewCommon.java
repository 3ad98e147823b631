/*
 * Wraps one WebViewUtil built from the given activity and starting flag, and forwards each call to
 * it unchanged, so all calls share that instance's state. As with WebViewUtil, initWebHotArea must
 * run before isInHotArea can return true.
 */
package cn.renrevan.commons.webview.common;

import android.app.Activity;
import android.view.MotionEvent;

import cn.renrevan.commons.webview.WebViewUtil;

public class WebViewCommon {

    public WebViewUtil webViewUtil;

    public WebViewCommon(Activity activity, boolean allMapHotArea) {
        webViewUtil = new WebViewUtil(activity, allMapHotArea);
    }

    public boolean getIsAllMapHotArea() {
        return webViewUtil.getIsAllMapHotArea();
    }

    public void initWebHotArea(String hotAreas) {
        webViewUtil.initWebHotArea(hotAreas);
    }

    public boolean isInHotArea(MotionEvent event){
        return  webViewUtil.isInHotArea(event);
    }

    public boolean isInMapMotionEvent(MotionEvent motionEvent,MapViewRectBean mapViewRectBean){
        return  webViewUtil.isInMapMotionEvent(motionEvent,mapViewRectBean);

    }

}
