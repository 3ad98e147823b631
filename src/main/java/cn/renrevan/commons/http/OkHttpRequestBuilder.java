/*
 * Generic base for fluent request builders, where T is the concrete subclass so each setter
 * returns it for chaining through an unchecked cast. The url, query or form params, headers, path
 * segments, tag, id and target client are public mutable fields, and subclasses read them in
 * build(). The constructor starts every collection empty and insertion-ordered. It also replaces
 * the field's default url with the API base url.
 */
package cn.renrevan.commons.http;

import cn.renrevan.commons.Constants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

  /**
   * This initializer runs first and is then overwritten in the constructor.
   */
  public String url = Constants.SEARCH_BASE_API_URL;
  public Map<String, String> params;
  public Map<String, String> headers;
  public Map<String, String> encodedParams;
  public List<String> paths;
  public Object tag;
  public int id;
  public OkHttpClient httpClient;

  /**
   * 设置默认参数，供子类调用
   */
  public OkHttpRequestBuilder(OkHttpClient client) {
    this.httpClient = client;
    // LinkedHashMap keeps insertion order, so query strings and form bodies list keys in the order
    // they were added; re-adding a key replaces its value in place.
    headers = new LinkedHashMap<String, String>();
    params = new LinkedHashMap<String, String>();
    encodedParams = new LinkedHashMap<String, String>();
    paths = new ArrayList<String>();
    url = Constants.getApiBaseUrl();
  }


  public T addEncodedParams(String key, String val) {
    encodedParams.put(key, val);
    return (T) this;
  }

  /**
   * Null or empty values are ignored here, while addHeaders copies every entry, including null
   * values that build() later skips.
   */
  public T addHeader(String key, String val) {
    if (null != val && val.length() > 0) {
      headers.put(key, val);
    }
    return (T) this;
  }

  public T addHeaders(Map<String, String> headers) {
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      this.headers.put(entry.getKey(), entry.getValue());
    }
    return (T) this;
  }

  /**
   * The numeric and boolean overloads always store a value; only the String overload drops null or
   * empty input, so addParams("q", "") leaves no q at all.
   */
  public T addParams(String key, int val) {
    params.put(key, String.valueOf(val));
    return (T) this;
  }

  public T addParams(String key, long val) {
    params.put(key, String.valueOf(val));
    return (T) this;
  }

  public T addParams(String key, String val) {
    if (null != val && val.length() > 0) {
      params.put(key, val);
    }
    return (T) this;
  }

  public T addParams(String key, boolean val) {
    if (val) {
      params.put(key, "true");
    } else {
      params.put(key, "false");
    }
    return (T) this;
  }

  /**
   * Segments are joined raw at build time, so each one must carry its own leading slash.
   */
  public T addPath(String path) {
    paths.add(path);
    return (T) this;
  }


  /**
   * Returns without touching the builder when there are no headers; otherwise
   * Request.Builder.headers replaces every header already on the builder.
   */
  public void appendHeaders(Request.Builder builder, Map<String, String> headers) {
    Headers.Builder headerBuilder = new Headers.Builder();
    if (headers == null || headers.isEmpty()) return;

    for (String key : headers.keySet()) {
      headerBuilder.add(key, headers.get(key));
    }
    builder.headers(headerBuilder.build());
  }

  public T encodedParams(Map<String, String> encodedParams) {
    this.encodedParams = encodedParams;
    return (T) this;
  }

  public T id(int id) {
    this.id = id;
    return (T) this;
  }

  /**
   * Replaces the map by reference; passing null also makes both subclasses skip appending path
   * segments.
   */
  public T params(Map<String, String> params) {
    this.params = params;
    return (T) this;
  }

  public T tag(Object tag) {
    this.tag = tag;
    return (T) this;
  }

  public T url(String url) {
    this.url = url;
    return (T) this;
  }
}
