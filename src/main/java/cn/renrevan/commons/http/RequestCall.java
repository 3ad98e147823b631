package cn.renrevan.commons.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** One built request; runs it on the caller's thread or on OkHttp's and hands back the body. */
public class RequestCall {

  public OkHttpClient okHttpClient;
  public Request request;
  public Call call;

  public RequestCall(OkHttpClient okHttpClient, Request request) {
    this.okHttpClient = okHttpClient;
    this.request = request;
  }

  public Request getRequest() {
    return request;
  }

  /** Runs the request and waits for it; null when it could not be sent. */
  public Response execute() {
    call = okHttpClient.newCall(request);
    try {
      return new Response(call.execute());
    } catch (IOException e) {
      return null;
    }
  }

  /** Runs the request on OkHttp's thread; the callback gets the body read as a string. */
  public void executeAsync(final HttpCallback callback) {
    call = okHttpClient.newCall(request);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        if (callback != null) {
          callback.onFailure(call, e);
        }
      }

      @Override
      public void onResponse(Call call, okhttp3.Response response) throws IOException {
        String body = response.body() == null ? null : response.body().string();
        if (callback != null) {
          callback.onResponse(call, response, body);
        }
      }
    });
  }

  public void cancel() {
    if (call != null) {
      call.cancel();
    }
  }

  public interface HttpCallback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, okhttp3.Response response, String body) throws IOException;
  }
}
