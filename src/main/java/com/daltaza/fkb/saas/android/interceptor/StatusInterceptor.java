/*
 * Inspects every response body for a business status code without consuming it. After
 * chain.proceed, the body is buffered in full, gunzipped when needed, and passed through
 * EncryptUtils.RSADecrypt, falling back to the raw text. The result is logged and parsed as JSON,
 * then handed to HeaderManager.handleDetail. Status 90001 or 90003 clears stored user data,
 * cancels all OkHttp calls and opens the login screen. The original response is returned
 * unchanged.
 */
package com.daltaza.fkb.saas.android.interceptor;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.utils.EncryptUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.extend.LogExtendKt;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 不同业务状态码（token 失效）返回的处理拦截
 *
 */
public class StatusInterceptor implements Interceptor {

    private static final String TAG = "StatusInterceptor";

    /**
     * Application context lets UserManager and the login jump run without an Activity.
     */
    private final Application application;

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    public StatusInterceptor(Application application) {
        this.application = application;
    }

    @NonNull
    @Override

    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Headers headers = response.headers();
        String url = request.url().toString();
        // Responses that by HTTP rules carry no body are passed through uninspected.
        if (!HttpHeaders.hasBody(response)) { // 无响应体
            MyLog.e("\u65e0\u54cd\u5e94\u4f53");
            return response;
        } else if (bodyHasUnknownEncoding(headers)) {
            MyLog.e(TAG, "\u54cd\u5e94\u4f53\u6709\u672a\u77e5\u7f16\u7801");
            return response;
        } else {
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                MyLog.e(TAG, "\u54cd\u5e94\u4f53\u4e3a\u7a7a\uff01");
                return response;
            } else {
                // 得到响应体
                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's buffer; reading only clones of that
                // buffer leaves it intact for the caller.
                source.request(Long.MAX_VALUE); // Buffer the entire body
                Buffer buffer = source.getBuffer();
                // gzip 压缩时先解压
                String contentEncoding = headers.get("Content-Encoding");
                if ("gzip".equalsIgnoreCase(contentEncoding)) {
                    // Decompresses a clone, so the buffered bytes stay gzipped for downstream
                    // readers.
                    try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    }
                }
                String bodyStr;
                // Always decoded as UTF-8, whatever charset the Content-Type names.
                String responseBodyStr = buffer.clone().readString(UTF8);
                String realString = EncryptUtils.RSADecrypt(responseBodyStr);
                MyLog.d(TAG, "\u89e3\u5bc6\u540e\u7684\u6570\u636e = " + realString + "-------url------" + url);
                // A null or empty decryption result means the body is used as received.
                if (!TextUtils.isEmpty(realString)) {
                    bodyStr = realString;
                } else {
                    bodyStr = responseBodyStr;
                }
                if (GWYXApplication.isTestModel()) {
                    LogExtendKt.printJsonLog(url, bodyStr);
                }
                MyLog.msgSplitting(TAG, "\u54cd\u5e94\u4f53 = " + bodyStr);
                try {
                    JSONObject root = new JSONObject(bodyStr);
                    // A non-JSON body or one without statusCode throws here and is only logged, so
                    // handleDetail is skipped as well.
                    int statusCode = root.getInt("statusCode");
                    MyLog.d(TAG, "statusCode = " + statusCode);
                    HeaderManager.getInstance().handleDetail(bodyStr);
                    // 90001 deletes user and settings, while 90003 deletes settings only; both
                    // then cancel pending requests and jump to login.
                    if (statusCode == 90001) {
                        UserManager.getInstance(application).deleteUserAndSetting();
                        OkHttpUtils.getInstance().cancelAll();
                        JumpActivityUtils.jumpLoginActivity(application);
                    }
                    if (statusCode == 90003) {
                        UserManager.getInstance(application).deleteSetting();
                        OkHttpUtils.getInstance().cancelAll();
                        JumpActivityUtils.jumpLoginActivity(application);
                    }

                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        return response;
    }

    /**
     * A missing Content-Encoding counts as known; for example, deflate returns true and gzip
     * returns false.
     */
    private static boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }
}
