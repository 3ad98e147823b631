/*
 * Builds a GET request from the fields of the base builder. Path segments and non-null query
 * parameters are appended to the url. An empty url falls back to the API base url and then to a
 * fixed host. Headers are copied, User-Agent is forced to a fixed value, and the request is
 * wrapped in a RequestCall bound to the builder's client.
 */
package cn.renrevan.commons.http;

import cn.renrevan.commons.Constants;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

  public Request.Builder builder;

  public GetBuilder(OkHttpClient okHttpClient) {
    super(okHttpClient);
    builder = new Request.Builder();
  }

  /**
   * Headers whose value is null are skipped; addHeader appends, so a duplicate key adds a second
   * header line.
   */
  private void addHeaderGets(Map<String, String> params) {
    if (params != null && params.size() > 0) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        }
        builder.addHeader(entry.getKey(), entry.getValue());
      }
    }
  }

  public String appendParams(String url, List<String> paths, Map<String, String> params) {
    if (null == url) {
      return url;
    }
    StringBuilder pathBuilder = new StringBuilder();
    //拼装paths
    if (null != paths && paths.size() > 0) {
      for (String pathValue : paths) {
        pathBuilder.append(pathValue);
      }
    }
    StringBuilder sb = new StringBuilder();
    if (null != params && params.size() > 0) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        }
        if (sb.length() == 0) {
          sb.append("?");
        } else if (sb.length() > 0) {
          sb.append("&");
        }
        sb.append(entry.getKey());
        sb.append("=");
        sb.append(Uri.encode(entry.getValue(), ","));
      }
    }
    url = url + pathBuilder.toString() + sb.toString();
    return url;
  }

  public RequestCall build() {
    if (null != params) {
      // When params is null, paths are not appended either.
      url = appendParams(url, paths, params);
    }
    // The API base url is tried first and the fixed host only if that is also empty.
    if (null == url || url.isEmpty()) {
      url = Constants.getApiBaseUrl();
    }
    if (null == url || url.isEmpty()) {
      url = "https://map.geoservice.example";
    }
    builder.get().url(url);
    addHeaderGets(headers);
    // Runs after the caller's headers are added, so any User-Agent the caller set is removed and
    // replaced.
    builder.removeHeader("User-Agent").addHeader("User-Agent", "android renrevan_mobile").build();
    Request request = builder.build();
    return new RequestCall(httpClient, request);
  }
}
