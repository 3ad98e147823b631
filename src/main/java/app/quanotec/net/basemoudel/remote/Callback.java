package app.quanotec.net.basemoudel.remote;

import okhttp3.Call;

/**
 * Receives the outcome of a request sent by RequestCall, on the main thread. The id is the one the
 * request was built with.
 */
public abstract class Callback<T> {

    /**
     * Turns the response body into the result when the request was built without setClass.
     */
    public abstract T parseNetworkResponse(String response, int id) throws Exception;

    /**
     * errorMsg is the response body for an HTTP error status, empty when the request never got an
     * answer.
     */
    public abstract void onError(Call call, Exception e, int id, String errorMsg);

    public abstract void onResponse(T response, int id);

    /**
     * The share of the request body sent so far (0 to 1) of total bytes, on the main thread.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
