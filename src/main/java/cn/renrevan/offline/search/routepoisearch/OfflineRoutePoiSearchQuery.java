package cn.renrevan.offline.search.routepoisearch;

public class OfflineRoutePoiSearchQuery {
}
