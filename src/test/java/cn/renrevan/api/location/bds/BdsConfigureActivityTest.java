/*
 * Drives BdsConfigureActivity through its pages by typing into its EditText fields and clicking
 * its buttons. Each check reads the toast Robolectric recorded last to see which rule refused the
 * input. The first test walks the platform page and then the account page, then checks what
 * BluetoothSpV2Util stored and which activity starts next. The other tests open the server and
 * account pages from their own rows. Each test calls RenreVanManager.getInstance with the test
 * application before building the activity.
 */
package cn.renrevan.api.location.bds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.mapsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BdsConfigureActivityTest {

    /**
     * Replaces the whole text of the field with that id; fields that are not typed into keep their
     * current text.
     */
    private static void type(BdsConfigureActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void platformThenAccountAreCheckedSavedAndTheDeviceListOpens() {
        RenreVanManager.getInstance(RuntimeEnvironment.getApplication());
        BdsConfigureActivity activity = Robolectric.buildActivity(BdsConfigureActivity.class).setup().get();
        View platform = activity.findViewById(R.id.rl_configure_1);
        View account = activity.findViewById(R.id.rl_configure_2);
        assertEquals(View.VISIBLE, platform.getVisibility());

        // Pressing next with an empty host is refused with the toast asking for a domain.
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals("请输入域名", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.config_ip, "rtk.example");
        // 70000 is above 65535, so the port check refuses it with the range toast.
        type(activity, R.id.config_port, "70000");
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals("端口有效取值：0-65535", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.config_port, "2101");
        type(activity, R.id.config_mount, "RTCM32");
        // With the host, port 2101 and mount point filled in, next hides the platform page and
        // shows the account page.
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals(View.GONE, platform.getVisibility());
        assertEquals(View.VISIBLE, account.getVisibility());

        type(activity, R.id.config_user, "user1");
        type(activity, R.id.config_password, "secret");
        // Done stores the host, port and user through BluetoothSpV2Util, starts BdsMainTabActivity
        // and finishes this screen.
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("rtk.example", BluetoothSpV2Util.getIp());
        assertEquals("2101", BluetoothSpV2Util.getPort());
        assertEquals("user1", BluetoothSpV2Util.getUser());
        assertEquals(BdsMainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverPageRefusesAFractionalPort() {
        RenreVanManager.getInstance(RuntimeEnvironment.getApplication());
        BdsConfigureActivity activity = Robolectric.buildActivity(BdsConfigureActivity.class).setup().get();
        // The server row opens a separate page whose field and button ids end in 5.
        activity.findViewById(R.id.rl_peizhi).performClick();
        type(activity, R.id.config_ip5, "rtk.example");
        // 2101.5 lies within 0 to 65535 but is not a whole number, so the same range toast refuses
        // it and the screen stays open.
        type(activity, R.id.config_port5, "2101.5");
        type(activity, R.id.config_mount5, "RTCM32");
        activity.findViewById(R.id.btn_down5).performClick();
        assertEquals("端口有效取值：0-65535", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backFromTheAccountPageLeavesThePasswordHidden() {
        RenreVanManager.getInstance(RuntimeEnvironment.getApplication());
        BdsConfigureActivity activity = Robolectric.buildActivity(BdsConfigureActivity.class).setup().get();
        // After opening the account page and backing out, the password field's input type must be
        // exactly the text class ORed with the password variation, so the typed password stays
        // masked.
        activity.findViewById(R.id.rl_zhanghao).performClick();
        activity.findViewById(R.id.iv_back).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) activity.findViewById(R.id.config_password4)).getInputType());
    }
}
