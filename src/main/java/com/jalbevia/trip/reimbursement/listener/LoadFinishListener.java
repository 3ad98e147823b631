/*
 * Callback that reports a single boolean finish flag to its implementer.
 */
package com.jalbevia.trip.reimbursement.listener;

public interface LoadFinishListener {
    void loadFinish(boolean finish);
}
