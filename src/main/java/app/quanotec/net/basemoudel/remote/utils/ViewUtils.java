package app.quanotec.net.basemoudel.remote.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * View helpers: a thin spacer, releasing a finished view tree, and tab margins.
 */
public class ViewUtils {

    /**
     * A full-width spacer heightPx tall.
     */
    public static View buildSpace(Context context, int heightPx) {
        View space = new View(context);
        space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return space;
    }

    /**
     * Detaches a view that is done with (a web view is also stopped and destroyed) so its tree
     * can be collected.
     */
    public static void gcViews(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        } else if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Gives each tab marginPx on both sides.
     */
    public static void reduceMarginsInTabs(TabLayout tabLayout, int marginPx) {
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) {
            return;
        }
        ViewGroup tabs = (ViewGroup) strip;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            if (tab.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                lp.leftMargin = marginPx;
                lp.rightMargin = marginPx;
                tab.setLayoutParams(lp);
            }
        }
        tabLayout.requestLayout();
    }
}
