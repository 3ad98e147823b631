package cn.renrevan.api.maps;

public interface OnMapReadyCallback {
}
