/*
 * Result callback: a response with an int method, or an error number with an error object.
 */
package com.jalbevia.trip.reimbursement.listener;

public interface HttpResultListener2 {

    void onSuccessBack(Object response, int method);

    void onFailureBack(int errorNumber, Object error);
}
