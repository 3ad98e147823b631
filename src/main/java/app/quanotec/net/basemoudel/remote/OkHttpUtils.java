package app.quanotec.net.basemoudel.remote;

import android.os.Handler;
import android.os.Looper;

import app.quanotec.net.basemoudel.remote.common.builder.GetBuilder;
import app.quanotec.net.basemoudel.remote.common.builder.PostFormBuilder;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the network layer: one shared OkHttpClient, builders for each kind of request,
 * and the main-thread handler that callbacks run on.
 */
public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * Sets the client all later requests go through; the first call wins, as in getInstance.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Cancels every queued and running call of the shared client; their callbacks get onError.
     */
    public void cancelAll() {
        mOkHttpClient.dispatcher().cancelAll();
    }
}
