package cn.renrevan.offline.api;

public interface OfflineDownloadListener {
}
