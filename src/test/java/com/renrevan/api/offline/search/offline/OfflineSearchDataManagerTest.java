package com.renrevan.api.offline.search.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The offline data manager takes a writable data folder and then calls into the native search
 * engine, whose library is not part of this project: the call fails where the library is needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineSearchDataManagerTest {

    @Test
    public void keepsTheDataFolderAndStopsAtTheNativeEngine() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline-search");
        OfflineSearchDataManager manager = OfflineSearchDataManager.getInstance(RuntimeEnvironment.getApplication(),
                dir.getAbsolutePath(), null);
        assertEquals(dir.getAbsolutePath(), OfflineSearchDataManager.getOfflineDataDir());
        try {
            manager.getGlobalDBVersion();
            fail();
        } catch (UnsatisfiedLinkError expected) {
            // the engine's native library cannot be loaded on this machine
        }
    }
}
