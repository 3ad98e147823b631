package cn.renrevan.api.plugins.location;

public class LocationLayerPlugin {
}
