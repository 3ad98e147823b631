package cn.renrevan.offline.search.poisearch;

public class OfflinePoiResult {
}
