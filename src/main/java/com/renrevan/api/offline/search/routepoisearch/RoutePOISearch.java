/*
 * Turns a RoutePOISearchQuery into an OfflineSearchCondition, runs it through
 * OfflineEngine.request, and wraps each returned POI as a RoutePOIItem inside a
 * RoutePOISearchResult. searchRoutePOI does this on the calling thread and throws SGGISException
 * for a missing query or type. searchRoutePOIAsyn runs the same call on a new thread and posts the
 * result and code to the listener on the main thread. Both paths read the query and listener
 * fields, which the setters can replace between searches.
 */
package com.renrevan.api.offline.search.routepoisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririza.offline.search.bean.OfflinePoi;
import com.bririza.offline.search.bean.OfflineSearchCondition;
import com.bririza.offline.search.bean.OfflineSearchResult;
import com.renrevan.api.col.os.OfflineEngine;
import com.renrevan.api.offline.search.core.SGGISException;

import java.util.ArrayList;
import java.util.List;

/** Searches the offline data for POIs of one kind along the given roads. */
public class RoutePOISearch {

    private final Context context;
    private RoutePOISearchQuery query;
    private OnRoutePOISearchListener listener;
    /**
     * Bound to the main looper, so listener calls from searchRoutePOIAsyn run on the UI thread
     * whichever thread started the search.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RoutePOISearch(Context context, RoutePOISearchQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setQuery(RoutePOISearchQuery query) {
        this.query = query;
    }

    public void setPoiSearchListener(OnRoutePOISearchListener listener) {
        this.listener = listener;
    }

    public RoutePOISearchResult searchRoutePOI() throws SGGISException {
        // Rejected before any engine call, because the type's enum name, such as TypeATM, becomes
        // the search keyword.
        if (query == null || query.getType() == null) {
            throw new SGGISException(SGGISException.CODE_INVALID_QUERY, "no query");
        }
        OfflineSearchCondition condition = new OfflineSearchCondition();
        condition.searchType = query.getSearchType();
        condition.keyword = query.getType().name();
        condition.resultMaxCount = query.getResMaxCount();
        List<Long> roads = query.getRoadIds();
        // A null road list becomes zero guide roads and an empty array instead of failing.
        condition.guideRoadSize = roads == null ? 0 : roads.size();
        condition.guideRoads = new long[condition.guideRoadSize];
        for (int i = 0; i < condition.guideRoadSize; i++) {
            condition.guideRoads[i] = roads.get(i);
        }
        OfflineSearchResult result = OfflineEngine.request(context, condition);
        List<RoutePOIItem> items = new ArrayList<>();
        if (result.pois != null) {
            for (OfflinePoi poi : result.pois) {
                items.add(new RoutePOIItem(poi.pid, OfflineEngine.located(poi), poi.name));
            }
        }
        return new RoutePOISearchResult(items, query);
    }

    /** Searches on a worker thread; the listener gets the result and code on the main thread. */
    public void searchRoutePOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RoutePOISearchResult result;
                int code;
                try {
                    result = searchRoutePOI();
                    code = OfflineEngine.CODE_SUCCESS;
                } catch (SGGISException e) {
                    // On failure the listener still gets a result, with an empty item list and the
                    // query, next to the exception's error code.
                    result = new RoutePOISearchResult(new ArrayList<RoutePOIItem>(), query);
                    code = e.getErrorCode();
                }
                final RoutePOISearchResult finalResult = result;
                final int finalCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read only when the posted runnable runs, so a listener set or cleared
                        // after the search started is the one consulted.
                        if (listener != null) {
                            listener.onRoutePoiSearched(finalResult, finalCode);
                        }
                    }
                });
            }
        }).start();
    }

    public interface OnRoutePOISearchListener {
        void onRoutePoiSearched(RoutePOISearchResult result, int code);
    }

    public enum RoutePOISearchType {
        TypeATM,
        TypeFillingStation,
        TypeGasStation,
        TypeMaintenanceStation,
        TypeServiceArea,
        TypeToilet
    }
}
