package cn.renrevan.offline.util;

public class OfflineDataFileUtil {
}
