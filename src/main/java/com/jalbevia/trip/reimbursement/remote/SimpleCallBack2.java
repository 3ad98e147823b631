/*
 * Adapts the library callback to HttpResultListener2, which gets a BaseBean on failure instead of
 * a bare error code. Errors and replies are first passed through the owning BaseRemote's getError
 * and haveErrorMessage, then forwarded. A null listener means results are checked and then
 * dropped.
 */
package com.jalbevia.trip.reimbursement.remote;

import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import com.jalbevia.trip.reimbursement.common.NetWorkErrorCode;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;

import okhttp3.Call;

public class SimpleCallBack2<T extends BaseBean> extends SimpleCallBack<T> {
    private HttpResultListener2 callBack2;
    private   BaseRemote baseRemote;
    /**
     * Passed as the second argument of haveErrorMessage. It is true unless setShowToast changes it
     * before the reply arrives.
     */
    private boolean isShowToast = true;
    /**
     * Flagged replies with status 999 or 68 keep their code; every other flagged status is
     * rewritten to ERROR_DATA.
     */
    private static final  int EntptyCode = 999;
    private static final  int EntptyCode68 = 68;

    public SimpleCallBack2(BaseRemote baseRemote,HttpResultListener2 callBack2){
        this.baseRemote = baseRemote;
        this.callBack2  = callBack2;
    }

    @Override
    public void onError(Call call, Exception e, int id, String responseMessage) {
        baseRemote.getError(e, responseMessage);
            if(callBack2!=null){
                // Wraps a transport failure in a new BaseBean carrying NET_ERROR and the exception
                // message, so the listener always gets a bean.
                BaseBean d=new BaseBean();
                d.setStatusCode(NetWorkErrorCode.NET_ERROR);
                d.setMsg(e.getMessage());
                callBack2.onFailureBack(id,d);
            }
    }
    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }

    @Override
    public void onResponse(T response, int id) {

        if (!baseRemote.haveErrorMessage(response,isShowToast()))
        {
            if(callBack2!=null)
                callBack2.onSuccessBack(response,id);
        }
        else {
            if(callBack2!=null){
                // The response object is changed in place. For example, a flagged reply with
                // status 500 arrives as ERROR_DATA, while one with 68 arrives as 68.
                if(response.getStatusCode() != EntptyCode && response.getStatusCode() != EntptyCode68)
                    response.setStatusCode(NetWorkErrorCode.ERROR_DATA);
                callBack2.onFailureBack(id,response);
            }
        }
    }
}
