/*
 * Drives UpdateService through start, which registers answers for /ads and /user/appVersion and
 * starts the service the way UpdateService.start does. It then creates the service from the
 * started intent, waits for the version request, and waits until the service holds the answer.
 * With a forced update type, the login screen shows the server's message and, on click, opens the
 * download address in a view intent. With a type that means no update, the service stops itself
 * once the login screen is set up.
 */
package com.daltaza.fkb.saas.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.BusinessStandIn;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.ShadowBaseAPI;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiStandIn;

/**
 * UpdateService as the launch screen starts it: it asks the server for the app's version state and
 * acts when the login screen resumes: a forced update shows the dialog, no update stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    /**
     * Answer for the /ads path, registered on each start together with the version answer.
     */
    private static final String ADS = "{\"statusCode\":200,\"data\":{\"list\":[\"h1\",\"h2\"]}}";

    private UpdateService start(String type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiStandIn api = ShadowBaseAPI.standIn();
        api.answer("/ads", ADS);
        api.answer("/user/appVersion", "{\"statusCode\":200,\"msg\":\"请更新\",\"data\":{\"type\":\"" + type
                + "\",\"url\":\"http://127.0.0.1/app.apk\"}}");
        // Counting the existing version requests first means the wait below reacts only to a
        // request sent by this start.
        int before = api.requests("/user/appVersion").size();
        UpdateService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        ServiceController<UpdateService> controller = Robolectric.buildService(UpdateService.class, started).create();
        // Polls up to 250 times at 20 ms, about five seconds in all. Each round idles the main
        // looper so that callbacks posted there run.
        for (int i = 0; i < 250 && api.requests("/user/appVersion").size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The new request sits at index before, and its body must mark the device type as 1.
        assertTrue(api.requests("/user/appVersion").get(before).body.contains("\"devicetype\":1"));
        // The service keeps the answer until a screen resumes; without it the service stops as well.
        UpdateService service = controller.get();
        BusinessStandIn.await("version answer not kept", () -> ReflectionHelpers.getField(service, "updateBean") != null);
        return service;
    }

    @Test
    public void forcedUpdateShowsDialogOnLoginScreen() throws Exception {
        UpdateService service = start("1");
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The dialog text is the msg field of the version answer.
        assertEquals("请更新", ((TextView) login.findViewById(R.id.tvContent)).getText().toString());
        // The forced update keeps the service running while the dialog is shown.
        assertFalse(shadowOf(service).isStoppedBySelf());
        login.findViewById(R.id.rel_updater).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
    }

    @Test
    public void noUpdateStopsService() throws Exception {
        UpdateService service = start("3");
        // Setting up the login screen resumes it, which is when the service acts on the answer it
        // kept.
        Robolectric.buildActivity(NewLoginActivity.class).setup();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
