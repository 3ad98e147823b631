package com.renrevan.api.location.custom;

public class SGGISConnWifiInfo {
}
