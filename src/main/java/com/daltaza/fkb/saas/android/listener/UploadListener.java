/*
 * Single callback progress with a float progress value and the request code.
 */
package com.daltaza.fkb.saas.android.listener;

public interface UploadListener {

    void progress(float progress, int requestCode);

}
