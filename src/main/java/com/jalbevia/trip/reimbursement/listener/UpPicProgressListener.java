/*
 * Progress callback giving a float progress value together with an int image id.
 */
package com.jalbevia.trip.reimbursement.listener;

public interface UpPicProgressListener {
    void progress(float pro,int imgId);
}
