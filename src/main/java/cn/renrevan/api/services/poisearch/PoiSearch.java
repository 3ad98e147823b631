/*
 * Exposes POI search by keyword, around a point, inside a polygon, by POI id and by full-text
 * keyword. Every getter, setter and search call forwards to the single searchHelper created in the
 * constructor. The search methods take no parameters other than the POI id, so the query, bound
 * and listeners must already be set on the helper before a search starts. Results come back
 * through the nested callback interfaces, either typed or as raw JSON strings. Query, FtsQuery and
 * SearchBound are value holders for the parameters those searches read.
 */
package cn.renrevan.api.services.poisearch;

import android.content.Context;

import cn.renrevan.api.services.core.LatLonPoint;
import cn.renrevan.api.services.core.PoiItem;
import cn.renrevan.api.services.poisearch.helper.SearchHelper;

import java.util.List;

/**
 * POI文本搜索、周边搜索、POI 的 ID 搜索以及在限定范围内的搜索。
 */
public class PoiSearch {

    /**
     * 扩展信息
     */
    public static final String EXTENSIONS_BASE = "base";
    /**
     * Values for Query.extensions; a new Query starts with EXTENSIONS_ALL, not EXTENSIONS_BASE.
     */
    public static final String EXTENSIONS_ALL = "all";

    /**
     * These fields only record what the setters were given; assigning one directly skips the
     * setter, so the helper is not told about the new listener.
     */
    public OnPoiSearchListener onPoiSearchListener;
    public OnFtsSearchListener onFtsSearchListener;

    public OnPoiJsonSearchListener onPoiJsonSearchListener;
    public OnFtsJsonSearchListener onFtsJsonSearchListener;

    /**
     * Created once in the constructor and never replaced by this class; if it is set to null
     * through the public field, the guarded methods quietly do nothing or return null.
     */
    public SearchHelper searchHelper;

    /**
     * The query is handed straight to the helper and not kept here, so getQuery reads it back from
     * the helper.
     */
    public PoiSearch(Context context, Query query) {
        searchHelper = new SearchHelper(context, query);
    }

    /**
     * getBound, getFtsQuery and getQuery hold no state of their own; each returns what the helper
     * currently holds, or null when searchHelper is null.
     */
    public SearchBound getBound() {
        if (searchHelper != null) {
            return searchHelper.getBound();
        }
        return null;
    }

    public FtsQuery getFtsQuery() {
        if (searchHelper != null) {
            return searchHelper.getFtsQuery();
        }
        return null;
    }

    public Query getQuery() {
        if (searchHelper != null) {
            return searchHelper.getQuery();
        }
        return null;
    }

    /**
     * 根据中心点经纬度和查询半径，异步查询。
     */
    public void searchAroundAsyn() {
        // When searchHelper is null no search is started, so no listener callback follows this
        // call.
        if (searchHelper != null) {
            searchHelper.searchAroundAsyn();
        }
    }

    /**
     * 查询文本搜索，用于查询主关键字相关的POI
     */
    public void searchFtsKeyword() {
        searchHelper.searchFtsKeyword();
    }

    /**
     * 异步进行关键字查询操作。
     */
    public void searchPOIAsyn() {
        searchHelper.searchPoiAsyn();
    }

    /**
     * 根据POIID 异步获取POI 详细信息
     */
    public void searchPOIIdAsyn(String poiID) {
        if (searchHelper != null) {
            searchHelper.searchPOIIdAsyn(poiID);
        }
    }

    /**
     * Takes no arguments, so the polygon must already reach the helper, for example through
     * setBound with a POLYGON_SHAPE bound.
     */
    public void searchPolygonAsyn() {
        if (searchHelper != null) {
            searchHelper.searchPolygonAsyn();
        }
    }

    public void setAppId(String appId) {
        if (searchHelper != null) {
            searchHelper.setAppId(appId);
        }
    }

    public void setBound(SearchBound bound) {
        if (searchHelper != null) {
            searchHelper.setBound(bound);
        }
    }

    public void setFtsQuery(FtsQuery ftsQuery) {
        if (searchHelper != null) {
            searchHelper.setFtsQuery(ftsQuery);
        }
    }

    /**
     * Both steps are needed: this class never reads the public field itself, and only the helper's
     * copy is passed on to the search.
     */
    public void setOnFtsJsonSearchListener(OnFtsJsonSearchListener listener) {
        onFtsJsonSearchListener = listener;
        searchHelper.setOnFtsJsonSearchListener(listener);
    }

    public void setOnFtsSearchListener(OnFtsSearchListener listener) {
        onFtsSearchListener = listener;
        searchHelper.setOnFtsSearchListener(listener);
    }

    public void setOnPoiJsonSearchListener(OnPoiJsonSearchListener listener) {
        onPoiJsonSearchListener = listener;
        // The POI listeners are registered under the helper's Place setter names, while the FTS
        // listeners keep their own names.
        searchHelper.setOnPlaceJsonSearchListener(listener);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        onPoiSearchListener = listener;
        searchHelper.setOnPlaceSearchListener(listener);
    }

