/*
 * Builds a POST request. Path segments are appended to the url, headers and an optional tag are
 * copied, and User-Agent is forced to a fixed value. A JSON string set through jsonParams becomes
 * the body; otherwise params are sent as a url-encoded form.
 */
package cn.renrevan.commons.http;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {

  public Request.Builder builder;
  public String         mJsonParams = "";

  public PostBuilder(OkHttpClient okHttpClient) {
    super(okHttpClient);
    builder = new Request.Builder();
  }

  private void addHeaderPosts(Map<String, String> params) {
    if (params != null && params.size() > 0) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        if (entry.getValue() == null) {
          continue;
        }
        builder.addHeader(entry.getKey(), entry.getValue());
      }
    }
  }

  private void appendParams(FormBody.Builder builder, Map<String, String> params) {
    if (params == null || params.isEmpty()) return;

    for (String key : params.keySet()) {
      builder.add(key, params.get(key));
    }
  }

  public String appendUrl(String url, List<String> paths) {
    if (url != null && paths != null && !paths.isEmpty()) {
      StringBuilder pathBuilder = new StringBuilder();
      //拼装paths
      if (null != paths && paths.size() > 0) {
        for (String pathValue : paths) {
          pathBuilder.append(pathValue);
        }
      }
      url = url + pathBuilder.toString();
    }
    return url;
  }

  public RequestCall build() {
    if (null != params) {
      url = appendUrl(url, paths);
    }
    // The GET method set here is replaced when post() is called on the same builder below.
    builder.get().url(url);
    addHeaderPosts(headers);
    if (null != tag) {
      builder.tag(tag);
    }
    builder.removeHeader("User-Agent").addHeader("User-Agent", "android renrevan_mobile").build();
    Request request;
    // A non-empty JSON string takes precedence, and params are then not sent at all.
    if (mJsonParams.length() > 0) {
      RequestBody requestBody;
      // When the caller set a Content-Type header, the body's media type is parsed from an empty
      // string instead of the JSON default.
      if (headers.containsKey("Content-Type") && headers.get("Content-Type") != null) {
        requestBody = RequestBody.create(MediaType.parse(""), mJsonParams);
      } else {
        requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mJsonParams);
      }
      request = builder.post(requestBody).build();
    } else {
      // With params null or empty this still sends a POST with an empty form body.
      FormBody.Builder formBuilder = new FormBody.Builder();
      appendParams(formBuilder, params);
      request = builder.post(formBuilder.build()).build();
    }
    return new RequestCall(httpClient, request);
  }

  public PostBuilder jsonParams(String params) {
    this.mJsonParams = params;
    return this;
  }
}
