package com.jalbevia.trip.reimbursement;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jalbevia.trip.reimbursement.common.BaseApi;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Screens of the module run against the API stand-in: BaseApi.baseUrl points at it, and the
 * helpers wait for requests and answers the way the screens get them (main looper).
 */
public abstract class RtsTestSupport {
    protected ApiStandIn api;

    @Before
    public void startStandIn() {
        api = ApiStandIn.start();
        BaseApi.baseUrl = api.url();
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopStandIn() {
        api.close();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The body of the first request to the path, once it has come. */
    protected String body(String path) {
        await(() -> !api.requests(path).isEmpty());
        return api.requests(path).get(0).body;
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

    protected static String rowText(RecyclerView list, int position, int id) {
        TextView view = rowView(list, position, id);
        return view == null ? null : view.getText().toString();
    }

    protected static String page(String listJson) {
        return "{\"statusCode\":200,\"data\":{\"pageIndex\":1,\"nextPage\":false,\"list\":" + listJson + "}}";
    }
}