    public void setQuery(Query poiQuery) {
        if (searchHelper != null) {
            searchHelper.setQuery(poiQuery);
        }
    }

    /**
     * Raw-JSON counterpart of OnFtsSearchListener: the result arrives as a string together with an
     * int code.
     */
    public interface OnFtsJsonSearchListener {
        /**
         * 返回查询结果
         *
         * @param jsonObject
         * @param code
         */
        void onPoiSearched(String jsonObject, int code);
    }

    public interface OnFtsSearchListener {
        /**
         * 返回查询结果
         *
         * @param poiResult
         * @param code
         */
        void onPoiSearched(FtsResult poiResult, int code);
    }

    public interface OnPoiJsonSearchListener {
        /**
         * 返回查询结果
         *
         * @param poiJsonObject
         * @param code
         */
        void onPoiItemSearched(String poiJsonObject, int code);

        /**
         * 返回查询结果
         *
         * @param jsonObject
         * @param code
         */
        void onPoiSearched(String jsonObject, int code);
    }

    /**
     * Typed callbacks: onPoiItemSearched carries a single PoiItem, as for an id search, and
     * onPoiSearched a PoiResult, each with an int code.
     */
    public interface OnPoiSearchListener {
        /**
         * 返回查询结果
         *
         * @param poiItem
         * @param code
         */
        void onPoiItemSearched(PoiItem poiItem, int code);

        /**
         * 返回查询结果
         *
         * @param poiResult
         * @param code
         */
        void onPoiSearched(PoiResult poiResult, int code);
    }

    /**
     * POI查询条件类。
     */
    public static class Query implements Cloneable {

        public String query;
        /**
         * Stored exactly as given; getCategory filters placeholder values when it is read.
         */
        public String ctgr;
        public String city;
        public boolean isLimit = false;
        public String building;
        public String extensions = EXTENSIONS_ALL;
        /**
         * pageNum is stored without checks; pageSize is kept within 1 to 30 only when it goes
         * through setPageSize, because the public field can be assigned directly.
         */
        public int pageNum = 1;
        public int pageSize = 20;
        /**
         * No accessor for language is shown, so it can only be changed through the public field.
         */
        public String language = "zh-CN";
        public LatLonPoint location;
        public boolean isSubPois = false;
        public boolean distanceSort = true;

        /**
         * 构造POI查询条件。
         *
         * @param query    POI查询关键字，
         * @param category POI分类。
         */
        public Query(String query, String category) {
            // Delegates with a null city, and the class has no setCity, so a city added later must
            // go through the public field.
            this(query, category, null);
        }

        /**
         * 构造POI查询条件。
         *
         * @param query    POI查询关键字，
         * @param category POI分类。
         * @param city     POI所在城市。
         */
        public Query(String query, String category, String city) {
            this.query = query;
            this.ctgr = category;
            this.city = city;
        }

        /**
         * 获取建筑物ID
         */
        public String getBuilding() {
            return building;
        }

        /**
         * 获取POI类别。
         */
        public String getCategory() {
            // Treats null, "00" and "00|" as no category and returns the default instead. For
            // example, "050000" comes back unchanged, while "00" yields the empty string. An empty
            // ctgr is also returned as is.
            if (ctgr != null && !ctgr.equals("00") && !ctgr.equals("00|")) {
                return ctgr;
            } else {
                return getDefaultCategory();
            }
        }

        /**
         * 获取支持搜索的城市
         */
        public String getCity() {
            return this.city;
        }

        public boolean getCityLimit() {
            return isLimit;
        }

        public String getExtensions() {
            return extensions;
        }

        /**
         * 获取当前页。
         */
        public int getPageNum() {
            return this.pageNum;
        }

        /**
         * 获取每页多少个POI数据。
         */
        public int getPageSize() {
            return this.pageSize;
        }

        /**
         * 返回查询字符串。
         */
        public String getQueryString() {
            return this.query;
        }

        /**
         * 返回查询中心点
         */
        public LatLonPoint getLocation() {
            return location;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }

        public boolean isRequireSubPois() {
            return isSubPois;
        }

        public void requireSubPois(boolean isSubPois) {
            this.isSubPois = isSubPois;
        }

        /**
         * 设置建筑物ID
         */
        public void setBuilding(String building) {
            this.building = building;
        }

        /**
         * 设置是否只返回指定city的数据。
         */
        public void setCityLimit(boolean limit) {
            isLimit = limit;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        /**
         * 设置查询中心点
         */
        public void setLocation(LatLonPoint latLon) {
            location = latLon;
        }

        /**
         * 设置当前查询第几页
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * 设置每页多少数据
         */
        public void setPageSize(int pageSize) {
            // Out-of-range sizes are replaced rather than rejected: 0 or -5 becomes 20, the
            // default, 45 becomes 30, and 25 is kept.
            if (pageSize <= 0) {
                this.pageSize = 20;
            } else if (pageSize > 30) {
                this.pageSize = 30;
            } else {
                this.pageSize = pageSize;
            }
        }

        /**
         * Returns the empty string, so getCategory never returns null.
         */
        private String getDefaultCategory() {
            return "";
        }
    }

