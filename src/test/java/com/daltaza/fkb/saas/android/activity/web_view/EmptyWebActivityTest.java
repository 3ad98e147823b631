package com.daltaza.fkb.saas.android.activity.web_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The title-less web screen loads the page it is given, and the page closes it through the
 * bridge's "customerBack" call; a call to a name nothing handles leaves it open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmptyWebActivityTest {

    private static void pageCalls(BridgeWebView webView, String handler) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("__jsBridgeNative");
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true); // the bridge object is an anonymous class, as a page sees it
        send.invoke(bridge, handler, "", "cb_1");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loadsUrlAndClosesOnCustomerBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyWebActivity.class);
        intent.putExtra("url", "http://127.0.0.1/report/personalReport");
        EmptyWebActivity activity = Robolectric.buildActivity(EmptyWebActivity.class, intent).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.b_web_view);
        assertEquals("http://127.0.0.1/report/personalReport", shadowOf(webView).getLastLoadedUrl());

        pageCalls(webView, "customerClose");
        assertFalse(activity.isFinishing());
        pageCalls(webView, "customerBack");
        assertTrue(activity.isFinishing());
    }
}
