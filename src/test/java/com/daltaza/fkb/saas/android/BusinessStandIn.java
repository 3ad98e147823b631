package com.daltaza.fkb.saas.android;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Test support for the business screens: the API stand-in as the app's
 * BaseAPI.BASE_URL, waiting for its answers on the main looper, and the texts a screen shows.
 */
public final class BusinessStandIn {
    private BusinessStandIn() {
    }

    /** Starts the stand-in and points the app's base address at it. */
    public static ApiStandIn start() {
        ApiStandIn api = ApiStandIn.start();
        BaseAPI.BASE_URL = api.url();
        return api;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(String what, BooleanSupplier done) {
        await(what, 5, done);
    }

    /** Runs the main looper until done holds, for at most the given seconds; fails with what otherwise. */
    public static void await(String what, long seconds, BooleanSupplier done) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, done.getAsBoolean());
    }

    /** Waits until the stand-in got a request for the path. */
    public static ApiStandIn.Recorded awaitRequest(ApiStandIn api, String path) {
        await("no request to " + path, () -> !api.requests(path).isEmpty());
        return api.requests(path).get(0);
    }

    /** The texts of the shown TextViews under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * Lays the view out at 480 x 2000 px, so a list shows its rows whatever room the screen's
     * layout gives it.
     */
    public static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
        return view;
    }

    /**
     * Clicks the row at the adapter position: the row itself, or the first view inside it that
     * listens for clicks (a swipe-menu list wraps each row in its menu layout).
     */
    public static void clickRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View target = clickable(row);
        (target == null ? row : target).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return texts(root).contains(text);
    }

    public static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new AssertionError(body, e);
        }
    }
}
