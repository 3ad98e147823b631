/*
 * Wraps the OkHttp response of a synchronous call.
 */
package cn.renrevan.commons.http;

import okhttp3.ResponseBody;

/** The reply of a synchronous RequestCall. */
public class Response {

  public okhttp3.Response response;

  public Response(okhttp3.Response response) {
    this.response = response;
  }

  public okhttp3.Response getResponse() {
    return response;
  }

  /**
   * Returns null when no response was wrapped, instead of throwing.
   */
  public ResponseBody body() {
    return response == null ? null : response.body();
  }
}
