package cn.renrevan.api.location.zxing;

public interface CameraScan {
}
