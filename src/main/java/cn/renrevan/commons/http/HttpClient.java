package cn.renrevan.commons.http;

import okhttp3.OkHttpClient;

/** Hands out request builders that share one OkHttpClient. */
public class HttpClient {

  public OkHttpClient okHttpClient;

  public HttpClient(OkHttpClient okHttpClient) {
    this.okHttpClient = okHttpClient;
  }

  public GetBuilder get() {
    return new GetBuilder(okHttpClient);
  }

  public PostBuilder post() {
    return new PostBuilder(okHttpClient);
  }
}
