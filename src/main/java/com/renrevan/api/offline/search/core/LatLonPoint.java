package com.renrevan.api.offline.search.core;

public interface LatLonPoint {
}
