/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.style.sources;

/** Raster tiles from a url, of the given tile size. */
public class RasterSource extends Source {

    public final String url;
    public final int tileSize;

    public RasterSource(String id, String url, int tileSize) {
        super(id);
        this.url = url;
        this.tileSize = tileSize;
    }
}
