package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * Profile screens run against the API stand-in with a signed-in user (id 7, organisation 3):
 * the app's base addresses point at it.
 */
public abstract class MineTestSupport {
    protected ApiStandIn api;

    @Before
    public void startStandIn() {
        api = ApiStandIn.start();
        BaseAPI.BASE_URL = api.url();
        BaseAPI.WEB_GROUP_URL = api.url() + "h5/";
        com.jalbevia.trip.reimbursement.common.BaseApi.baseUrl = api.url();
        com.hjq.toast.ToastUtils.init(RuntimeEnvironment.getApplication());
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        user.setLoginInfo(gson.fromJson("{\"data\":{\"token\":\"t\",\"userId\":7}}", LoginInfoBean.class));
        user.setUserSetting(gson.fromJson("{\"data\":{\"user\":{\"id\":7,\"userId\":7,\"orgId\":3,"
                + "\"userName\":\"Li\",\"mobile\":\"13800000000\"},\"bizSetting\":{}}}", UserSettingBean.class));
    }

    @After
    public void stopStandIn() {
        api.close();
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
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

    protected static String toast() {
        ShadowLooper.idleMainLooper();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Whether a shown view under root has this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns the text of the view of the given id in the row. */
    protected static String rowText(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
