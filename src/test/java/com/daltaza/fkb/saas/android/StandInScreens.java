package com.daltaza.fkb.saas.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.common.BaseAPI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * The app's screens run against the API stand-in: BaseAPI.BASE_URL points at it; the helpers wait
 * on the main looper for requests and answers the way the screens get them.
 */
public abstract class StandInScreens {
    protected ApiStandIn api;

    @Before
    public void startStandIn() {
        api = ApiStandIn.start();
        BaseAPI.BASE_URL = api.url();
        com.jalbevia.trip.reimbursement.common.BaseApi.baseUrl = api.url();
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** Ends the screens started, so none stays registered on the event bus for the next test. */
    @After
    public void stopStandIn() {
        for (org.robolectric.android.controller.ActivityController<?> screen : STARTED) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        STARTED.clear();
        api.close();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        BusinessStandIn.await("condition not met in time", 10, condition);
    }

    /** The body of the n-th request to the path, once it has come. */
    protected String body(String path, int n) {
        await(() -> api.requests(path).size() > n);
        return api.requests(path).get(n).body;
    }

    protected String body(String path) {
        return body(path, 0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the view of the given id in the row (the row itself for 0). */
    protected static <V extends View> V rowView(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        return id == 0 ? (V) holder.itemView : (V) holder.itemView.findViewById(id);
    }

    /** Taps the row as a finger does: the nearest view with a click handler around the view of the id. */
    protected static void tapRow(RecyclerView list, int position, int id) {
        View view = rowView(list, position, id);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        TextView view = rowView(list, position, id);
        return view == null ? null : view.getText().toString();
    }

    /** The showing dialog of the type, once it shows. */
    protected static <D extends android.app.Dialog> D shownDialog(Class<D> type) {
        java.util.concurrent.atomic.AtomicReference<D> found = new java.util.concurrent.atomic.AtomicReference<>();
        await(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) {
                    found.set(type.cast(dialog));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** The first view under root showing exactly this text, or null. */
    protected static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A reply of status 200 with this data. */
    protected static String ok(String dataJson) {
        return "{\"statusCode\":200,\"msg\":\"ok\",\"data\":" + dataJson + "}";
    }
}
