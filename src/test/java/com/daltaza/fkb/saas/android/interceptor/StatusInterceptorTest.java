/*
 * Runs StatusInterceptor inside an OkHttp client against an ApiStandIn server that has two
 * answers. A 200 status must arrive with its body intact and start no activity. A 90001 status
 * must also arrive intact, while the application starts NewLoginActivity. The server is closed in
 * a finally block, so a failing assertion does not leave it running.
 */
package com.daltaza.fkb.saas.android.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.ApiStandIn;

/**
 * StatusInterceptor on the app's client: answers pass through unchanged, and a session the server
 * reports as ended (90001) sends the user to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StatusInterceptorTest {
    @Test
    public void endedSessionOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiStandIn server = ApiStandIn.start();
        try {
            server.answer("/ok", "{\"statusCode\":200,\"msg\":\"ok\"}");
            server.answer("/expired", "{\"statusCode\":90001,\"msg\":\"expired\"}");
            // Only this interceptor is added, so any change to the bodies or to the started
            // activities comes from it.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new StatusInterceptor(app)).build();
            Response ok = client.newCall(new Request.Builder().url(server.url() + "ok").build()).execute();
            // Reading the body as a string here confirms the interceptor left it readable after
            // looking at the status.
            assertEquals("{\"statusCode\":200,\"msg\":\"ok\"}", ok.body().string());
            assertNull(Shadows.shadowOf(app).getNextStartedActivity());
            Response expired = client.newCall(new Request.Builder().url(server.url() + "expired").build()).execute();
            assertEquals("{\"statusCode\":90001,\"msg\":\"expired\"}", expired.body().string());
            // The started activity is recorded on the application's shadow, because the
            // interceptor was built with the application and starts the login screen through it.
            Intent next = Shadows.shadowOf(app).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.close();
        }
    }
}
