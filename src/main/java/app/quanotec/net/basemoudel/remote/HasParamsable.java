/*
 * Two ways to attach string request parameters, a whole map or one key-value pair, each returning
 * an OkHttpRequestBuilder.
 */
package app.quanotec.net.basemoudel.remote;

import app.quanotec.net.basemoudel.remote.common.builder.OkHttpRequestBuilder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, String> params);

    OkHttpRequestBuilder addParams(String key, String val);
}
