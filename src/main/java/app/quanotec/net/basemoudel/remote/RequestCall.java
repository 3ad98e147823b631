/*
 * Sends one OtherRequest through the shared OkHttp client and hands the outcome to a Callback on
 * the main thread. The timeout setters only store values, which buildCall applies when it builds
 * the call. execute then builds and enqueues the call, reads the whole body on an OkHttp worker
 * thread, decrypts and parses it, and posts onResponse or onError through OkHttpUtils' delivery
 * handler. The latest Call is kept so cancel can stop it, and request bodies are wrapped in
 * ProgressBody so upload progress can be reported.
 */
package app.quanotec.net.basemoudel.remote;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.request.OtherRequest;
import app.quanotec.net.basemoudel.remote.utils.EncryptUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One built request: sends it through the shared client and hands the parsed answer to the
 * callback on the main thread.
 */
public class RequestCall {
    /**
     * The request is read again on every buildCall, so building twice gives two separate Calls.
     */
    private final OtherRequest okHttpRequest;
    /**
     * These three timeouts are in milliseconds; 0, the default, or a negative value keeps the
     * shared client's own setting.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    /**
     * Holds only the Call from the latest buildCall, so cancel reaches that one alone and does
     * nothing before the first build.
     */
    private Call call;

    public RequestCall(OtherRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * Builds without progress reporting and with id 0; the caller runs the returned Call itself.
     */
    public Call buildCall() {
        return buildCall(null, 0);
    }

    /**
     * With a callback, the bytes of a request body are reported to its inProgress as they are
     * written.
     */
    private Call buildCall(Callback<?> progressCallback, int id) {
        // getInstance creates the singleton with a default client if initClient was never called.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Timeouts given in milliseconds apply to this call only, on a copy of the shared client.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            // The copy made by newBuilder keeps the shared client's dispatcher, so cancelAll on
            // the shared client still reaches this call.
            client = builder.build();
        }
        // generateRequest throws IllegalArgumentException for a url OkHttp rejects; execute turns
        // that into onError.
        Request request = okHttpRequest.generateRequest();
        // GET and HEAD requests have no body, so they are never wrapped.
        if (progressCallback != null && request.body() != null) {
            // Only the body changes here; the method, url, headers and tag carry over unchanged.
            request = request.newBuilder()
                    .method(request.method(), new ProgressBody(request.body(), progressCallback, id)).build();
        }
        call = client.newCall(request);
        return call;
    }

    public Call getCall() {
        return call;
    }

    public OtherRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) call.cancel();
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = okHttpRequest.getId();
        final Call newCall;
        try {
            // Passing the callback turns on progress reporting for any request body.
            newCall = buildCall(callback, id);
        } catch (IllegalArgumentException e) {
            // A url OkHttp cannot take (empty, no http or https scheme) fails like an unreachable one.
            sendError(callback, null, e, id, "");
            return;
        }
        // OkHttp runs these callbacks on a worker thread; each outcome is passed to the main
        // thread through sendSuccess or sendError.
        newCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(callback, call, e, id, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Declared outside the try so the catch can pass along whatever was read; it stays
                // "" if reading the body itself failed.
                String body = "";
                // Try-with-resources closes the body on every path, including the early return
                // below.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                    // isSuccessful covers codes 200 to 299; a 404, for example, goes to onError
                    // with its body as errorMsg and is never parsed.
                    if (!response.isSuccessful()) {
                        sendError(callback, call, new IOException("request failed, response's code is: "
                                + response.code()), id, body);
                        return;
                    }
                    // Parsing stays on the worker thread, and any exception from it, including
                    // from parseNetworkResponse, is caught below.
                    T result = parse(callback, body, id);
                    sendSuccess(callback, result, id);
                } catch (Exception e) {
                    sendError(callback, call, e, id, body);
                }
            }
        });
    }

    /**
     * An encrypted body is read in its decrypted form, as the app's interceptor does; a body that
     * does not decrypt is read as it came. setClass(String.class) hands over the text itself.
     */
    @SuppressWarnings("unchecked")
    private <T> T parse(Callback<T> callback, String body, int id) throws Exception {
        String decrypted = EncryptUtils.RSADecrypt(body);
        String text = TextUtils.isEmpty(decrypted) ? body : decrypted;
        // The class given to setClass picks the path: none defers to the callback, String returns
        // the text, and any other class goes to Gson.
        Class<?> targetClass = okHttpRequest.getTargetClass();
        if (targetClass == null) {
            return callback.parseNetworkResponse(text, id);
        }
        if (targetClass == String.class) {
            return (T) text;
        }
        // Malformed JSON throws here and reaches onError with the body.
        return (T) new Gson().fromJson(text, targetClass);
    }

    private <T> void sendSuccess(final Callback<T> callback, final T result, final int id) {
        // onResponse is posted rather than called directly, because this code runs on OkHttp's
        // worker thread.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }

    private <T> void sendError(final Callback<T> callback, final Call call, final Exception e, final int id,
                               final String errorMsg) {
        // call is null when building failed before a Call existed.
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id, errorMsg);
            }
        });
    }

    /**
     * Wraps a body so it can count bytes as they are written; the type and length are passed
     * through unchanged, so the request headers stay the same.
     */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;
        private final int id;

        ProgressBody(RequestBody body, Callback<?> callback, int id) {
            this.body = body;
            this.callback = callback;
            this.id = id;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // OkHttp gives -1 when the length is unknown; progress then reads 1 after every write.
            final long total = contentLength();
            // The buffer hands bytes to write in chunks, so each report covers one chunk rather
            // than one byte.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, with a total of 1000 and writes of 400 and 600, the reports are
                    // 0.4 and then 1.0.
                    final float progress = total > 0 ? written * 1f / total : 1f;
                    // One Runnable is posted per chunk, and each one carries that chunk's own
                    // final progress value.
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total, id);
                        }
                    });
                }
            });
            body.writeTo(counting);
            // The flush pushes the last buffered bytes through write; without it the final report
            // would never reach 1.
            counting.flush();
        }
    }
}
