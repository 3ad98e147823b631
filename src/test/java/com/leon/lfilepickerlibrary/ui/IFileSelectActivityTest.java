/*
 * Runs the file picker activity on Robolectric's fake external storage and drives it by clicks.
 * The picker lists matching files from the Download folder, opens folders and goes back up, caps
 * the selection at the maximum count and returns the chosen paths as its result. Each case writes
 * its own files before launch and starts the activity with a ParamEntity under the "param" extra.
 * The Download list and the internal storage list are separate fragments of the same activity, and
 * each shown list is laid out by hand before its rows are clicked.
 */
package com.leon.lfilepickerlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.leon.lfilepickerlibrary.R;
import com.leon.lfilepickerlibrary.model.ParamEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IFileSelectActivityTest {

    /**
     * Creates the folder if it is missing and writes size zero bytes, so the file has exactly the
     * length a size filter would see.
     */
    private static File touch(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Robolectric does not lay the list out on its own, so getChildAt would find no rows.
     * Measuring and laying it out at 480 by 800 creates them, and this must be repeated after each
     * folder change.
     */
    private static RecyclerView listOf(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recylerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Returns the first added fragment of the given type and fails the case if none exists.
     */
    private static Fragment visible(IFileSelectActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type + " not added");
    }

    /**
     * setup takes the activity through create, start and resume, so the first fragment is already
     * shown when the case begins.
     */
    private static ActivityController<IFileSelectActivity> start(ParamEntity param) {
        Intent intent = new Intent().putExtra("param", param);
        return Robolectric.buildActivity(IFileSelectActivity.class, intent).setup();
    }

    @Test
    public void picksFromDownloadsAndReturnsPaths() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        File pdf = touch(download, "invoice.pdf", 10);
        touch(download, "notes.txt", 10);
        ParamEntity param = new ParamEntity();
        // Only pdf passes the filter, so notes.txt is left out and the list has one row.
        param.setFileTypes(new String[]{"pdf"});
        IFileSelectActivity activity = start(param).get();

        RecyclerView list = listOf(visible(activity, LatelyFragment.class));
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        // The selection count label updates through the main looper, so pending work is run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.selectAmount)).getText().toString());

        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        // The result carries the absolute paths under the "list" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<String> paths = shadowOf(activity).getResultIntent().getStringArrayListExtra("list");
        assertEquals(pdf.getAbsolutePath(), paths.get(0));
    }

    @Test
    public void innerStorageOpensFoldersGoesBackAndKeepsMaxNum() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        touch(new File(root, "Docs"), "a.pdf", 10);
        touch(new File(root, "Docs"), "b.pdf", 10);
        ParamEntity param = new ParamEntity();
        // A maximum of one selection is the limit the second click below runs into.
        param.setMaxNum(1);
        IFileSelectActivity activity = start(param).get();

        activity.findViewById(R.id.confirm).performClick();
        // Confirming with nothing selected shows a toast and leaves the activity open.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fileRealTV).performClick();
        // The view is built only to carry the innerTV id, which sends the activity's click handler
        // down the internal storage branch; that branch also renames the label.
        activity.onClick(new View(activity) {{ setId(R.id.innerTV); }});
        shadowOf(Looper.getMainLooper()).idle();
        Fragment inner = visible(activity, InnerFragment.class);
        assertEquals("内部存储", ((TextView) activity.findViewById(R.id.fileRealTV)).getText().toString());
        RecyclerView list = listOf(inner);
        // The first row opens a folder, which reveals the back-up view.
        list.getChildAt(0).performClick();
        View up = inner.getView().findViewById(R.id.fileBackUp);
        assertEquals(View.VISIBLE, up.getVisibility());
        // Lays the list out again, since the folder's contents replace the rows.
        list = listOf(inner);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second pick is refused at the maximum of one, so the count stays at 1 and the
        // size-out message is shown.
        assertEquals("1", ((TextView) activity.findViewById(R.id.selectAmount)).getText().toString());
        assertEquals(activity.getString(R.string.lfile_OutSize), ShadowToast.getTextOfLatestToast());

        up.performClick();
        // Going back to the storage root hides the back-up view.
        assertEquals(View.GONE, up.getVisibility());
    }

    @Test
    public void recreationKeepsOneCopyOfEachList() {
        IFileSelectActivity activity = start(new ParamEntity()).recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the manager must hold just the two list fragments, not a second copy of
        // each, and the Download list must be the visible one.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(visible(activity, LatelyFragment.class).isVisible());
    }

    @Test
    public void singleModeOpensSubfoldersAndGoesBackWithTheSizeRule() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Download/Docs");
        new File(docs, "Sub").mkdirs();
        touch(docs, "small.pdf", 10);
        ParamEntity param = new ParamEntity();
        param.setMutilyMode(false);
        // A size limit of 100 bytes against the 10-byte pdf, in single-selection mode.
        param.setFileSize(100);
        Fragment lately = visible(start(param).get(), LatelyFragment.class);
        // Opening a folder from the Download list reveals the back-up view.
        listOf(lately).getChildAt(0).performClick();
        View up = lately.getView().findViewById(R.id.fileBackUp);
        assertEquals(View.VISIBLE, up.getVisibility());
        listOf(lately).getChildAt(0).performClick();
        up.performClick();
        assertEquals(1, listOf(lately).getAdapter().getItemCount());
    }
}
