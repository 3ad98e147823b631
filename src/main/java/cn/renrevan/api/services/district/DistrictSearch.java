/*
 * Sends district lookups by keyword or by coordinate to the map service through SGFastHttpClient
 * and turns the JSON replies into DistrictResult objects. Each query goes through a builder that
 * maps the query object's getters onto URL parameters. It then runs through execute for the
 * blocking variants or executeAsync for the callback ones. The blocking methods parse the body
 * straight into DistrictResult and return it. The async ones parse a DistrictResponse wrapper,
 * check its infocode, and report to whichever listener fields are set when the reply arrives; each
 * listener is notified independently.
 */
package cn.renrevan.api.services.district;

import android.content.Context;

import cn.renrevan.api.services.Constant;
import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.ServiceException;
import cn.renrevan.commons.geojson.Geometry;
import cn.renrevan.commons.geojson.Point;
import cn.renrevan.commons.geojson.gson.GeoJsonAdapterFactory;
import cn.renrevan.commons.geojson.gson.GeometryDeserializer;
import cn.renrevan.commons.geojson.gson.PointDeserializer;
import cn.renrevan.commons.http.RequestCall;
import cn.renrevan.commons.http.Response;
import cn.renrevan.commons.logger.LogManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Call;

/**
 * 地址匹配_行政区划查询
 */
public class DistrictSearch {

    /**
     * Receives the raw reply body as a string, with no infocode check; read by the async callbacks
     * at the moment a reply arrives.
     */
    public OnDistrictJsonSearchListener onDistrictJsonSearchListener;

    /**
     * Receives the parsed DistrictResult when infocode is "10000" and a Throwable otherwise; when
     * null, that branch of every callback is skipped.
     */
    public OnDistrictSearchListener onDistrictSearchListener;
    /**
     * Passed to SGFastHttpClient.get each time a request is built.
     */
    public Context context;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    /**
     * Maps each DistrictKeywordQuery getter onto a GET parameter under Constant.DISTRICT_SEARCH;
     * the level filter goes out as "levels".
     */
    private RequestCall getKeywordCall(DistrictKeywordQuery query) {
        return SGFastHttpClient.get(context)
                .addPath(Constant.DISTRICT_SEARCH)
                .addParams("keyword", query.getKeyword())
                .addParams("subdistrict", query.getSubdistrict())
                .addParams("extension", query.isExtension())
                .addParams("page", query.getPage())
                .addParams("pageSize", query.getPageSize())
                .addParams("levels", query.getLevels())
                .build();
    }

    /**
     * Unlike the Plus request, this endpoint takes the level filter under the singular name
     * "level".
     */
    private RequestCall getLocationCall(DistrictLocationQuery locationQuery) {
        return SGFastHttpClient.get(context)
                .addPath(Constant.DISTRICT_SEARCH_LOCATION)
                .addParams("location", locationQuery.getLocation())
                .addParams("subdistrict", locationQuery.getSubdistrict()) //下级行政区个数，默认是1
                .addParams("extension", locationQuery.isExtension()) //是否返回扩展信息，默认是false
                .addParams("level", locationQuery.getLevel())
                .build();
    }

    /**
     * Same parameters as getLocationCall, but against Constant.DISTRICT_SEARCH_LOCATION_PLUS and
     * with the level sent as "levels".
     */
    private RequestCall getLocationPlusCall(DistrictLocationQuery locationQuery) {
        return SGFastHttpClient.get(context)
                .addPath(Constant.DISTRICT_SEARCH_LOCATION_PLUS)
                .addParams("location", locationQuery.getLocation())
                .addParams("subdistrict", locationQuery.getSubdistrict()) //下级行政区个数，默认是1
                .addParams("extension", locationQuery.isExtension()) //是否返回扩展信息，默认是false
                .addParams("levels", locationQuery.getLevel())
                .build();
    }

    /**
     * 地址匹配（关键字）
     *
     * @param params 查询条件
     * @return 查询结果
     */
    public DistrictResult searchByKeyword(DistrictKeywordQuery params) throws IOException {
        // Starting with an empty result means a null response returns a DistrictResult with null
        // districts and total 0 rather than null.
        DistrictResult districtResult = new DistrictResult();
        RequestCall requestCall = getKeywordCall(params);
        Response response = requestCall.execute();
        if (null != response) {
            // The blocking path reads the body directly as a DistrictResult, with no
            // DistrictResponse wrapper or infocode check, so a service error yields only whatever
            // fields Gson can match. The GeoJSON adapters let District.shape and Point values be
            // read.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                    .registerTypeAdapter(Point.class, new PointDeserializer())
                    .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
                    .create();
            String json2 = response.body().string();
            if (null != json2) {
                // A JSON syntax error thrown by Gson propagates to the caller along with the
                // declared IOException.
                districtResult = gson.fromJson(json2, DistrictResult.class);
            }
        }
        return districtResult;
    }

