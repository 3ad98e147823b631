package cn.renrevan.api.style.layers;

public class RasterLayer {
}
