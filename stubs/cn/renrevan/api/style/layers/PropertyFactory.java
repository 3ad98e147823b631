package cn.renrevan.api.style.layers;

public class PropertyFactory {
}
