/*
 * Wraps a PoiSearch engine behind its own query, result and listener types. Each Query passed in
 * is translated into a PoiSearch.Query, choosing a plain, nearby or full-text variant by
 * searchType. The engine's query and its asynchronous results are translated back into Query,
 * OfflinePoiResult and OfflinePoiItem. The wrapped PoiSearch is built once in the constructor and
 * later calls delegate to it, with setQuery replacing the query it will run. The synchronous
 * searchPOI hands back the engine's own result unconverted.
 */
package cn.renrevan.offline.search.poisearch;

import android.content.Context;

import com.renrevan.api.offline.search.core.LatLonPoint;
import com.renrevan.api.offline.search.core.PoiItem;
import com.renrevan.api.offline.search.core.SGGISException;
import com.renrevan.api.offline.search.poisearch.PoiResult;
import com.renrevan.api.offline.search.poisearch.PoiSearch;

import java.util.ArrayList;

/**
 * 离线POI搜索
 */


public class OfflinePoiSearch {
    /**
     * 当前查询对象
     */
    private PoiSearch poiSearch;


    /**
     * The adapter registered with the engine calls the listener passed to
     * setOnOfflinePoiSearchListener directly rather than reading this field.
     */
    private OnOfflinePoiSearchListener onOfflinePoiSearchListener;


    /**
     * 离线地图调用构造函数
     */
    public OfflinePoiSearch(Context context, Query query) {
        // The query is converted into a new engine object here, so later edits to the Query passed
        // in do not reach the engine unless it is passed to setQuery again.
        poiSearch = new PoiSearch(context, offlineQueryToQuery(query));
    }


    /**
     * 设置查询请求
     */
    public void setQuery(Query query) {
        if (this.poiSearch != null) {
            this.poiSearch.setQuery(offlineQueryToQuery(query));
        }
    }

    /**
     * 获取查询请求
     */
    public Query getQuery() {
        if (this.poiSearch != null) {
            // Returns a fresh plain Query rebuilt from the engine's query, so changing it has no
            // effect until it is passed back to setQuery.
            return queryToOfflineQuery(this.poiSearch.getQuery());
        } else {
            return null;
        }
    }

    /**
     * 同步关键字查询
     */
    public PoiResult searchPOI() throws SGGISException {
        if (poiSearch != null) {
            // Returns the engine's own PoiResult, not an OfflinePoiResult.
            return poiSearch.searchPOI();
        }
        return null;
    }


