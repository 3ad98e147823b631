/*
 * Checks PictureSelectUtils menus on a bare FragmentActivity: the picture menu's gallery and
 * camera entries, the camera's permission round trip, and the self-payment menu's manual entry.
 * Each step reads ShadowActivity's next activity started for result, which Robolectric removes as
 * it is read. Each assertion therefore sees only what the step just before it started.
 */
package com.daltaza.fkb.saas.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PictureSelectUtilsTest {

    @Test
    public void galleryOpensAt188AndCameraWaitsForItsPermission() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        PictureSelectUtils utils = new PictureSelectUtils(activity);
        utils.setPicMenu();

        // showMenu(0) shows no dialog, which the assertion message ties to there being no room for
        // more pictures.
        utils.showMenu(0);
        assertNull("no room for more pictures: no menu", ShadowDialog.getLatestDialog());

        // Item 1 starts the gallery with request code 188; a null view is accepted here.
        utils.onMenuItem(null, 1);
        assertEquals(188, shadow.getNextStartedActivityForResult().requestCode);

        // Denying CAMERA in the shadow application makes item 0 take the permission path.
        // Robolectric records that request as a start for result, so its code can be read like any
        // other.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        utils.onMenuItem(null, 0);
        // The permission request goes out instead of the camera.
        assertEquals(PictureSelectUtils.REQUEST_CAMERA_PERMISSION, shadow.getNextStartedActivityForResult().requestCode);

        // A denied result starts nothing.
        utils.onRequestPermissionResult(PictureSelectUtils.REQUEST_CAMERA_PERMISSION, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());
        // The picture library ignores a second start within 800 ms.
        Thread.sleep(850);
        // A granted result then opens the camera, under the same request code 188 as the gallery.
        utils.onRequestPermissionResult(PictureSelectUtils.REQUEST_CAMERA_PERMISSION, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(188, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void selfPaymentMenuHandsManualEntryToItsListener() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureSelectUtils utils = new PictureSelectUtils(activity);
        // setSelfPayData fills the menu with the self-payment items, and showMenu(5) is expected
        // to show a dialog.
        utils.setSelfPayData();
        List<Integer> clicked = new ArrayList<>();
        utils.setOnItemClickListener((view, position) -> clicked.add(position));
        utils.showMenu(5);
        assertFalse(ShadowDialog.getLatestDialog() == null);

        // Item 2 goes to the listener with its position and starts no activity.
        utils.onMenuItem(null, 2);
        assertEquals("[2]", clicked.toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
