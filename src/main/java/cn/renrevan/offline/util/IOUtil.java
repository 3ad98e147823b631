package cn.renrevan.offline.util;

public class IOUtil {
}
