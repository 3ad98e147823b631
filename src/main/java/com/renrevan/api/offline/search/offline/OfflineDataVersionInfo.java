package com.renrevan.api.offline.search.offline;

/** The version of a city's offline search data, as the engine reports it. */
public class OfflineDataVersionInfo {

    public int adminCode;
    public int dataType;
    public String version = "";
}
