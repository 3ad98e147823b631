// Replacement for PictureSelector's MediaUpdateUtils (not in the served PictureSelector): the scan callback type.
package com.luck.picture.lib.tools;

import android.net.Uri;

public class MediaUpdateUtils {

    /** Told when the media scanner has finished with a file. */
    public interface MediaUpdateListener {
        void onScanFinish(String path, Uri uri);
    }
}
