package cn.renrevan.offline.util;

public class FileUtil {
}
