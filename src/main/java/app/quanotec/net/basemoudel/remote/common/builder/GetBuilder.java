/*
 * Builds a GET request whose params are placed in the url's query string rather than in a body.
 */
package app.quanotec.net.basemoudel.remote.common.builder;

import android.net.Uri;

import app.quanotec.net.basemoudel.remote.HasParamsable;
import app.quanotec.net.basemoudel.remote.RequestCall;
import app.quanotec.net.basemoudel.remote.request.OtherRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET request; params are appended to the url as a query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        // build replaces url, so a second build on the same builder appends the params again.
        if (params != null) {
            url = appendParams(url, params);
        }
        // Both body arguments are null, since OtherRequest sends no body for GET.
        return new OtherRequest(null, null, "GET", url, tag, params, headers, targetClass, id).build();
    }

    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            // A LinkedHashMap keeps the query pairs in the order they were added.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
