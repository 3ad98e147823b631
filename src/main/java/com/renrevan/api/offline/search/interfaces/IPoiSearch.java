package com.renrevan.api.offline.search.interfaces;

public interface IPoiSearch {
}
