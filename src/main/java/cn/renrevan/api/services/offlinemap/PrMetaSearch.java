/*
 * Loads offline city metadata from a host given on each call: a city list at a fixed path, plus
 * city meta and district documents whose stored paths come from SharedPreferencesUtil. Each async
 * search parses the body into its own result type and calls the matching method of the one
 * listener, and every failure goes to onFailure. They differ in how a parsed reply is judged: the
 * city list and city meta replies must pass isSuccess, while the district reply only has to be
 * non-null.
 */
package cn.renrevan.api.services.offlinemap;

import android.content.Context;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.api.services.offlinemap.model.PrCityMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrDistrictMetaResult;
import cn.renrevan.api.services.offlinemap.model.PrMetaResult;
import cn.renrevan.commons.http.RequestCall;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 离线城市元数据查询
 *
 */
@SuppressWarnings("unchecked")
public class PrMetaSearch {

	public Context mContext;
	public interface OnPrMetaSearchListener {
		void onPrResult(PrMetaResult meta);
		void onPrCityMetaResult(PrCityMetaResult meta);
		void onPrDistrictResult(PrDistrictMetaResult meta);

		void onFailure(Throwable t);
	}



	/**
	 * One listener serves all three searches, so a caller running several at once tells the
	 * results apart by which listener method is called.
	 */
	public OnPrMetaSearchListener onPrMetaSearchListener;


	public PrMetaSearch(Context context) {
		this.mContext = context;
	}

	public RequestCall getCityListCall(String host) {
		// host is joined as plain text, so a host ending in "/" gives a doubled slash before the
		// path.
		return SGFastHttpClient.get(mContext)
				.url(host+"/offlinemap/v1/resource/citylist")
				.build();
	}

	public RequestCall getCityMetaCall(String host) {
		// The stored path has its "aegis:/" text swapped for host, so "aegis:/a/b.json" with host
		// H becomes "H/a/b.json"; every occurrence in the path is replaced.
		return SGFastHttpClient.get(mContext)
				.url(SharedPreferencesUtil.getCityMetaPath().replace("aegis:/", host))
				.build();
	}

	/**
	 * Same "aegis:/" rewrite as the city meta call, applied to the stored district path.
	 */
	public RequestCall getDistrictCall(String host) {
		return SGFastHttpClient.get(mContext)
				.url(SharedPreferencesUtil.getDistrictPath().replace("aegis:/", host))
				.build();
	}
	public void searchCityListAsync(String host) {
		getCityListCall(host).executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call request, IOException e) {
                if (onPrMetaSearchListener != null) {
                    onPrMetaSearchListener.onFailure(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response, String body) throws IOException {
                if (onPrMetaSearchListener != null&&body!=null) {
					// Any exception from parsing or from the listener is caught, printed and
					// reported through onFailure.
					try {
						PrMetaResult prMetaResult = PrMetaResult.fromJson(body);
						if (prMetaResult.isSuccess()) {
							onPrMetaSearchListener.onPrResult(prMetaResult);
						} else {
							onPrMetaSearchListener.onFailure(new ServiceException(prMetaResult.getCode(), prMetaResult.getMessage()));
						}
					}catch (Exception e){
						e.printStackTrace();
						onPrMetaSearchListener.onFailure(e);
					}
                }
            }
        });
	}

	public void searchCityMetaAsync(String host) {
		getCityMetaCall(host).executeAsync(new RequestCall.HttpCallback() {
			@Override
			public void onFailure(Call request, IOException e) {
				if (onPrMetaSearchListener != null) {
					onPrMetaSearchListener.onFailure(e);
				}
			}

			@Override
			public void onResponse(Call call, Response response, String body) throws IOException {
				if (onPrMetaSearchListener != null&&body!=null) {
					PrCityMetaResult prMetaResult;
					try {
						prMetaResult = PrCityMetaResult.fromJson(body);
					}catch (Exception e){
						e.printStackTrace();
						onPrMetaSearchListener.onFailure(e);
						// Return after reporting, so a parse failure never reaches the success
						// check.
						return;
					}
					if (prMetaResult.isSuccess()) {
						onPrMetaSearchListener.onPrCityMetaResult(prMetaResult);
					} else {
						onPrMetaSearchListener.onFailure(new ServiceException(prMetaResult.getCode(), prMetaResult.getMessage()));
					}
				}
			}
		});
	}
	public void searchDistrictAsync(String host) {
		getDistrictCall(host).executeAsync(new RequestCall.HttpCallback() {
			@Override
			public void onFailure(Call request, IOException e) {
				if (onPrMetaSearchListener != null) {
					onPrMetaSearchListener.onFailure(e);
				}
			}

			@Override
			public void onResponse(Call call, Response response, String body) throws IOException {
				if (onPrMetaSearchListener != null&&body!=null) {
					PrDistrictMetaResult prMetaResult;
					try {
						prMetaResult = PrDistrictMetaResult.fromJson(body);
					}catch (Exception e){
						e.printStackTrace();
						onPrMetaSearchListener.onFailure(e);
						return;
					}
					// Unlike the other two searches there is no isSuccess check: any non-null
					// parse counts as a result, and only a null one is reported as code 9999.
					if (prMetaResult!=null) {
						onPrMetaSearchListener.onPrDistrictResult(prMetaResult);
					} else {
						onPrMetaSearchListener.onFailure(new ServiceException(9999, "json数据异常"));
					}
				}
			}
		});
	}

	/**
	 * 设置搜索监听
	 */
	public void setOnMetaSearchListener(OnPrMetaSearchListener onPrMetaSearchListener) {
		// Replaces any earlier listener; callbacks still in flight use whichever listener is set
		// when they complete.
		this.onPrMetaSearchListener = onPrMetaSearchListener;
	}

}
