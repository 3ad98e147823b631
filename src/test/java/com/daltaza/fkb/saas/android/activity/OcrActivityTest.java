/*
 * Drives invoice recognition the way the expense screen does: the test calls
 * JumpActivityUtils.jumpOcrActivity, captures the started intent and launches OcrActivity with it.
 * Canned replies are registered per path on the inherited api helper. Sent requests are read back
 * through body and api.requests, and await polls a condition. The first test walks two recognised
 * forms through the pager: the first fails its required-field check and the second saves. The
 * second test checks that a reply without a result leaves the screen open.
 */
package com.daltaza.fkb.saas.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.fragment.OcrEditFragment;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Invoice recognition, started from the expense screen with a picked picture: it sends the
 * picture, shows one editable page per recognised form, and each page saves its form; a page
 * with a required field left empty says so and saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OcrActivityTest extends MineTestSupport {
    /**
     * Shared by the canned reply and by the checks that no save, or exactly one save, was sent.
     */
    private static final String SAVE = "/dt/bizcostinfo/save";

    /**
     * Builds one form JSON: a template id plus a single required component whose value and data
     * are both the given place. With an empty place the required field stays blank, so form(31,
     * "") is the page that must refuse to save.
     */
    private static String form(int id, String place) {
        return "{\"formTemplate\":{\"id\":" + id + ",\"dtComponentList\":[{\"componentId\":10001,\"title\":\"地点\","
                + "\"placeholder\":\"请填写地点\",\"required\":true,\"style\":\"1\",\"value\":\"" + place + "\",\"data\":\"" + place + "\"}]}}";
    }

    /** One small picture saved under this name, as the picker hands it on. */
    private static ArrayList<LocalMedia> picked(String name) throws Exception {
        // The picture goes in the app's cache directory so the activity can open it from the path
        // stored on the LocalMedia.
        File picture = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4x4 JPEG is enough to give the screen a real file to encode; its pixels are never
            // checked.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        return picked;
    }

    @Test
    public void recognisedFormsBecomePagesThatSave() throws Exception {
        ArrayList<LocalMedia> picked = picked("invoice.jpg");
        // The reply lists two forms: 31 with an empty place and 32 with a filled one. The screen
        // should therefore build two pages.
        api.answer("/dt/ocr/pxmRecognitionNew", "{\"statusCode\":200,\"result\":{\"message\":\"识别成功\",\"formList\":["
                + form(31, "") + "," + form(32, "南京") + "]}}");
        api.answer(SAVE, "{\"statusCode\":200,\"data\":{}}");
        Activity expense = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpOcrActivity(expense, picked);
        // Launching with the captured intent carries the picked media exactly as the jump packed
        // it.
        OcrActivity screen = launch(OcrActivity.class, shadowOf(expense).getNextStartedActivity());

        JSONObject sent = new JSONObject(body("/dt/ocr/pxmRecognitionNew"));
        // One image in the list matches the one picture picked.
        assertEquals(7, sent.getInt("type"));
        assertEquals(1, sent.getJSONArray("imgBase64StrList").length());
        // The title reads current page / page count, so "1/2" shows that both forms became pages.
        await(() -> "1/2".equals(text(screen, R.id.title_bar)));
        assertTrue(ShadowToast.showedToast("识别成功"));
        View mask = screen.findViewById(R.id.linMask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // A single touch on the mask must hide it.
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(mask);
        assertEquals(View.GONE, mask.getVisibility());

        ViewPager pager = screen.findViewById(R.id.vpView);
        OcrEditFragment first = page(screen, 0);
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(first.requireView().findViewById(R.id.tvSave));
        assertTrue(ShadowToast.showedToast("请填写地点"));
        // A refused save sends nothing, so the save path has no recorded request.
        assertTrue(api.requests(SAVE).isEmpty());

        // Passing false skips the scroll animation; idling the looper lets the page-change
        // handling update the title to "2/2".
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals("2/2", text(screen, R.id.title_bar));
        View save = page(screen, 1).requireView().findViewById(R.id.tvSave);
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(save);
        JSONObject saved = new JSONObject(body(SAVE));
        // The template id of the second form (32) is sent as a string inside dtContentDetail.
        assertEquals("32", saved.getJSONObject("dtContentDetail").getString("templateId"));
        // The save button hides only after the save reply is handled, so this waits instead of
        // checking at once.
        await(() -> save.getVisibility() == View.GONE);
        // The saved form is locked: its list sits in the layout that now stops taps.
        View form = page(screen, 1).requireView();
        assertTrue(form.findViewById(R.id.order_recyclerView).getParent() == form.findViewById(R.id.linear));
    }

    @Test
    public void aReplyWithoutAResultLeavesTheScreenOpen() throws Exception {
        ArrayList<LocalMedia> picked = picked("none.jpg");
        // Status 200 with no result field at all.
        api.answer("/dt/ocr/pxmRecognitionNew", "{\"statusCode\":200}");
        Activity expense = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpOcrActivity(expense, picked);
        OcrActivity screen = launch(OcrActivity.class, shadowOf(expense).getNextStartedActivity());

        // Waiting for the request first ensures the loading check below is made after the call was
        // sent.
        body("/dt/ocr/pxmRecognitionNew");
        // Once the loading dialog is gone the reply has been handled, so the finishing check is
        // meaningful.
        await(() -> !LoadingDialogHelper.isShow());
        assertFalse(screen.isFinishing());
    }

    /**
     * Returns the index-th OcrEditFragment in fragment-manager order. seen is compared before it
     * is incremented and counts only OcrEditFragments, so other fragments do not shift the index.
     * If there are too few pages it throws an AssertionError naming the missing page.
     */
    private static OcrEditFragment page(OcrActivity screen, int index) {
        int seen = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OcrEditFragment && seen++ == index) return (OcrEditFragment) f;
        }
        throw new AssertionError("page " + index);
    }
}
