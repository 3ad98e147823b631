package cn.renrevan.api.plugins.traffic;

public class SpriteItemBean {
}
