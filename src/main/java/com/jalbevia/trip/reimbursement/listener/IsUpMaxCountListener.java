/*
 * Callback with no arguments that answers a query with a single boolean.
 */
package com.jalbevia.trip.reimbursement.listener;

public interface IsUpMaxCountListener {
    boolean isUpMaxCount();

}
