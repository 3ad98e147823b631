/*
 * Runs the image rotate screen on a real PNG written to a temporary folder. Rotating swaps the
 * sides of the shown bitmap. Confirming saves a rotated copy in the background, posts one
 * EventEntity on the RxBus with the copy's path and the passed index, then closes the screen. Each
 * case subscribes to the bus before launch so the posted event is caught in a list.
 */
package com.luck.picture.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;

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
public class PictureRotateActivityTest {
    /**
     * Source images live in a folder that JUnit deletes after each case.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rotatesAndSavesACopyThenPostsIt() throws Exception {
        // The DCIM Camera folder is made before launch so that it already exists when the rotated
        // copy is saved.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        File png = tmp.newFile("bill.png");
        // ImageIO writes a 40 by 30 picture on the JVM, with no Android bitmap code involved.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        // The index 3 is passed in only to come back as the event's position.
        Intent intent = new Intent().putExtra("item_media", media).putExtra("item_index", 3);
        List<EventEntity> events = new ArrayList<>();
        // Collects every EventEntity the bus posts from this point on.
        RxBus.getDefault().toObservable(EventEntity.class).subscribe(events::add);

        PictureRotateActivity activity = Robolectric.buildActivity(PictureRotateActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.pr_image_value_view);
        activity.findViewById(R.id.pr_right_rotate_view).performClick();
        // A quarter turn swaps the sides, so the picture that was 40 wide is now 30 wide.
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.pr_tv_ok).performClick();
        // The OK button is disabled as soon as saving starts.
        assertTrue(!activity.findViewById(R.id.pr_tv_ok).isEnabled());
        // Saving runs in the background, so this polls up to 100 times at 20 ms, about two
        // seconds, running the main looper each time to deliver anything that was posted.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, events.size());
        EventEntity event = events.get(0);
        assertEquals(2772, event.what);
        assertEquals(3, event.position);
        String saved = event.medias.get(0).getPath();
        // The saved path differs from the source path, so the result is a new copy.
        assertNotEquals(png.getPath(), saved);
        assertTrue(saved.endsWith(".png") && new File(saved).length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesAPictureWhoseNameHasNoDot() throws Exception {
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        // The file name "bill" has no dot, while the name of its parent folder does.
        File scan = new File(tmp.newFolder("scans.v2"), "bill");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", scan);
        LocalMedia media = new LocalMedia();
        media.setPath(scan.getPath());
        List<EventEntity> events = new ArrayList<>();
        RxBus.getDefault().toObservable(EventEntity.class).subscribe(events::add);

        PictureRotateActivity activity = Robolectric.buildActivity(PictureRotateActivity.class,
                new Intent().putExtra("item_media", media)).setup().get();
        activity.findViewById(R.id.pr_tv_ok).performClick();
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The save must still produce a non-empty file.
        assertTrue(new File(events.get(0).medias.get(0).getPath()).length() > 0);
    }
}
