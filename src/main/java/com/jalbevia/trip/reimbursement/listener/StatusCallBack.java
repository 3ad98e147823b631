/*
 * Callback with one no-argument notification, which RTSStatusCallBack relays to whoever
 * registered.
 */
package com.jalbevia.trip.reimbursement.listener;

public interface StatusCallBack {

    void needLogin();
}
