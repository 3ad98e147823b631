/*
 * Receives the success or failure outcome of one ImageLoader request.
 */
package com.evtevia.image;

public interface ImageLoadCallback {
    void onSuccessCallback();

    void onFailureCallback();
}
