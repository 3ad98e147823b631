package app.quanotec.net.basemoudel.remote.common.builder;

import app.quanotec.net.basemoudel.remote.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common settings of every request builder; each setter returns the concrete builder for
 * chaining. setClass names the type the JSON answer is parsed into.
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Class<?> targetClass;
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T setClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return (T) this;
    }

    /**
     * Keeps a copy, so later changes to the caller's shared header map do not reach this request.
     */
    public T headers(Map<String, String> headers) {
        this.headers = headers == null ? null : new LinkedHashMap<>(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
