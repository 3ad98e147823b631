package com.renrevan.api.offline.search.core;

public class SGGISException {
}
