package com.renrevan.api.location;

public class SGGISLocationQualityReport {
}
