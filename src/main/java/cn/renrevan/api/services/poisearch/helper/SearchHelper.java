/*
 * Builds GET requests to the map service's place and input-tip paths from the query objects held
 * in its fields, sends them asynchronously, and turns each reply into a code plus, on success,
 * parsed objects. Every search hands its reply to the private Reply callback, which parses the
 * body, picks the code and then calls onReply. Each search's onReply gives the raw body to the
 * JSON listener first and the parsed result to the object listener second; either listener may be
 * absent. The app ids, queries and bound are read when a request is built, so they must be set
 * before a search starts.
 */
package cn.renrevan.api.services.poisearch.helper;

import android.content.Context;

import cn.renrevan.api.services.SGFastHttpClient;
import cn.renrevan.api.services.core.LatLonPoint;
import cn.renrevan.api.services.core.PoiItem;
import cn.renrevan.api.services.core.SuggestionCity;
import cn.renrevan.api.services.help.Inputtips;
import cn.renrevan.api.services.help.InputtipsQuery;
import cn.renrevan.api.services.help.Tip;
import cn.renrevan.api.services.poisearch.FtsResult;
import cn.renrevan.api.services.poisearch.LatLonPointDeserializer;
import cn.renrevan.api.services.poisearch.PoiResult;
import cn.renrevan.api.services.poisearch.PoiSearch;
import cn.renrevan.commons.http.GetBuilder;
import cn.renrevan.commons.http.RequestCall;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Sends the POI, full-text and input-tip searches to the map service and hands the replies to
 * the listeners. A reply whose infocode is "10000" is a success (code CODE_SUCCESS); another
 * infocode is passed on as the code; a request that fails to go through gives CODE_NETWORK.
 */
public class SearchHelper {

    /**
     * Path added to the client's base request. The text, around and polygon searches share the
     * parameters built in placeCall, while the detail, fts and inputtips requests add their own.
     */
    public static final String PATH_TEXT = "/place/v1/text";
    public static final String PATH_AROUND = "/place/v1/around";
    public static final String PATH_POLYGON = "/place/v1/polygon";
    public static final String PATH_DETAIL = "/place/v1/detail";
    public static final String PATH_FTS = "/place/v1/fts";
    public static final String PATH_INPUTTIPS = "/assistant/v1/inputtips";

    /**
     * Codes handed to listeners. CODE_PARSE comes from a 2xx body that is not a JSON object or has
     * no numeric infocode. Any other value is the service's infocode or the HTTP status.
     */
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NETWORK = -1;
    public static final int CODE_PARSE = -2;

    /**
     * Public and mutable: any caller may swap these between searches, and each search reads
     * whatever is stored when it runs.
     */
    public Context context;
    public PoiSearch.Query query;
    public PoiSearch.SearchBound bound;
    public PoiSearch.FtsQuery ftsQuery;
    public InputtipsQuery inputtipsQuery;
    /**
     * Sent as the appId parameter. The place, detail and full-text requests use appId, and the
     * input-tip request uses appIdInputTips instead.
     */
    public String appId;
    public String appIdInputTips;

    /**
     * Read inside the reply callbacks, so the listener stored when the reply arrives gets the
     * result, even if it was set or cleared after the search started.
     */
    public PoiSearch.OnPoiSearchListener onPlaceSearchListener;
    public PoiSearch.OnPoiJsonSearchListener onPlaceJsonSearchListener;
    public PoiSearch.OnFtsSearchListener onFtsSearchListener;
    public PoiSearch.OnFtsJsonSearchListener onFtsJsonSearchListener;
    public Inputtips.InputtipsListener inputtipsListener;
    public Inputtips.InputtipsJsonListener inputtipsJsonListener;

    /**
     * Only context and query are set here; bound, ftsQuery, both app ids and all listeners stay
     * null until their setters run.
     */
    public SearchHelper(Context context, PoiSearch.Query query) {
        this.context = context;
        this.query = query;
    }

    /**
     * For input tips. query stays null, so a place search run on this instance sends only appId
     * from placeCall.
     */
    public SearchHelper(Context context, InputtipsQuery inputtipsQuery) {
        this.context = context;
        this.inputtipsQuery = inputtipsQuery;
    }

