/*
 * Loads images into views given a fixed 40 by 40 size. An 8 by 6 PNG must arrive as a bitmap 30
 * pixels high with the same aspect ratio. A null address must leave the default resource in the
 * view. The wait helper polls until the view holds a drawable of the wanted class.
 */
package com.evtevia.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtevia.ui_components.R;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoader2Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static ImageView sized(Activity activity) {
        ImageView view = new ImageView(activity);
        // Both the layout params and the explicit layout call set 40 by 40, so the view's size is
        // known without a layout pass.
        activity.setContentView(view, new FrameLayout.LayoutParams(40, 40));
        view.layout(0, 0, 40, 40);
        return view;
    }

    private static Drawable await(ImageView view, Class<?> type) throws Exception {
        // Polls up to 200 times at 20 ms each, then returns whatever drawable is present, so a
        // timeout shows up in the caller's assertions.
        for (int i = 0; i < 200 && !type.isInstance(view.getDrawable()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void pictureLoadsAndMissingAddressShowsTheDefault() throws Exception {
        File png = tmp.newFile("bill.png");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImageView picture = sized(activity);
        ImageLoader2.INSTANCE.load(activity, png.getPath(), R.drawable.p2_back, picture);
        Drawable loaded = await(picture, BitmapDrawable.class);
        assertTrue(loaded instanceof BitmapDrawable);
        // The width keeps the 8:6 ratio at height 30: 30 * 8 / 6 = 40 in integer arithmetic.
        assertEquals(30 * 8 / 6, ((BitmapDrawable) loaded).getBitmap().getWidth());
        assertEquals(30, ((BitmapDrawable) loaded).getBitmap().getHeight());

        ImageView missing = sized(activity);
        ImageLoader2.INSTANCE.load(activity, null, R.drawable.p2_back, missing);
        // A single idle rather than the polling helper, so the default must appear from
        // main-looper work alone.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records which resource id the drawable was created from, which must be the
        // default passed to load.
        assertEquals(R.drawable.p2_back, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }
}
