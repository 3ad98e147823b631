package cn.renrevan.api.plugins.base;

public interface IMapPlugin {
}
