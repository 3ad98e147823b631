package com.bririza.config_offsea;

/** Settings of the offline search engine: its native library and the offline data folder. */
public class SGGISBuildConfig {

    /** Name of the engine's native library (lib<name>.so), which is not part of this project. */
    public static final String SO_FILENAME = "offlinesearch";
    public static boolean isSoLoaded = false;
    /** The offline data folder; empty until set or until the engine picks its default. */
    public static String mOfflineDataFilePath = "";
}
