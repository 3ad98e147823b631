/*
 * Requests offline map data over HTTP for one Android context. downloadCity posts a JSON query
 * through getQueryCall, parses the reply into a DownloadResult and passes it, or a failure, to the
 * shared onDownloadListener. The two download overloads fetch the query's own URL, one blocking
 * and returning the raw okhttp3 response, the other handing the outcome to a callback the caller
 * supplies. The listener field is read only when a reply arrives, so it may be set after
 * downloadCity starts, as long as it is set before the reply lands.
 */
package cn.renrevan.api.services.offlinemap;

import android.content.Context;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.api.services.offlinemap.model.DownloadResult;
import cn.renrevan.commons.auth.RenreVanAuthManager;
import cn.renrevan.commons.http.NewHttpClient;
import cn.renrevan.commons.http.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 离线地图下载
 *
 */
@SuppressWarnings("unchecked")
public class DownloadSearch {

	public Context mContext;
	public interface OnDownloadListener {
		void onResult(DownloadResult result);
		void onFailure(Throwable t);
	}



	/**
	 * Single listener shared by every downloadCity call on this object; if it is null when a reply
	 * arrives, that reply is dropped without notice.
	 */
	public OnDownloadListener onDownloadListener;


	public DownloadSearch(Context context) {
		this.mContext = context;
	}

	/**
	 * Built fresh for each request, so the access token is read from RenreVanAuthManager every time
	 * and never stored here. HTTP header names are case-insensitive, so "range" is the standard
	 * Range header.
	 */
	private RequestCall getCall(DownloadQuery query) {
		return NewHttpClient.get()
				.url(query.getUrl())
				.addHeader("range",query.getRange())
				.addParams("access_token", RenreVanAuthManager.getInstance(mContext).getAccessToken())
				.build();
	}

	private RequestCall getMapCall(DownloadQuery query) {
		return NewHttpClient.get()
				.addPath("/offline/v2/aegis.vmap/"+query.getAdCode()+".db")
				.addParams("access_token", RenreVanAuthManager.getInstance(mContext).getAccessToken())
				.addHeader("range",query.getRange())
				.build();
	}

	/**
	 * 同步请求
	 */
	public synchronized Response download(DownloadQuery query,String range) throws IOException {
		// A null query gives null instead of a response, and so does a null wrapper from execute,
		// so callers must check before reading; the method is synchronized, so blocking downloads
		// on one instance run one at a time.
		if(query==null) return null;
		cn.renrevan.commons.http.Response response = getCall(query).execute();
		return response!=null?response.getResponse():null;
	}

	public void downloadCity(String json,String host){
		getQueryCall(json, host).executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call request, IOException e) {
                if (onDownloadListener != null) {
                    onDownloadListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response, String body) throws IOException {
                // Replies with a null body are ignored, with neither onResult nor onFailure
                // called.
                if (onDownloadListener != null&&body!=null) {
                    DownloadResult downloadResult;
					try {
						downloadResult = DownloadResult.fromJson(body);
					}catch (Exception e){
						e.printStackTrace();
						onDownloadListener.onFailure(e);
						// Return here so a failed parse is reported once and the success check
						// below never runs without a result.
						return;
					}
					if (downloadResult.isSuccess()) {
						onDownloadListener.onResult(downloadResult);
					} else {
						// A reply that parsed but is not a success has its code and message
						// wrapped in a ServiceException.
						onDownloadListener.onFailure(new ServiceException(downloadResult.getCode(), downloadResult.getMessage()));
					}
                }
            }
        });
	}
	public RequestCall getQueryCall(String json,String host){
		return SGFastHttpClient.postAuth(mContext).url(host).addPath("/offlinemap/v1/query").jsonParams(json).build();
	}
	/**
	 * 设置下载监听
	 */
	public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
		this.onDownloadListener = onDownloadListener;
	}

	/**
	 * 异步回调
	 */
	public void download(DownloadQuery query,RequestCall.HttpCallback callback) {
		// query must be non-null here: unlike the blocking overload there is no guard, and getCall
		// reads its URL at once.
		getCall(query).executeAsync(callback);
	}
}
