package com.renrevan.api.location.custom;

public interface ISGGISWiFiInfoProvider {
}