    /**
     * 异步搜索关键字
     */
    public void searchPOIAsyn() {
        if (this.poiSearch != null) {
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 设置查询回调接口
     */
    public void setOnOfflinePoiSearchListener(final OnOfflinePoiSearchListener onOfflinePoiSearchListener) {
        // Passing null still installs an adapter, which then drops every result; each call
        // installs a new adapter bound to the listener given.
        this.onOfflinePoiSearchListener = onOfflinePoiSearchListener;
        if (this.poiSearch != null) {
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int errCode) {
                    if (onOfflinePoiSearchListener != null) {
                        // The result, its query included, is converted before the caller sees it,
                        // and errCode is passed through unchanged.
                        OfflinePoiResult offlinePoiResult = resultToOfflineResult(poiResult);
                        onOfflinePoiSearchListener.onPoiSearched(offlinePoiResult, errCode);
                    }
                }
            });
        }
    }


    /**
     * 将query转换为offlineQuery
     */
    private Query queryToOfflineQuery(PoiSearch.Query query) {
        // Rebuilds the wrapper query field by field; the result is always the plain Query class,
        // with the original type kept only in searchType.
        Query offlineQuery = new Query(query.getQueryString(), query.getAdcode());
        offlineQuery.setRadius(query.getRadius());
        if (query.getLocation() != null) {
            offlineQuery.setLocation(
                    new LatLonPoint(query.getLocation().getLatitude(), query.getLocation().getLongitude()));
        }
        offlineQuery.setSearchType(query.getSearchType());
        offlineQuery.setResMaxCount(query.getResMaxCount());
        return offlineQuery;
    }


    /**
     * 将OfflineQuery转换为Query
     */
    private PoiSearch.Query offlineQueryToQuery(Query query) {
        PoiSearch.Query sgisQuery = (new PoiSearch.Query(query.query, query.adcode));
        // Nearby type with a location becomes a PoiAroundQuery carrying the radius; text type
        // becomes an FtsQuery; anything else, including the default searchType 6 or a nearby query
        // without location, stays a plain query and its radius is not passed on.
        if (query.searchType == Query.POI_SEARCH_TYPE_NEARBY) {
            if (query.getLocation() != null) {
                sgisQuery = new PoiSearch.PoiAroundQuery(query.query, query.adcode, new LatLonPoint(query.getLocation().getLatitude(), query.getLocation().getLongitude()), query.getRadius());
            }
        } else if (query.searchType == Query.POI_SEARCH_TYPE_TEXT) {
            sgisQuery = new PoiSearch.FtsQuery(query.query, query.adcode);
        }
        // Location is set on every variant, so a plain or full-text query still carries it.
        if (query.getLocation() != null) {
            sgisQuery.setLocation(
                    new LatLonPoint(query.getLocation().getLatitude(), query.getLocation().getLongitude()));
        }
        // The result limit is copied for every variant, 30 unless changed.
        sgisQuery.setResMaxCount(query.resMaxCount);
        return sgisQuery;
    }


    /**
     * 将poiResult转换为 offlinePoiResult
     */
    private OfflinePoiResult resultToOfflineResult(PoiResult result) {
        // The query is rebuilt from the one the result carries, not from the one currently set.
        Query query = queryToOfflineQuery(result.getQuery());
        ArrayList<PoiItem> poiItems = result.getPois();
        // 转换其中的数据
        ArrayList<OfflinePoiItem> offlinePoiList = new ArrayList<>();
        // A null or empty POI list yields an empty list, so the result always gets a non-null
        // list.
        if (poiItems != null && poiItems.size() > 0) {
            for (PoiItem item : poiItems) {
                OfflinePoiItem offlinePoiItem = poiItemToOfflinePoiItem(item);
                offlinePoiList.add(offlinePoiItem);
            }
        }

        OfflinePoiResult offlinePoiResult = new OfflinePoiResult(
                query, offlinePoiList
        );
        return offlinePoiResult;
    }

    /**
     * PoiItem 转 OfflinePoiItem
     */
    private OfflinePoiItem poiItemToOfflinePoiItem(PoiItem poiItem) {
        // 转换其中的数据
        OfflinePoiItem offlinePoiItem = new OfflinePoiItem();
        // 转换信息AdCode
        offlinePoiItem.setAdCode(poiItem.getAdCode());
        // 转换信息Alias
        offlinePoiItem.setAlias(poiItem.getAlias());
        // 转换信息distance
        offlinePoiItem.setDistance(poiItem.getDistance());
        // LatLonPoint
        offlinePoiItem.setLatLonPoint(poiItem.getLatLonPoint());
        // NaviPoint
        offlinePoiItem.setNaviPoint(poiItem.getNaviPoint());
        // poiId
        offlinePoiItem.setPoiId(poiItem.getPoiId());
        // 片段
        offlinePoiItem.setSnippet(poiItem.getSnippet());
        // 电话号码
        offlinePoiItem.setTel(poiItem.getTel());
        // 标题
        offlinePoiItem.setTitle(poiItem.getTitle());
        // 类型Code
        offlinePoiItem.setTypeCode(poiItem.getTypeCode());
        // 类型描述
        offlinePoiItem.setTypeDes(poiItem.getTypeDes());
        // Eleven fields are copied one to one as PoiItem returns them, without null checks or
        // transformation.
        return offlinePoiItem;
    }


    /**
     * Query preset to the full-text type, which offlineQueryToQuery maps to PoiSearch.FtsQuery.
     */
    public static class FtsQuery extends Query {
        public FtsQuery(String query, String adcode) {
            super(query, adcode);
            searchType = POI_SEARCH_TYPE_TEXT;
        }
    }

    /**
     * Query preset to the nearby type with location and radius; it maps to
     * PoiSearch.PoiAroundQuery only when the location is non-null.
     */
    public static class PoiAroundQuery extends Query {
        public PoiAroundQuery(String query, String adcode, LatLonPoint latLonPoint, int radius) {
            super(query, adcode);
            super.setLocation(latLonPoint);
            super.setRadius(radius);
            searchType = POI_SEARCH_TYPE_NEARBY;
        }
    }


    /**
     * Search parameters in the wrapper's own form; query text and area code are fixed at
     * construction, and the defaults are radius -1000, searchType 6, which matches neither type
     * constant and so converts to a plain query, and resMaxCount 30.
     */
    public static class Query {
        String query;

        String adcode;

        LatLonPoint latLonPoint;

        /**
         * 搜索半径
         */
        private int radius = -1000;

        /**
         * 搜索类型
         */
        protected int searchType = 6;
        protected final static int POI_SEARCH_TYPE_TEXT = 0x01;
        protected final static int POI_SEARCH_TYPE_NEARBY = 0x02;

        /**
         * 最大返回结果数
         */
        protected int resMaxCount = 30;


        public void setRadius(int radius) {
            this.radius = radius;
        }


        public Query(String query, String adcode) {
            this.query = query;
            this.adcode = adcode;
        }


        public String getQueryString() {
            return query;
        }

        public String getAdcode() {
            return adcode;
        }

        public LatLonPoint getLocation() {
            return latLonPoint;
        }

        public void setLocation(LatLonPoint latLonPoint) {
            this.latLonPoint = latLonPoint;
        }


        public int getRadius() {
            return radius;
        }


        public int getSearchType() {
            return searchType;
        }

        public void setSearchType(int searchType) {
            this.searchType = searchType;
        }

        public int getResMaxCount() {
            return resMaxCount;
        }

        public void setResMaxCount(int resMaxCount) {
            this.resMaxCount = resMaxCount;
        }
    }

    /**
     * Receives results converted by the adapter installed in setOnOfflinePoiSearchListener,
     * together with the engine's error code.
     */
    public interface OnOfflinePoiSearchListener {
        /**
         * 返回搜索结果
         */
        void onPoiSearched(OfflinePoiResult result, int errCode);
    }
}
