package cn.renrevan.api.plugins.base;

public class BaseMapLayer {
}
