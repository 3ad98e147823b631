/*
 * Holds what a builder collected and turns it into an OkHttp Request when RequestCall builds a
 * call. build wraps it in a RequestCall, and generateRequest may run more than once, giving a
 * fresh Request each time. The getters let RequestCall read the id and target class it needs for
 * parsing.
 */
package app.quanotec.net.basemoudel.remote.request;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.RequestCall;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * A request with any HTTP method. The body is requestBody when given, else content sent with the
 * Content-Type from the headers (or EncrypType's type); methods that take no body send none.
 */
public class OtherRequest {
    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final Class<?> targetClass;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, Class<?> targetClass, int id) {
        // Only null is rejected here; an empty or malformed url fails later, inside
        // generateRequest.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.targetClass = targetClass;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        // Request.Builder.url throws IllegalArgumentException for a url without an http or https
        // scheme.
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped instead of failing the request.
                if (entry.getKey() != null && entry.getValue() != null) {
                    headerBuilder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        Headers built = headerBuilder.build();
        builder.headers(built);
        RequestBody body = requestBody;
        // POST, PUT and PATCH need a body; for example, content sent with a "text/plain" header
        // gets a text/plain body, and without that header it gets EncrypType's type.
        if (body == null && HttpMethod.requiresRequestBody(method)) {
            // Header lookup in OkHttp ignores case, so "content-type" is found as well.
            String type = built.get("Content-Type");
            MediaType mediaType = MediaType.parse(TextUtils.isEmpty(type) ? EncrypType.getType() : type);
            // A null content still sends an empty body, because OkHttp refuses these methods
            // without one.
            body = RequestBody.create(mediaType, content == null ? "" : content);
        } else if (body != null && !HttpMethod.permitsRequestBody(method)) {
            body = null;
        }
        return builder.method(method, body).build();
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public int getId() {
        return id;
    }
}
