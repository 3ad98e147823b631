/*
 * Receives data errors and merge debug messages, which OfflineSearchDataManager forwards from its
 * native handle to the observer it was given.
 */
package com.renrevan.api.offline.search.offline;

public interface OfflineObserver {
    void onDataError(int dataType, int errorType);

    void onDataMergeErrorDebugMsg(String errorMsg);

}
