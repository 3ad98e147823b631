package cn.renrevan.api.style.sources;

public class TileSet {
}
