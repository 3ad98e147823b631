/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt): it keeps the style, layers, sources and camera the code sets, and draws nothing. */
package cn.renrevan.api.style.sources;

/** A tile set: its version, tile urls and options. */
public class TileSet {

    public final String tileJson;
    public final String[] tiles;
    public String name;
    public int reference;
    public boolean tileSecurity;
    public float maxZoom = 22;

    public TileSet(String tileJson, String... tiles) {
        this.tileJson = tileJson;
        this.tiles = tiles;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(int reference) {
        this.reference = reference;
    }

    public void setTileSecurity(boolean tileSecurity) {
        this.tileSecurity = tileSecurity;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }
}
