package cn.renrevan.api.plugins.base;

/** Marks a map plugin: a feature that adds its own layers to a MapView's map. */
public interface IMapPlugin {
}