    /**
     * Parameters for the full-text search, all stored as strings including page number and size,
     * with no defaults or range checks; any field not set stays null.
     */
    public static class FtsQuery {

        public String city;
        public String geoobj;
        public String keywords;
        public String pageNum;
        public String pageSize;

        public String getCity() {
            return city;
        }

        public String getGeoobj() {
            return geoobj;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setGeoobj(String geoobj) {
            this.geoobj = geoobj;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

    }

    /**
     * Which fields matter depends on shape: center and radiusInMeters for the default BOUND_SHAPE
     * circle, lowerLeft and upperRight plus a derived center for RECTANGLE_SHAPE, and list for
     * POLYGON_SHAPE.
     */
    public static class SearchBound implements Cloneable {

        public static final String BOUND_SHAPE = "Bound";
        public static final String RECTANGLE_SHAPE = "Rectangle";
        /**
         * Only the seven-argument constructor can produce ELLIPSE_SHAPE, since it takes shape as a
         * free string.
         */
        public static final String ELLIPSE_SHAPE = "Ellipse";
        public static final String POLYGON_SHAPE = "Polygon";

        public LatLonPoint lowerLeft;
        public LatLonPoint upperRight;
        /**
         * Left at 0 by the rectangle and polygon constructors, so getRange reports 0 for those
         * shapes.
         */
        public int radiusInMeters;
        public LatLonPoint center;
        public String shape = BOUND_SHAPE;
        public List<LatLonPoint> list;
        /**
         * Only the second and the seven-argument constructors change this default.
         */
        public boolean isDistanceSort = true;

        /**
         * A circle around center; shape stays BOUND_SHAPE and distance sorting stays on.
         */
        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.radiusInMeters = radiusInMeters;
            this.center = center;
        }

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.radiusInMeters = radiusInMeters;
            this.center = center;
            this.isDistanceSort = isDistanceSort;
        }

        /**
         * setRectangle also fills center, so getCenter on a rectangle returns its midpoint. Both
         * corners must be non-null because their coordinates are read at once.
         */
        public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight) {
            shape = RECTANGLE_SHAPE;
            setRectangle(lowerLeft, upperRight);
        }

        /**
         * Keeps the caller's list object, so later edits to that list change this bound; center
         * stays null and the radius stays 0.
         */
        public SearchBound(List<LatLonPoint> coordinates) {
            this.shape = POLYGON_SHAPE;
            this.list = coordinates;
        }

        /**
         * @param lowerLeft      LatLonPoint  左下角坐标点
         * @param upperRight     LatLonPoint	 右上角坐标点
         * @param radiusInMeters int 圆形半径单位 米。
         * @param center         LatLonPoint  中心点
         * @param shape          String  查询范围的形状
         * @param list           List<LatLonPoint>  多边形形点集合。
         * @param isDistanceSort boolean  是否由近至远返回搜索结果。
         */
        public SearchBound(LatLonPoint lowerLeft, LatLonPoint upperRight,
                    int radiusInMeters, LatLonPoint center, String shape,
                    List<LatLonPoint> list, boolean isDistanceSort) {
            // Copies every argument as given, so keeping the fields consistent with shape is up to
            // the caller; unlike the rectangle constructor, no center is derived here.
            super();
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
            this.radiusInMeters = radiusInMeters;
            this.center = center;
            this.shape = shape;
            this.list = list;
            this.isDistanceSort = isDistanceSort;
        }

        private void setRectangle(LatLonPoint lowerLeft, LatLonPoint upperRight) {
            this.lowerLeft = lowerLeft;
            this.upperRight = upperRight;
            // Requires lowerLeft to be strictly south and west of upperRight; equal latitudes or
            // equal longitudes also fail this test.
            if (this.lowerLeft.getLatitude() >= this.upperRight.getLatitude()
                    || this.lowerLeft.getLongitude() >= this.upperRight
                    .getLongitude()) {
                new IllegalArgumentException("invalid rect ").printStackTrace();
            }

            // The center is the plain average of the corners: lowerLeft (39.0, 116.0) and
            // upperRight (40.0, 117.0) give (39.5, 116.5).
            this.center = new LatLonPoint(
                    (this.lowerLeft.getLatitude() + this.upperRight.getLatitude()) / 2,
                    (this.lowerLeft.getLongitude() + this.upperRight.getLongitude()) / 2);
        }

        public LatLonPoint getCenter() {
            return this.center;
        }

        public LatLonPoint getLowerLeft() {
            return lowerLeft;
        }

        /**
         * Returns the same list object that was passed in, or null unless the polygon or
         * seven-argument constructor supplied one.
         */
        public List<LatLonPoint> getPolyGonList() {
            return list;
        }

        /**
         * Returns radiusInMeters, which is meaningful only for the circle shape.
         */
        public int getRange() {
            return this.radiusInMeters;
        }

        public String getShape() {
            return shape;
        }

        public LatLonPoint getUpperRight() {
            return upperRight;
        }

        /**
         * True for rectangle and polygon bounds, since their constructors cannot change it.
         */
        public boolean isDistanceSort() {
            return isDistanceSort;
        }

    }

}
