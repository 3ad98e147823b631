package cn.renrevan.api.location.bds;

public interface CustomTabView {
}