    /**
     * Registers LatLonPointDeserializer so every LatLonPoint field in the parsed types is read by
     * it. A new Gson is built on each call.
     */
    private static Gson gson() {
        return new GsonBuilder().registerTypeAdapter(LatLonPoint.class, new LatLonPointDeserializer()).create();
    }

    /**
     * Shared start of the text, around and polygon searches: appId always, then the query's
     * keywords, category, city, city limit, extensions and paging when a query is set.
     */
    private GetBuilder placeCall(String path) {
        GetBuilder builder = SGFastHttpClient.get(context).addPath(path).addParams("appId", appId);
        if (query != null) {
            builder.addParams("keywords", query.getQueryString())
                    .addParams("types", query.getCategory())
                    .addParams("city", query.getCity())
                    .addParams("citylimit", query.getCityLimit())
                    .addParams("extensions", query.getExtensions())
                    .addParams("page", query.getPageNum())
                    .addParams("offset", query.getPageSize());
            // location is optional and is added only when the query has one; its text form is
            // LatLonPoint.toString.
            if (query.getLocation() != null) {
                builder.addParams("location", query.getLocation().toString());
            }
        }
        return builder;
    }

    public void searchPoiAsyn() {
        // Text search uses only the placeCall parameters, and sendPoi handles the reply.
        sendPoi(placeCall(PATH_TEXT).build());
    }

    public void searchAroundAsyn() {
        GetBuilder builder = placeCall(PATH_AROUND);
        // Without a bound or a center nothing is added here, and the request goes out with only
        // the placeCall parameters. sortrule is "distance" when isDistanceSort is true, otherwise
        // "weight".
        if (bound != null && bound.getCenter() != null) {
            builder.addParams("location", bound.getCenter().toString())
                    .addParams("radius", bound.getRange())
                    .addParams("sortrule", bound.isDistanceSort() ? "distance" : "weight");
        }
        sendPoi(builder.build());
    }

    public void searchPolygonAsyn() {
        GetBuilder builder = placeCall(PATH_POLYGON);
        if (bound != null) {
            // An explicit polygon list wins. Only when it is null, and both corners are set, do
            // the lower-left and upper-right points stand in as a two-point polygon.
            List<LatLonPoint> points = bound.getPolyGonList();
            if (points == null && bound.getLowerLeft() != null && bound.getUpperRight() != null) {
                points = new ArrayList<>();
                points.add(bound.getLowerLeft());
                points.add(bound.getUpperRight());
            }
            if (points != null) {
                // Joins points with '|' and puts no separator before the first: points A, B, C
                // give "A|B|C", each part being that point's toString. An empty list builds an
                // empty string.
                StringBuilder polygon = new StringBuilder();
                for (LatLonPoint point : points) {
                    if (polygon.length() > 0) {
                        polygon.append('|');
                    }
                    polygon.append(point.toString());
                }
                builder.addParams("polygon", polygon.toString());
            }
        }
        sendPoi(builder.build());
    }

    public void searchPOIIdAsyn(String poiId) {
        // Looks up one POI by id on the detail path. It sends only appId and id; query and bound
        // are not used.
        RequestCall call = SGFastHttpClient.get(context).addPath(PATH_DETAIL).addParams("appId", appId)
                .addParams("id", poiId).build();
        call.executeAsync(new Reply() {
            @Override
            void onReply(JsonObject reply, String body, int code) {
                // The JSON listener gets the raw body, which is null after a network failure.
                if (onPlaceJsonSearchListener != null) {
                    onPlaceJsonSearchListener.onPoiItemSearched(body, code);
                }
                if (onPlaceSearchListener != null) {
                    PoiItem item = null;
                    // reply is null whenever code is not CODE_SUCCESS, so the object listener then
                    // gets a null item. On success it gets the first POI, or null if the list is
                    // empty.
                    List<PoiItem> pois = reply == null ? null : pois(reply);
                    if (pois != null && !pois.isEmpty()) {
                        item = pois.get(0);
                    }
                    onPlaceSearchListener.onPoiItemSearched(item, code);
                }
            }
        });
    }

