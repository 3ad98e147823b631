package cn.renrevan.offline.util;

public class NetworkUtil {
}
