package cn.renrevan.api.location.zxing;

public class DecodeConfig {
}
