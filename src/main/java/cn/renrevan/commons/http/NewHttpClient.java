/*
 * A second static client pair, kept apart from FastHttpClient's, built lazily with no logging
 * interceptor. Every get or post builder it hands out already asks the server for an uncompressed
 * response through Accept-Encoding: identity.
 */
package cn.renrevan.commons.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NewHttpClient {

  public static HttpClient httpClient;

  public static OkHttpClient okHttpClient;

  public static GetBuilder get() {
    if (null == httpClient) {
      httpClient = new HttpClient(getOkHttpClient());
    }
    return httpClient.get().addHeader("Accept-Encoding", "identity");
  }

  public static OkHttpClient getOkHttpClient() {
    if (okHttpClient == null) {
      // The second connectTimeout call replaces the 10 000 ms value, so the effective connect
      // timeout is 20 seconds.
      final OkHttpClient.Builder builder = new OkHttpClient.Builder() //
        .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS) //
        .connectTimeout(20, TimeUnit.SECONDS) //
        .readTimeout(20, TimeUnit.SECONDS);
      okHttpClient = builder.build();
    }
    return okHttpClient;
  }

  public static PostBuilder post() {
    if (null == httpClient) {
      httpClient = new HttpClient(getOkHttpClient());
    }
    return httpClient.post().addHeader("Accept-Encoding", "identity");
  }
}
