package cn.renrevan.api.utils;

public class RenreVanUtils {
}
