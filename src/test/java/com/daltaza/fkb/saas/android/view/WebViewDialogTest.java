/*
 * Opens the bottom list dialog, taps its description link, and checks that the list closes and a
 * web view dialog opens on the help page. The dialog's web view is found by a depth-first search
 * of its window's decor view. Its last loaded address must be the web base constant joined with
 * the help path constant.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebViewDialogTest {

    /**
     * Searches depth-first and returns the first WebView in child order, or null when the tree
     * holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void orderListReasonLinkSwapsInTheHelpPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarBottomListDialog list = new CarBottomListDialog(activity, 1);
        list.show();
        list.findViewById(R.id.description).performClick();

        assertFalse(list.isShowing());
        // The help dialog opens after the list dialog, so it is the latest dialog.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help instanceof WebViewDialog);
        assertTrue(help.isShowing());
        WebView webView = findWebView(help.getWindow().getDecorView());
        // The expected address is the plain concatenation of the two constants, with nothing
        // between them.
        assertEquals(BaseAPI.WEB_GROUP_URL + URL.H5.UNDERSTAND_REASON, shadowOf(webView).getLastLoadedUrl());
    }
}
