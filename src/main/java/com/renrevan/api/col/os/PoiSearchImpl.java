/*
 * Builds an engine condition from the current PoiSearch.Query, runs it through OfflineEngine and
 * maps each returned OfflinePoi to a PoiItem. searchPOI does this on the calling thread and throws
 * SGGISException on failure. searchPOIAsyn runs the same call on a new thread and posts the
 * outcome to the main looper, turning an SGGISException into an empty result plus its error code.
 * Coordinates are converted both ways by OfflineEngine's helpers.
 */
package com.renrevan.api.col.os;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririza.offline.search.bean.OfflinePoi;
import com.bririza.offline.search.bean.OfflineSearchCondition;
import com.bririza.offline.search.bean.OfflineSearchResult;
import com.renrevan.api.offline.search.core.PoiItem;
import com.renrevan.api.offline.search.core.SGGISException;
import com.renrevan.api.offline.search.interfaces.IPoiSearch;
import com.renrevan.api.offline.search.poisearch.PoiResult;
import com.renrevan.api.offline.search.poisearch.PoiSearch;

import java.util.ArrayList;

/** Runs PoiSearch's queries on the offline search engine. */
public class PoiSearchImpl implements IPoiSearch {

    private final Context context;
    private PoiSearch.Query query;
    private PoiSearch.OnPoiSearchListener listener;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * started the search.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PoiSearchImpl(Context context, PoiSearch.Query query) {
        // Keeps the application context, so a search does not hold on to the caller's Activity.
        this.context = context.getApplicationContext();
        this.query = query;
    }

    @Override
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setQuery(PoiSearch.Query query) {
        this.query = query;
    }

    @Override
    public PoiSearch.Query getQuery() {
        return query;
    }

    @Override
    public PoiResult searchPOI() throws SGGISException {
        // With no query there is nothing to send; this is reported with the invalid-query code,
        // 1902.
        if (query == null) {
            throw new SGGISException(SGGISException.CODE_INVALID_QUERY, "no query");
        }
        OfflineSearchCondition condition = new OfflineSearchCondition();
        condition.searchType = query.getSearchType();
        condition.keyword = query.getQueryString() == null ? "" : query.getQueryString();
        condition.resultMaxCount = query.getResMaxCount();
        condition.aroundRadius = query.getRadius();
        // A missing or non-numeric adcode falls back to -1000, e.g. "110000" becomes 110000 and
        // "city" becomes -1000.
        try {
            condition.locatedAdminCode = Integer.parseInt(query.getAdcode());
        } catch (NumberFormatException e) {
            condition.locatedAdminCode = -1000;
        }
        // Without a location, the reference coordinates keep the condition's defaults.
        if (query.getLocation() != null) {
            condition.referenceCoord_lat = OfflineEngine.toEngine(query.getLocation().getLatitude());
            condition.referenceCoord_lon = OfflineEngine.toEngine(query.getLocation().getLongitude());
        }
        OfflineSearchResult result = OfflineEngine.request(context, condition);
        ArrayList<PoiItem> items = new ArrayList<>();
        // A null pois list gives an empty result, not an error.
        if (result.pois != null) {
            for (OfflinePoi poi : result.pois) {
                // The item's main point is the engine's located coordinate; naviPoint is filled
                // separately from the navigational one.
                PoiItem item = new PoiItem(poi.pid, OfflineEngine.located(poi), poi.name, poi.address);
                // Numeric codes become strings, e.g. admin code 110000 becomes "110000".
                item.adCode = String.valueOf(poi.adminCode);
                item.alias = poi.alias;
                item.tel = poi.telephone;
                item.typeCode = String.valueOf(poi.categoryCode);
                item.typeDes = poi.categoryName;
                item.naviPoint = OfflineEngine.fromEngine(poi.navigationalCoord_lat, poi.navigationalCoord_lon);
                items.add(item);
            }
        }
        return new PoiResult(query, items);
    }

    /** Searches on a worker thread; the listener gets the result and code on the main thread. */
    @Override
    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                int code;
                try {
                    result = searchPOI();
                    // Success is reported as 1000, not as the engine's status 0.
                    code = OfflineEngine.CODE_SUCCESS;
                } catch (SGGISException e) {
                    // Only SGGISException is caught; any other exception ends the worker thread
                    // without a call to the listener.
                    result = new PoiResult(query, new ArrayList<PoiItem>());
                    code = e.getErrorCode();
                }
                // Copied to final locals so the anonymous Runnable can capture them.
                final PoiResult finalResult = result;
                final int finalCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // listener is read when the post runs, so a listener set or cleared before
                        // then is the one used.
                        if (listener != null) {
                            listener.onPoiSearched(finalResult, finalCode);
                        }
                    }
                });
            }
        }).start();
    }
}
