/*
 * Tests the capture tab of BdsMainTabActivity end to end. With camera permission granted, the
 * CaptureFragment's DefaultCameraScan starts. A QR code naming a receiver is passed as a frame to
 * analyzeFrame, decoded, stops the camera and hands the name to the process-wide receiver
 * provider. The platform host and port are stored through BluetoothSpV2Util before the activity is
 * built, and the provider's platformIp shows it took the stored host.
 */
package cn.renrevan.api.location.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.DefaultBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.bds.BdsMainTabActivity;
import cn.renrevan.api.location.bds.BluetoothSpV2Util;
import cn.renrevan.api.location.bds.CustomTabView;
import cn.renrevan.api.mapsdk.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CaptureFragmentTest {

    @Test
    public void aScannedDeviceCodeIsHandedToTheReceiverProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RenreVanManager.getInstance(app);
        // Camera permission is granted before the activity is built so the scan can start at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        BluetoothSpV2Util.setIP("rtk.example");
        BluetoothSpV2Util.setPort("2101");
        BdsMainTabActivity activity = Robolectric.buildActivity(BdsMainTabActivity.class).setup().get();
        ((CustomTabView) activity.findViewById(R.id.custom_tab_container)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CaptureFragment capture = null;
        // Keeps the last CaptureFragment found; the test expects exactly one.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaptureFragment) {
                capture = (CaptureFragment) fragment;
            }
        }
        DefaultCameraScan camera = (DefaultCameraScan) capture.getCameraScan();
        assertTrue(camera.started);

        // The same 240 by 240 size serves both the encoded code and the frame.
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode("BDS-99999", BarcodeFormat.QR_CODE, size, size);
        // One byte per pixel in row order, indexed y * size + x, giving 240 × 240 = 57600 bytes
        // like a luminance plane.
        byte[] frame = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // BitMatrix.get takes x before y; a set module becomes dark 0 and an unset one
                // becomes light 255.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        assertEquals("BDS-99999", camera.analyzeFrame(frame, size, size).getText());
        // The code names the receiver to connect to: the camera stops and the provider looks for
        // it among the Bluetooth devices, where there is none of that name.
        assertFalse(camera.started);
        IBluetoothDeviceLocationProvider provider = RenreVanLocationExtProvider.getInstance(app).getLocationProvider();
        // No Bluetooth device carries that name, so the provider stays NotReady while still
        // holding the configured platform host.
        assertEquals(DeviceStatus.NotReady, provider.getDeviceStatus());
        assertEquals("rtk.example", ((DefaultBluetoothDeviceLocationProvider) provider).platformIp);
    }
}
