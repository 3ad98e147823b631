/*
 * Reports either a response or a failure, each with an integer code.
 */
package app.quanotec.net.basemoudel.remote.listener;

public interface HttpResultCallBack {

    void onSuccessBack(Object response, int CallBdack);

    void onFailureBack(int Callbdack);
}
