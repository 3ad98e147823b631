package com.renrevan.api.col.os;

public class PoiSearchImpl {
}
