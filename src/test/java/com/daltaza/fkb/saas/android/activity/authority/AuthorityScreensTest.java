/*
 * Builds the permission screens with Robolectric directly, with no shared base class, and grants
 * permissions through the shadow of the application. The list test reads each permission's status
 * text as it is at creation, then follows the intent started by the camera row. The details tests
 * open the details screen through one helper, with or without a type extra. They compare the
 * visibility of the allow button and the system-settings link before and after a grant.
 */
package com.daltaza.fkb.saas.android.activity.authority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.AuthorityListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The authority list shows each permission's state and opens its details; the details page shows
 * the allowed or the refused state and switches when the permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AuthorityScreensTest {

    /**
     * Reads a TextView's current text as a plain String so that it can be compared with
     * assertEquals.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A null type leaves the extra out entirely, so the screen's missing-extra path is tested
     * rather than any particular number; setup() takes the activity through create, start and
     * resume.
     */
    private static AuthorityDetailsActivity details(Integer type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorityDetailsActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(AuthorityDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsStatesAndOpensCameraDetails() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the list is built, because the status texts are read as soon as the list
        // is set up.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AuthorityListActivity list = Robolectric.buildActivity(AuthorityListActivity.class).setup().get();
        assertEquals("允许访问", text(list, R.id.mp_setting_al_camera_status_view));
        assertEquals("未允许访问", text(list, R.id.mp_setting_al_location_status_view));

        list.findViewById(R.id.mp_setting_al_camera_status_view).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AuthorityDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The camera row passes type 1, the same value the details tests use for the camera page.
        assertEquals(1, started.getIntExtra("type", -1));
    }

    @Test
    public void detailsSwitchFromRefusedToAllowedOnGrant() {
        AuthorityDetailsActivity activity = details(1);
        assertEquals("相机权限", text(activity, R.id.mp_setting_ad_title_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_setting_ad_allow_access_to_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mp_setting_ad_jump_system_setting_view).getVisibility());
        assertTrue(text(activity, R.id.mp_setting_ad_desc_view_1).startsWith("未允许"));

        // The grant comes before the click, so the state shown after the click is the allowed one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.mp_setting_ad_allow_access_to_view).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.mp_setting_ad_allow_access_to_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mp_setting_ad_jump_system_setting_view).getVisibility());
        assertEquals("管理相机权限", text(activity, R.id.mp_setting_ad_jump_system_setting_view));
    }

    @Test
    public void detailsWithoutTypeKeepTheirDefaults() {
        // Without a type, the title and the first description both stay empty.
        AuthorityDetailsActivity activity = details(null);
        assertEquals("", text(activity, R.id.mp_setting_ad_title_view));
        assertEquals("", text(activity, R.id.mp_setting_ad_desc_view_1));
    }
}
