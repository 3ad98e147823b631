package cn.renrevan.api.geometry;

public class LatLng {
}
