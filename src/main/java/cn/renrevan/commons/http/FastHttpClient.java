/*
 * Static entry point that shares one OkHttpClient and one HttpClient wrapper across all calls.
 * Both are created lazily on the first get() or post(), with 20-second connect and read timeouts
 * and a logging network interceptor. get(long) derives a separate client from the shared one for a
 * single call, so a custom timeout never changes the shared instance.
 */
package cn.renrevan.commons.http;

import android.util.Log;

import cn.renrevan.commons.logger.LocalLogUtil;
import cn.renrevan.commons.logger.LogManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class FastHttpClient {

  public static HttpClient httpClient;

  public static OkHttpClient okHttpClient;
  /**
   * Each logged line goes to the Android log and the local log file, and twice to LogManager: once
   * with class and tag names and once with empty ones.
   */
  public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
    @Override
    public void log(String message) {
      Log.i("HttpLog", "message --> " + message);
      LogManager.writeProgramLog(0, "HttpLog " + " message --> " + message, "FastHttpClient", "HttpLog");
      LocalLogUtil.saveLocalLog("HttpLog " + " message --> " + message);
      LogManager.writeProgramLog(0, "HttpLog " + " message --> " + message,"","");
    }
  });

  public static GetBuilder get() {
    if (null == httpClient) {
      httpClient = new HttpClient(getOkHttpClient());
    }
    return httpClient.get();
  }

  public static OkHttpClient getOkHttpClient() {
    return getOkHttpClient(20);
  }

  public static PostBuilder post() {
    if (null == httpClient) {
      httpClient = new HttpClient(getOkHttpClient());
    }
    return httpClient.post();
  }

  /**
   * The timeout only takes effect when the shared client is first built; getOkHttpClient(5) after
   * get() still returns the 20-second client. The log level is reset on every call.
   */
  public static OkHttpClient getOkHttpClient(long timeout) {
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    if (okHttpClient == null) {
      final OkHttpClient.Builder builder = new OkHttpClient.Builder() //
        .connectTimeout(timeout, TimeUnit.SECONDS) //
        .readTimeout(timeout, TimeUnit.SECONDS)
        .addNetworkInterceptor(loggingInterceptor);
      okHttpClient = builder.build();
    }
    return okHttpClient;
  }

  /**
   * newBuilder copies the shared client's settings and interceptor, then overrides only the
   * timeouts. A fresh HttpClient wrapper is made on each call and is never cached.
   */
  public static GetBuilder get(long timeout) {
    OkHttpClient timeoutClient = getOkHttpClient().newBuilder()
      .connectTimeout(timeout, TimeUnit.SECONDS)
      .readTimeout(timeout, TimeUnit.SECONDS)
      .build();
    return new HttpClient(timeoutClient).get();
  }
}