    public void searchFtsKeyword() {
        // Full-text search sends appId and, when ftsQuery is set, its keywords, city, geoobj and
        // paging. On success the whole reply object is parsed into FtsResult.
        GetBuilder builder = SGFastHttpClient.get(context).addPath(PATH_FTS).addParams("appId", appId);
        if (ftsQuery != null) {
            builder.addParams("keywords", ftsQuery.getKeywords())
                    .addParams("city", ftsQuery.getCity())
                    .addParams("geoobj", ftsQuery.getGeoobj())
                    .addParams("page", ftsQuery.getPageNum())
                    .addParams("offset", ftsQuery.getPageSize());
        }
        builder.build().executeAsync(new Reply() {
            @Override
            void onReply(JsonObject reply, String body, int code) {
                if (onFtsJsonSearchListener != null) {
                    onFtsJsonSearchListener.onPoiSearched(body, code);
                }
                if (onFtsSearchListener != null) {
                    // Only a successful reply is parsed; any other code passes null to the
                    // listener.
                    FtsResult result = code == CODE_SUCCESS ? gson().fromJson(reply, FtsResult.class) : null;
                    onFtsSearchListener.onPoiSearched(result, code);
                }
            }
        });
    }

    public void requestInputtipsAsyn() {
        // Uses appIdInputTips, not appId, so setAppIdInputTips must run before a tip request.
        GetBuilder builder = SGFastHttpClient.get(context).addPath(PATH_INPUTTIPS).addParams("appId", appIdInputTips);
        if (inputtipsQuery != null) {
            builder.addParams("keywords", inputtipsQuery.getKeyword())
                    .addParams("type", inputtipsQuery.getType())
                    .addParams("city", inputtipsQuery.getCity())
                    .addParams("citylimit", inputtipsQuery.getCityLimit())
                    .addParams("datatype", inputtipsQuery.getDatatype());
            if (inputtipsQuery.getLocation() != null) {
                builder.addParams("location", inputtipsQuery.getLocation().toString());
            }
        }
        builder.build().executeAsync(new Reply() {
            @Override
            void onReply(JsonObject reply, String body, int code) {
                if (inputtipsJsonListener != null) {
                    inputtipsJsonListener.onGetInputtips(body, code);
                }
                if (inputtipsListener != null) {
                    // Unlike the place and fts searches, a failure or a reply without "tips" gives
                    // the listener an empty list rather than null.
                    List<Tip> tips = new ArrayList<>();
                    if (code == CODE_SUCCESS && reply.has("tips")) {
                        tips = gson().fromJson(reply.get("tips"), new TypeToken<List<Tip>>() { }.getType());
                    }
                    inputtipsListener.onGetInputtips(tips, code);
                }
            }
        });
    }

    /**
     * Shared reply handling for the text, around and polygon searches. It reads query and bound
     * when the reply arrives, not when the request was sent, so changing them in between changes
     * the paging and the result's query.
     */
    private void sendPoi(RequestCall call) {
        call.executeAsync(new Reply() {
            @Override
            void onReply(JsonObject reply, String body, int code) {
                if (onPlaceJsonSearchListener != null) {
                    onPlaceJsonSearchListener.onPoiSearched(body, code);
                }
                if (onPlaceSearchListener != null) {
                    PoiResult result = null;
                    if (code == CODE_SUCCESS) {
                        // pois returns an empty list when the key is missing, so a success with no
                        // "pois" gives an empty item list.
                        ArrayList<PoiItem> items = new ArrayList<>(pois(reply));
                        List<String> keywords = new ArrayList<>();
                        List<SuggestionCity> cities = new ArrayList<>();
                        // suggestion is read only when it is a JSON object; otherwise keywords and
                        // cities stay empty lists.
                        if (reply.has("suggestion") && reply.get("suggestion").isJsonObject()) {
                            JsonObject suggestion = reply.getAsJsonObject("suggestion");
                            if (suggestion.has("keywords")) {
                                keywords = gson().fromJson(suggestion.get("keywords"), new TypeToken<List<String>>() { }.getType());
                            }
                            if (suggestion.has("cities")) {
                                cities = gson().fromJson(suggestion.get("cities"), new TypeToken<List<SuggestionCity>>() { }.getType());
                            }
                        }
                        // Page size comes from the query. With no query, the number of items on
                        // this page is used, so a page of 7 items gives a page size of 7.
                        int pageSize = query == null ? items.size() : query.getPageSize();
                        // count is the total the service reports; if it is absent, the items on
                        // this page are taken as the total.
                        int count = reply.has("count") ? reply.get("count").getAsInt() : items.size();
                        // Ceiling division: count 23 with pageSize 10 gives (23 + 9) / 10 = 3
                        // pages. A page size of zero or less gives 0 and avoids dividing by zero.
                        int pageCount = pageSize <= 0 ? 0 : (count + pageSize - 1) / pageSize;
                        result = PoiResult.createPagedResult(query, bound, keywords, cities, pageSize, pageCount, items);
                    }
                    onPlaceSearchListener.onPoiSearched(result, code);
                }
            }
        });
    }

