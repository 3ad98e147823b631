package cn.renrevan.offline.db;

public class DownloadCityMapDaoSession {
}
