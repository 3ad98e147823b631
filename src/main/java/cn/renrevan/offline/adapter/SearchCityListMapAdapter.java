package cn.renrevan.offline.adapter;

public class SearchCityListMapAdapter {
}
