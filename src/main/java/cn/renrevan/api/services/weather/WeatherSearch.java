/*
 * Wraps weather endpoints: each public method builds one request through SGFastHttpClient, adds
 * its path and parameters, and passes the caller's HttpCallback to executeAsync. Builder-based
 * endpoints use GET, except lightning, which uses the authenticated POST builder with a JSON body.
 * A non-empty static WEATHER_URL, shared by all instances, replaces the base address before the
 * path is added. Typhoon detail instead goes through GISService with a hand-built JSON string that
 * holds the access token, and posts its result back to the main thread.
 */
package cn.renrevan.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.gis.GISService;
import cn.renrevan.commons.Constants;
import cn.renrevan.commons.auth.OnNetworkRequestListener;
import cn.renrevan.commons.auth.RenreVanAuthManager;
import cn.renrevan.commons.http.GetBuilder;
import cn.renrevan.commons.http.PostBuilder;
import cn.renrevan.commons.http.RequestCall;

import java.io.IOException;

/**
 * 气象服务接口
 */
public class WeatherSearch {
    public Context mContext;

    /**
     * Bound to the main looper at construction, so runnables posted from network callbacks run on
     * the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public GISService gisService;

    /**
     * Static and mutable: setting it changes the base address for every WeatherSearch, while null
     * or empty keeps the builder's default.
     */
    public static String WEATHER_URL = "";//自定义的url地址

    public WeatherSearch(Context context) {
        mContext = context;
        gisService=new GISService(mContext);
    }


    /**
     * Applies the WEATHER_URL override before returning, so callers only add the path.
     */
    private GetBuilder getBuilder() {
        GetBuilder builder = SGFastHttpClient.get(mContext);
        if (WEATHER_URL != null && WEATHER_URL.length() > 0) {
            builder.url(WEATHER_URL);
        }
        return builder;
    }

    /**
     * Follows the same override rule as getBuilder, but starts from the authenticated POST
     * builder.
     */
    private PostBuilder postBuilder() {
        PostBuilder builder = SGFastHttpClient.postAuth(mContext);
        if (WEATHER_URL != null && WEATHER_URL.length() > 0) {
            builder.url(WEATHER_URL);
        }
        return builder;
    }

    //气象预警
    public void weatherCityAlarm(String areaCode, long startTime, long endTime, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/city/alarm")
                .addParams("area_code", areaCode)
                .addParams("start_time", startTime)
                .addParams("end_time", endTime)
                .build()
                .executeAsync(httpCallback);
    }

    //气象实况
    public void weatherCityLive(String areaCode, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/city/live")
                .addParams("area_code", areaCode)
                .build()
                .executeAsync(httpCallback);
    }

    //变量查询
    public void weatherComplexorData(String varName, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/aegis/getComplexorWeatherData")
                .addParams("varName", varName)
                .build()
                .executeAsync(httpCallback);
    }

    //天级预报
    public void weatherDayForecast(String areaCode, long startTime, long endTime, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/city/day/forecast")
                .addParams("area_code", areaCode)
                .addParams("start_time", startTime)
                .addParams("end_time", endTime)
                .build()
                .executeAsync(httpCallback);
    }

    //时级预报
    public void weatherHourForecast(String areaCode, long startTime, long endTime, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/city/hour/forecast")
                .addParams("area_code", areaCode)
                .addParams("start_time", startTime)
                .addParams("end_time", endTime)
                .build()
                .executeAsync(httpCallback);
    }

    //闪电查询
    public void weatherLightningQuery(String polygon, RequestCall.HttpCallback httpCallback) {
        // The polygon string is passed unchanged as the JSON body; nothing here builds or checks
        // it.
        postBuilder().addPath("/weather/v1/lightning/query")
                .jsonParams(polygon)
                .build()
                .executeAsync(httpCallback);
    }

    //台风buffer
    public void weatherTyphoonBuffer(String id,String windCircle, RequestCall.HttpCallback httpCallback) {
        // The id is sent under the typhoon_id key, the same key that weatherTyphoonDetail and
        // weatherTyphoonLanding use.
        getBuilder().addPath("/weather/v1/typhoon/buffer")
                .addParams("typhoon_id", id)
                .addParams("wind_circle", windCircle)
                .build()
                .executeAsync(httpCallback);
    }

    //台风详情
    public void weatherTyphoonDetail(String typhoon_id, final RequestCall.HttpCallback httpCallback) {
        // Picks the base by the same rule as the builders, but falls back to
        // Constants.getApiBaseUrl(). The path is then appended by string concatenation, so a base
        // B yields B + "/weather/v1/typhoon/detail".
        String url = Constants.getApiBaseUrl();
        if (WEATHER_URL != null && WEATHER_URL.length() > 0) {
            url =  WEATHER_URL;
        }
        url += "/weather/v1/typhoon/detail";

        // The access token is read at call time, so each request carries the token the auth
        // manager holds at that moment.
        String params = "{\"typhoon_id\":\"" + typhoon_id + "\",\"access_token\":\"" + RenreVanAuthManager.getInstance(mContext).getAccessToken()  + "\"}";


        gisService.doGet(url,params, new OnNetworkRequestListener() {
            // Init notifications are ignored; only onNetworkRequest reaches the caller.
            @Override
            public void onInitNetworkRequest(String reponseMsg, boolean isSuccess) {

            }

            @Override
            public void onNetworkRequest(final String reponseData, final String reponseMsg, final boolean isSuccess) {
                Log.i("HttpLog","reponseData:"+reponseData);
                // 回调切回主线程
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The catch is needed because a callback method declares IOException.
                        // Anything the handler throws is printed and not passed on.
                        try {
                            // The handler receives null for the call (and the response) and, on a
                            // failed request, the message as an IOException in onFailure.
                            if (!isSuccess) {
                                httpCallback.onFailure(null, new IOException(reponseMsg));
                                return;
                            }
                            // On success the raw response string is handed over without parsing.
                            httpCallback.onResponse(null, null, reponseData);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //台风登陆
    public void weatherTyphoonLanding(String typhoon_id, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/typhoon/landing")
                .addParams("typhoon_id",typhoon_id)
                .build()
                .executeAsync(httpCallback);
    }

    //台风列表
    public void weatherTyphoonList(String active, long startTime, long endTime, RequestCall.HttpCallback httpCallback) {
        getBuilder().addPath("/weather/v1/typhoon/list")
                .addParams("active", active)
                .addParams("start_time", startTime)
                .addParams("end_time", endTime)
                .build()
                .executeAsync(httpCallback);
    }

}
