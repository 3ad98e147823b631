package com.bririza.config_offsea;

public class SGGISBuildConfig {
}
