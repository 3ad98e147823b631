/*
 * Callbacks reporting the outcome and message of an init request and a data request.
 */
package cn.renrevan.commons.auth;

public interface OnNetworkRequestListener {
    void onInitNetworkRequest(String reponseMsg, boolean isSuccess);

    void onNetworkRequest(String reponseData, String reponseMsg, boolean isSuccess);
}
