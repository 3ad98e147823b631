package cn.renrevan.offline.model;

public class OfflineMapProvince {
}
