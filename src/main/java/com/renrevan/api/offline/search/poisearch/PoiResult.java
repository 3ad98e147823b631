package com.renrevan.api.offline.search.poisearch;

public class PoiResult {
}
