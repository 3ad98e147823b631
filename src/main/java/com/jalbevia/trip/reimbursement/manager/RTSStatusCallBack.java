/*
 * Process-wide relay that forwards needLogin to the registered StatusCallBack, if one is set.
 */
package com.jalbevia.trip.reimbursement.manager;

import com.jalbevia.trip.reimbursement.listener.StatusCallBack;

public class RTSStatusCallBack {

    private StatusCallBack statusCallBack;
    private static RTSStatusCallBack callBack;

    public void setStatusCallBack(StatusCallBack statusCallBack) {
        this.statusCallBack = statusCallBack;
    }

    private RTSStatusCallBack() {

    }

    public static RTSStatusCallBack getInstance() {
        if (callBack == null) {
            callBack = new RTSStatusCallBack();
        }
        return callBack;
    }

    /**
     * Does nothing when no listener is set. Only the latest setStatusCallBack is used, and passing
     * null turns forwarding off.
     */
    public void needLogin() {
        if (statusCallBack != null) {
            statusCallBack.needLogin();
        }
    }

}