    /**
     * Parses the "pois" array. A missing key or a JSON null yields an empty list instead of null,
     * which the callers rely on.
     */
    private static List<PoiItem> pois(JsonObject reply) {
        List<PoiItem> items = null;
        if (reply.has("pois")) {
            items = gson().fromJson(reply.get("pois"), new TypeToken<List<PoiItem>>() { }.getType());
        }
        return items == null ? new ArrayList<PoiItem>() : items;
    }

    /** Reads a reply into its JSON object and code. */
    private abstract static class Reply implements RequestCall.HttpCallback {

        /**
         * reply is the parsed object only when code is CODE_SUCCESS and null otherwise. body is
         * the raw text, and it is null after a network failure.
         */
        abstract void onReply(JsonObject reply, String body, int code);

        @Override
        public void onFailure(Call call, IOException e) {
            // No response arrived, so there is no body to pass.
            onReply(null, null, CODE_NETWORK);
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response, String body) {
            JsonObject reply;
            try {
                // A body that is not JSON, or is JSON but not an object (such as an array), throws
                // here.
                reply = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                // Without a JSON object the code is CODE_PARSE for a 2xx status, or else the HTTP
                // status itself, such as 502.
                onReply(null, body, response.isSuccessful() ? CODE_PARSE : response.code());
                return;
            }
            // A missing infocode becomes an empty string. It then fails to parse and takes the
            // CODE_PARSE or HTTP-status path below.
            String infocode = reply.has("infocode") ? reply.get("infocode").getAsString() : "";
            int code;
            if ("10000".equals(infocode)) {
                code = CODE_SUCCESS;
            } else {
                try {
                    // A numeric infocode such as "20000" becomes code 20000 and reaches the
                    // listener unchanged.
                    code = Integer.parseInt(infocode);
                } catch (NumberFormatException e) {
                    code = response.isSuccessful() ? CODE_PARSE : response.code();
                }
            }
            // Non-success replies pass null, so each onReply must check code before it touches
            // reply.
            onReply(code == CODE_SUCCESS ? reply : null, body, code);
        }
    }

    public PoiSearch.Query getQuery() {
        return query;
    }

    public void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    public PoiSearch.SearchBound getBound() {
        return bound;
    }

    public void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    public PoiSearch.FtsQuery getFtsQuery() {
        return ftsQuery;
    }

    public void setFtsQuery(PoiSearch.FtsQuery ftsQuery) {
        this.ftsQuery = ftsQuery;
    }

    public InputtipsQuery getInputtipsQuery() {
        return inputtipsQuery;
    }

    public void setInputtipsQuery(InputtipsQuery inputtipsQuery) {
        this.inputtipsQuery = inputtipsQuery;
    }

    /**
     * Only stored here; the next search reads it when it builds its request.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppIdInputTips(String appIdInputTips) {
        this.appIdInputTips = appIdInputTips;
    }

    public void setOnPlaceSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.onPlaceSearchListener = listener;
    }

    public void setOnPlaceJsonSearchListener(PoiSearch.OnPoiJsonSearchListener listener) {
        this.onPlaceJsonSearchListener = listener;
    }

    public void setOnFtsSearchListener(PoiSearch.OnFtsSearchListener listener) {
        this.onFtsSearchListener = listener;
    }

    public void setOnFtsJsonSearchListener(PoiSearch.OnFtsJsonSearchListener listener) {
        this.onFtsJsonSearchListener = listener;
    }

    public void setInputtipsListener(Inputtips.InputtipsListener listener) {
        this.inputtipsListener = listener;
    }

    public void setInputtipsJsonListener(Inputtips.InputtipsJsonListener listener) {
        this.inputtipsJsonListener = listener;
    }
}
