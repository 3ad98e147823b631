package com.renrevan.api.offline.search.routepoisearch;

public class RoutePOIItem {
}
