/*
 * Work item passed unchanged, together with data type and code, into the native offline data
 * update call.
 */
package com.renrevan.api.offline.search.offline;

public interface OfflineDataOperation {

    void operate();
}
