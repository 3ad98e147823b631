package app.quanotec.net.basemoudel.remote.listener;

/**
 * Failure passes an error code as well as the request identifier.
 */
public interface HttpResultListener {

    /**
     * 刷新请求返回接口
     *
     * @param response 返回结果
     * @param CallBack 请求接口
     */
    void onSuccessBack(Object response, int CallBack);

    /**
     * 刷新请求返回接口
     */
    void onFailureBack(int errorCode, int CallBack);
}