    /**
     * 地址匹配（关键字）
     *
     * @param params 查询条件
     */
    public void searchByKeywordAsync(DistrictKeywordQuery params) throws IOException {
        // Returns as soon as the call is queued. Results reach the listener fields from the
        // callback, and nothing is reported if neither listener is set.
        RequestCall requestCall = getKeywordCall(params);
        requestCall.executeAsync(new RequestCall.HttpCallback() {
            // The typed listener is served first, then the raw JSON listener; both run for the
            // same reply if both are set.
            @Override
            public void onResponse(Call call, okhttp3.Response response, String result) throws IOException {
                if (null != onDistrictSearchListener) {
                    if (null != result) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                                .registerTypeAdapter(Point.class, new PointDeserializer())
                                .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
                                .create();
                        // Async replies are parsed as a DistrictResponse envelope carrying
                        // infocode, info and the DistrictResult in data.
                        DistrictResponse districtResponse = gson.fromJson(result, DistrictResponse.class);
                        String code = null != districtResponse ? districtResponse.getInfocode() : null;
                        // Only infocode "10000" counts as success; any other code, a missing code
                        // or an envelope that parsed to null goes to the failure branch.
                        if (null != districtResponse && "10000".equals(code)) {
                            DistrictResult listJson = districtResponse.getData();

                            onDistrictSearchListener.OnDistrictSearch(listJson);
                        } else {
                            LogManager.writeProgramLog(10003, code, "DistrictSearch", "searchByKeywordAsync");

                            // With a code, the failure is a ServiceException built from the code
                            // as an int plus the envelope's info, so "20001" becomes 20001. A
                            // non-numeric code makes Integer.parseInt throw NumberFormatException
                            // inside the callback. Without a code, a plain Throwable is sent.
                            onDistrictSearchListener.onFailure(null != code
                                    ? new ServiceException(Integer.parseInt(code), districtResponse.getInfo())
                                    : new Throwable("json为空"));
                        }

                    } else {

                        LogManager.writeProgramLog(10002, "json为空", "DistrictSearch", "searchByKeywordAsync");

                        onDistrictSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
                // The raw listener gets the body even when the infocode signals an error, so it
                // must do its own status check.
                if (null != onDistrictJsonSearchListener) {
                    if (null != result) {
                        onDistrictJsonSearchListener.onDistrictSearch(result);
                    } else {
                        onDistrictJsonSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Logs the transport error, then sends each listener that is set a Throwable
                // wrapping e.getMessage().
                LogManager.writeProgramLog(10001, e.getMessage(), "DistrictSearch", "searchByKeywordAsync");
                if (null != onDistrictSearchListener) {
                    onDistrictSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
                if (null != onDistrictJsonSearchListener) {
                    onDistrictJsonSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
            }
        });
    }

    /**
     * 经纬度匹配行政区划信息
     *
     * @param params 查询条件
     * @return 查询结果
     */
    public DistrictResult searchByLocation(DistrictLocationQuery params) throws IOException {
        // Same flow as searchByKeyword against the location endpoint; here the Gson instance is
        // built only when a body string is present.
        DistrictResult districtResult = new DistrictResult();
        RequestCall requestCall = getLocationCall(params);
        Response response = requestCall.execute();
        if (null != response) {
            String json2 = response.body().string();
            if (null != json2) {
                Gson gson = new GsonBuilder()
                        .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                        .registerTypeAdapter(Point.class, new PointDeserializer())
                        .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
                        .create();
                districtResult = gson.fromJson(json2, DistrictResult.class);
            }
        }
        return districtResult;
    }

    /**
     * 经纬度匹配行政区划信息
     *
     * @param params 查询条件
     */
    public void searchByLocationAsync(DistrictLocationQuery params) throws IOException {
        // Same dispatch as searchByKeywordAsync, except that transport failures reach the
        // listeners without a LogManager entry.
        RequestCall requestCall = getLocationCall(params);
        requestCall.executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != onDistrictSearchListener) {
                    onDistrictSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
                if (null != onDistrictJsonSearchListener) {
                    onDistrictJsonSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response, String result) throws IOException {
                if (null != onDistrictSearchListener) {
                    if (null != result) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                                .registerTypeAdapter(Point.class, new PointDeserializer())
                                .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
                                .create();
                        DistrictResponse districtResponse = gson.fromJson(result, DistrictResponse.class);
                        String code = null != districtResponse ? districtResponse.getInfocode() : null;
                        // Success again requires infocode "10000"; the failure branch builds its
                        // Throwable the same way as the keyword callback.
                        if (null != districtResponse && "10000".equals(code)) {
                            DistrictResult listJson = districtResponse.getData();

                            onDistrictSearchListener.OnDistrictSearch(listJson);
                        } else {
                            LogManager.writeProgramLog(10003, code, "DistrictSearch", "searchByLocationAsync");

                            onDistrictSearchListener.onFailure(null != code
                                    ? new ServiceException(Integer.parseInt(code), districtResponse.getInfo())
                                    : new Throwable("json为空"));
                        }

                    } else {

                        LogManager.writeProgramLog(10002, "json为空", "DistrictSearch", "searchByLocationAsync");

                        onDistrictSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
                if (null != onDistrictJsonSearchListener) {
                    if (null != result) {
                        onDistrictJsonSearchListener.onDistrictSearch(result);
                    } else {
                        onDistrictJsonSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
            }
        });
    }


    /**
     * 经纬度匹配行政区划信息 Plus
     *
     * @param params 查询条件
     */
    public void searchByLocationPlus(DistrictLocationQuery params) {
        // The level is sent under "levels", as getLocationPlusCall does.
        RequestCall requestCall = SGFastHttpClient.get(context)
                .addPath("/rest/v1/district/searchByLocationPlus")
                .addParams("location", params.getLocation())
                .addParams("subdistrict", params.getSubdistrict())
                .addParams("extension", params.isExtension())
                .addParams("levels", params.getLevel())
                .build();
        // The request is built inline against a literal path rather than through
        // getLocationPlusCall. Replies are then dispatched exactly as in searchByLocationAsync,
        // including the method name written to the log. Unlike the other async entry points, it
        // declares no IOException.
        requestCall.executeAsync(new RequestCall.HttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != onDistrictSearchListener) {
                    onDistrictSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
                if (null != onDistrictJsonSearchListener) {
                    onDistrictJsonSearchListener.onFailure(new Throwable("服务访问失败，错误信息[" + e.getMessage() + "]"));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response, String result) throws IOException {
                // Listener order, the "10000" success test and the failure construction match the
                // other async callbacks.
                if (null != onDistrictSearchListener) {
                    if (null != result) {
                        Gson gson = new GsonBuilder()
                                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                                .registerTypeAdapter(Point.class, new PointDeserializer())
                                .registerTypeAdapter(Geometry.class, new GeometryDeserializer())
                                .create();
                        DistrictResponse districtResponse = gson.fromJson(result, DistrictResponse.class);
                        String code = null != districtResponse ? districtResponse.getInfocode() : null;
                        if (null != districtResponse && "10000".equals(code)) {
                            DistrictResult listJson = districtResponse.getData();

                            onDistrictSearchListener.OnDistrictSearch(listJson);
                        } else {
                            LogManager.writeProgramLog(10003, code, "DistrictSearch", "searchByLocationAsync");

                            onDistrictSearchListener.onFailure(null != code
                                    ? new ServiceException(Integer.parseInt(code), districtResponse.getInfo())
                                    : new Throwable("json为空"));
                        }

                    } else {

                        LogManager.writeProgramLog(10002, "json为空", "DistrictSearch", "searchByLocationAsync");

                        onDistrictSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
                if (null != onDistrictJsonSearchListener) {
                    if (null != result) {
                        onDistrictJsonSearchListener.onDistrictSearch(result);
                    } else {
                        onDistrictJsonSearchListener.onFailure(new Throwable("json为空"));
                    }
                }
            }
        });
    }

    /**
     * The callbacks read this field when the reply arrives, not when the request is sent.
     */
    public void setOnDistrictJsonSearchListener(OnDistrictJsonSearchListener onDistrictJsonSearchListener) {
        this.onDistrictJsonSearchListener = onDistrictJsonSearchListener;
    }

    /**
     * Setting null stops typed notifications only; the raw JSON listener keeps its own field.
     */
    public void setOnDistrictSearchListener(OnDistrictSearchListener onDistrictSearchListener) {
        this.onDistrictSearchListener = onDistrictSearchListener;
    }

    // ===========================================================================
    // Inner Class
    // ===========================================================================

    /**
     * 地址匹配_行政区划查询 监听器
     */
    public static abstract interface OnDistrictSearchListener {
        /**
         * 回调方法
         *
         * @param districtResult 查询结果
         */
        public abstract void OnDistrictSearch(DistrictResult districtResult);

        /**
         * 失败回调
         */
        public abstract void onFailure(Throwable throwable);
    }

    /**
     * Counterpart of OnDistrictSearchListener that gets the unparsed reply body for any response
     * carrying one. It gets a Throwable on a transport failure or a null body.
     */
    public static abstract interface OnDistrictJsonSearchListener {
        public abstract void onDistrictSearch(String json);

        public abstract void onFailure(Throwable throwable);
    }
}
