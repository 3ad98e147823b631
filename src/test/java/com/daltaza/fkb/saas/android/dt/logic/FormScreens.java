package com.daltaza.fkb.saas.android.dt.logic;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Form screens on the API stand-in: the popups the XPopup stand-in puts over a screen, picking a
 * row in them, and waiting for this test's requests to be answered.
 */
public abstract class FormScreens extends StandInScreens {
    /** The popup of the type once the stand-in XPopup has put it over the screen. */
    public static <P extends View> P popup(Activity activity, Class<P> type) {
        AtomicReference<P> found = new AtomicReference<>();
        await(() -> {
            found.set(find(activity.getWindow().getDecorView(), type));
            return found.get() != null;
        });
        return found.get();
    }

    public static <P> P find(View view, Class<P> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                P found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until every request made to this test's stand-in has been answered and handled. */
    protected void answered() {
        okhttp3.Dispatcher calls = app.quanotec.net.basemoudel.remote.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        String mine = api.url();
        await(() -> {
            for (okhttp3.Call call : calls.runningCalls()) if (call.request().url().toString().startsWith(mine)) return false;
            for (okhttp3.Call call : calls.queuedCalls()) if (call.request().url().toString().startsWith(mine)) return false;
            return true;
        });
    }

    /** Taps the n-th row of the popup's list. */
    public static void pick(View popup, int row) {
        tapRow(popup.findViewById(R.id.recyclerView), row, 0);
        ShadowLooper.idleMainLooper();
    }
}
