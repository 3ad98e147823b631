/*
 * Writes a real 8 by 8 PNG to a temporary folder and loads it through the Glide path, expecting
 * the success callback and a drawable in the view. Loading a missing file must instead give the
 * failure callback. A second test checks that non-positive target sizes are rejected and that a
 * load with no type set leaves the view empty. The load helper waits for either callback by
 * sleeping and idling the main looper.
 */
package com.evtevia.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> load(ImageLoader loader, ImageView view) throws Exception {
        List<String> result = new ArrayList<>();
        loader.into(view, new ImageLoadCallback() {
            @Override
            public void onSuccessCallback() {
                result.add("ok");
            }

            @Override
            public void onFailureCallback() {
                result.add("failed");
            }
        });
        // The result comes back through the main looper, so each round sleeps and then idles it.
        // 200 rounds of 20 ms cap the wait near 4 seconds, after which an empty list is returned.
        for (int i = 0; i < 200 && result.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void glideLoadsAFileAndReportsAMissingOne() throws Exception {
        File png = tmp.newFile("avatar.png");
        // ImageIO on the JVM writes a real PNG file the loader can decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        assertEquals(List.of("ok"), load(ImageLoader.getInstance(activity).setType(ImageLoadType.GLIDE)
                .load(png.getPath()).cropType(ImageCropType.CENTER_CROP), view));
        assertNotNull(view.getDrawable());
        // A fresh view, so the drawable from the first load cannot mask the failure.
        assertEquals(List.of("failed"), load(ImageLoader.getInstance(activity).setType(ImageLoadType.GLIDE)
                .load(new File(tmp.getRoot(), "none.png").getPath()).setTargetWidthAndHeight(8, 8), new ImageView(activity)));
    }

    @Test
    public void sizesAreCheckedAndNoTypeLoadsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair has at least one side below 1, including zero for both, and every pair must
        // throw.
        for (int[] size : new int[][]{{-1, 10}, {10, -1}, {0, 0}}) {
            try {
                ImageLoader.getInstance(activity).setTargetWidthAndHeight(size[0], size[1]);
                fail("accepted " + size[0] + "x" + size[1]);
            } catch (IllegalArgumentException expected) {
            }
        }
        ImageView view = new ImageView(activity);
        // No setType call here, so the view is expected to keep no drawable.
        ImageLoader.getInstance(activity).load("file:///nowhere.png").into(view);
        assertNull(view.getDrawable());
    }
}
