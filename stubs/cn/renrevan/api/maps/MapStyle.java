/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.maps;

public enum MapStyle {
    STREET, SATELLITE, TERRAIN, NAVI_NIGHT
}
