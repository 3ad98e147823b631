/*
 * Checks MyFileProvider under AUTHORITY in three steps. A file written into the app cache maps to
 * a content URI under the cache path. A query on that URI reports the file's name and byte size. A
 * path outside the configured folders makes getUriForFile throw an IllegalArgumentException whose
 * message names the path.
 */
package com.daltaza.fkb.saas.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * MyFileProvider as the manifest registers it: files of the app's own folders are shared under
 * content URIs that name the file and its size; other files are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyFileProviderTest {
    /**
     * Must match the authority the provider is registered under, or getUriForFile finds no
     * provider paths to map the file with.
     */
    private static final String AUTHORITY = "com.daltaza.fkb.saas.android.fileprovider";

    @Test
    public void sharesCacheFilesAndRefusesOthers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider with Robolectric so that the content resolver query below reaches
        // it.
        Robolectric.setupContentProvider(MyFileProvider.class);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, photo);
        // The cache segment comes from the provider's configured folder name, and the file's name
        // follows it.
        assertEquals("content://" + AUTHORITY + "/cache/photo.jpg", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Three bytes were written, so the size column reads 3.
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try {
            FileProvider.getUriForFile(app, AUTHORITY, new File("/proc/version"));
            fail("a file outside the shared folders must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("/proc/version"));
        }
    }
}
