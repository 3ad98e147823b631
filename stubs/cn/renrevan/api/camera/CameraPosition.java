package cn.renrevan.api.camera;

public class CameraPosition {
}
