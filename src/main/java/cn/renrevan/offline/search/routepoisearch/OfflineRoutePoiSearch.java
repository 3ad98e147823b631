/*
 * Wraps a RoutePOISearch so callers work with the Offline* query, type, item and result classes
 * instead of the underlying ones. The constructor converts the query and builds the inner search;
 * if that throws, the field stays null, the void methods do nothing and searchRoutePOI returns
 * null. Queries go down through offlineQueryToQuery, and each asynchronous result comes back
 * through resultToOfflineResult before it reaches the caller's listener. Search types map between
 * the two enums by constant name, in both directions.
 */
package cn.renrevan.offline.search.routepoisearch;

import android.content.Context;

import cn.renrevan.offline.search.RenreVanException;

import com.renrevan.api.offline.search.core.SGGISException;
import com.renrevan.api.offline.search.routepoisearch.RoutePOIItem;
import com.renrevan.api.offline.search.routepoisearch.RoutePOISearch;
import com.renrevan.api.offline.search.routepoisearch.RoutePOISearchQuery;
import com.renrevan.api.offline.search.routepoisearch.RoutePOISearchResult;

import java.util.ArrayList;
import java.util.List;

public class OfflineRoutePoiSearch {

    /**
     * Inner search that every public method delegates to; it stays null when construction failed,
     * and each public method checks for that.
     */
    private RoutePOISearch routePOISearch;

    public OfflineRoutePoiSearch(Context context, OfflineRoutePoiSearchQuery query) {

        if (routePOISearch == null) {
            try {
                RoutePOISearchQuery query1 = offlineQueryToQuery(query);
                routePOISearch = new RoutePOISearch(context, query1);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Has an effect only when the inner search exists; otherwise the listener is dropped silently.
     * The adapter converts the result and passes the int code through unchanged.
     */
    public void setPoiSearchListener(final OnRoutePoiSearchListener onRoutePoiSearchListener) {
        if (routePOISearch != null) {
            RoutePOISearch.OnRoutePOISearchListener searchListener = new RoutePOISearch.OnRoutePOISearchListener() {
                @Override
                public void onRoutePoiSearched(RoutePOISearchResult routePOISearchResult, int i) {
                    if (onRoutePoiSearchListener != null) {
                        onRoutePoiSearchListener.onRoutePoiSearched(resultToOfflineResult(routePOISearchResult), i);
                    }
                }


            };
            routePOISearch.setPoiSearchListener(searchListener);
        }
    }


    /**
     * The argument is converted before the null check on the inner search can matter, so a null
     * query throws NullPointerException here.
     */
    public void setQuery(OfflineRoutePoiSearchQuery offlineRoutePoiSearchQuery) {
        if (routePOISearch != null) {
            RoutePOISearchQuery query = offlineQueryToQuery(offlineRoutePoiSearchQuery);
            routePOISearch.setQuery(query);
        }
    }

    public void searchRoutePOIAsyn() {
        if (routePOISearch != null) {
            routePOISearch.searchRoutePOIAsyn();
        }
    }


    /**
     * Returns the underlying result type, not OfflineRoutePoiSearchResult. SGGISException is
     * rethrown as RenreVanException with the same message and code.
     */
    public RoutePOISearchResult searchRoutePOI() throws RenreVanException {
        try {
            // With no inner search this returns null rather than throwing, so callers must handle
            // a null result.
            return routePOISearch != null ? routePOISearch.searchRoutePOI() : null;
        } catch (SGGISException e) {
            throw new RenreVanException(e.getErrorMessage(), e.getErrorCode());
        }
    }


    public interface OnRoutePoiSearchListener {


        void onRoutePoiSearched(OfflineRoutePoiSearchResult offlineRoutePoiSearchResult, int i);
    }


    /**
     * Converts by name, so both enums must declare the same constant names; a name missing from
     * the other enum makes valueOf throw IllegalArgumentException.
     */
    private RoutePOISearch.RoutePOISearchType offlineTypeToType(RoutePoiSearchType offlineType) {
        return RoutePOISearch.RoutePOISearchType.valueOf(offlineType.name());
    }


    private RoutePoiSearchType typeToOfflineType(RoutePOISearch.RoutePOISearchType type) {
        return RoutePoiSearchType.valueOf(type.name());
    }


    /**
     * Road ids are handed over as the same list reference, and only the type is converted.
     */
    private RoutePOISearchQuery offlineQueryToQuery(OfflineRoutePoiSearchQuery offlineQuery) {
        RoutePOISearch.RoutePOISearchType type = offlineTypeToType(offlineQuery.getRoutePoiSearchType());
        RoutePOISearchQuery query = new RoutePOISearchQuery(type, offlineQuery.getRoadIds());
        return query;
    }


    private OfflineRoutePoiSearchQuery queryToOfflineQuery(RoutePOISearchQuery query) {
        RoutePoiSearchType type = typeToOfflineType(query.getType());
        OfflineRoutePoiSearchQuery offlineQuery = new OfflineRoutePoiSearchQuery(type, query.getRoadIds());
        return offlineQuery;
    }


    /**
     * A null or empty item list from the search gives an empty list, never null, so the listener
     * always receives a list. The query is converted back to its offline form.
     */
    private OfflineRoutePoiSearchResult resultToOfflineResult(RoutePOISearchResult searchResult) {
        OfflineRoutePoiSearchQuery offlineQuery = queryToOfflineQuery(searchResult.getQuery());
        List<RoutePOIItem> routePOIItems = searchResult.getRoutePois();
        List<OfflineRoutePoiItem> offlineRoutePoiItems = new ArrayList<>();
        if (routePOIItems != null && routePOIItems.size() > 0) {
            for (RoutePOIItem poiItem : routePOIItems) {
                offlineRoutePoiItems.add(poiItemToOfflinePoiItem(poiItem));
            }
        }
        OfflineRoutePoiSearchResult offlineResult = new OfflineRoutePoiSearchResult(offlineRoutePoiItems, offlineQuery);
        return offlineResult;
    }

    /**
     * Copies only the ID, point and title; any other fields of RoutePOIItem are not carried over.
     */
    private OfflineRoutePoiItem poiItemToOfflinePoiItem(RoutePOIItem routePOIItem) {
        OfflineRoutePoiItem offlineRoutePoiItem = new OfflineRoutePoiItem();
        offlineRoutePoiItem.setID(routePOIItem.getID());
        offlineRoutePoiItem.setPoint(routePOIItem.getPoint());
        offlineRoutePoiItem.setTitle(routePOIItem.getTitle());
        return offlineRoutePoiItem;
    }

    /**
     * These names must match RoutePOISearch.RoutePOISearchType one for one, because
     * offlineTypeToType and typeToOfflineType convert by name.
     */
    public enum RoutePoiSearchType {

        TypeATM,

        TypeFillingStation,

        TypeGasStation,

        TypeMaintenanceStation,

        TypeServiceArea,

        TypeToilet;

    }

}
