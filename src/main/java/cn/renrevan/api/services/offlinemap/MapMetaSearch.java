/*
 * Fetches the offline map root metadata document, either blocking through searchMeta or in the
 * background through searchMetaAsync, which parses the body into a MapMetaResult and reports to
 * the listener set by setOnMetaSearchListener.
 */
package cn.renrevan.api.services.offlinemap;

import android.content.Context;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.api.services.offlinemap.model.MapMetaResult;
import cn.renrevan.commons.http.RequestCall;
import cn.renrevan.commons.http.Response;

import java.io.IOException;

import okhttp3.Call;

/**
 * 离线地图元数据查询
 *
 */
@SuppressWarnings("unchecked")
public class MapMetaSearch {

	public Context mContext;
	public interface OnMapMetaSearchListener {
		void onMapResult(MapMetaResult meta);

		void onFailure(Throwable t);
	}



	public OnMapMetaSearchListener onMapMetaSearchListener;


	public MapMetaSearch(Context context) {
		this.mContext = context;
	}

	public RequestCall getCall() {
		// Only a path is added, not a url, so the host comes from the builder that
		// SGFastHttpClient.get returns.
		return SGFastHttpClient.get(mContext)
				.addPath("/offline/v2/aegis.vmap/root.json")
				.build();
	}

	/**
	 * 同步请求
	 */
	public Response searchMeta() throws IOException {
		// Returns the library's own Response wrapper, not the okhttp3 response the async callback
		// receives.
		return getCall().execute();
	}



	/**
	 * 异步回调
	 */
	public void searchMetaAsync() {
		getCall().executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call request, IOException e) {
                if (onMapMetaSearchListener != null) {
                    onMapMetaSearchListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response, String body) throws IOException {
                // Nothing is reported when no listener is set or the body is null; a successful
                // parse goes to onMapResult, and a non-success one becomes a ServiceException with
                // the server's code and message.
                if (onMapMetaSearchListener != null&&body!=null) {
                    MapMetaResult mapMetaResult = MapMetaResult.fromJson(body);
					if (mapMetaResult.isSuccess()) {
						onMapMetaSearchListener.onMapResult(mapMetaResult);
					} else {
						onMapMetaSearchListener.onFailure(new ServiceException(mapMetaResult.getCode(), mapMetaResult.getMessage()));
					}
                }
            }
        });
	}

	/**
	 * 设置搜索监听
	 */
	public void setOnMetaSearchListener(OnMapMetaSearchListener onMapMetaSearchListener) {
		this.onMapMetaSearchListener = onMapMetaSearchListener;
	}

}
