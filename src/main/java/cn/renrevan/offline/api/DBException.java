package cn.renrevan.offline.api;

public class DBException {
}
