/*
 * Outcome of a native offline data merge: an integer status plus a message.
 */
package com.renrevan.api.offline.search.offline;

public class OfflineDataMergeResult {

    private int mergeStatus;

    /**
     * Starts as the empty string rather than null, so it stays non-null unless setErrorMsg is
     * given null.
     */
    private String errorMsg = "";

    public int getMergeStatus() {
        return mergeStatus;
    }

    public void setMergeStatus(int mergeStatus) {
        this.mergeStatus = mergeStatus;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
