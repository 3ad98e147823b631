package com.daltaza.fkb.saas.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.model.PushHeaderModel;

import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.Pattern;
import com.jalbevia.trip.reimbursement.common.BaseApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import okhttp3.Dispatcher;
import standin.ApiStandIn;

/**
 * For runs and tests (named in robolectric.properties): the application picks its environment at
 * start (ConfigureClass.openDebug -> BaseAPI.setBaseUrl), which names the real servers. This runs
 * the real setBaseUrl, then points the addresses it sets at the API stand-in on this machine: the
 * one whose address the system property "standin.url" holds (StartProgram), else one started here
 * on first use, which tests reach through {@link #standIn()}.
 */
@Implements(BaseAPI.class)
public class ShadowBaseAPI {
    private static ApiStandIn standIn;

    /** The stand-in this shadow started for tests. */
    public static synchronized ApiStandIn standIn() {
        if (standIn == null) standIn = ApiStandIn.start();
        return standIn;
    }

    @Implementation
    protected static void setBaseUrl(Pattern mode) {
        reflector(BaseAPIReflector.class).setBaseUrl(mode);
        String url = System.getProperty("standin.url");
        if (url == null) url = standIn().url();
        BaseAPI.BASE_URL = url;
        BaseAPI.WEB_GROUP_URL = url + "saasnewh5/#/";
        PushHeaderModel.BASE_URL = url;
        BaseApi.setBaseUrl(url);
    }

    /**
     * Run before each test (DropEarlierAnswers): requests of an earlier test that are still
     * running are cancelled and what they hand to the main thread is dropped, so that no late
     * answer reaches this test's screens. The client is the one the first test set up.
     */
    static void dropEarlierAnswers() {
        OkHttpUtils http = ReflectionHelpers.getStaticField(OkHttpUtils.class, "mInstance");
        if (http == null) return;
        Dispatcher dispatcher = http.getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        try {
            for (int i = 0; i < 250 && dispatcher.runningCallsCount() > 0; i++) Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        http.getDelivery().removeCallbacksAndMessages(null);
    }

    @ForType(BaseAPI.class)
    interface BaseAPIReflector {
        @Static
        @Direct
        void setBaseUrl(Pattern mode);
    }
}
