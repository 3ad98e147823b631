/*
 * Abstract base for the city items shown by the search adapter and passed to the city listeners.
 * Subclasses must supply the five getters for name, code and spelling. Level, merger name, path
 * and the history and spell-head-group accessors have defaults: empty strings, nulls, false and
 * no-op setters.
 */
package com.jalbevia.trip.common.bean.city;

import java.io.Serializable;

/**
 * 通用的城市数据对象
 */
public abstract class CommonCityBean implements Serializable {

    //省市区行政级别
    public String getLevel(){
        // The empty default level makes the adapter's two-line style label the row as 城市.
        return "";
    };
    //合并属性
    public String getMergerName(){
        return null;
    };
    //城市全路径
    public String getCityPath(){
        return null;
    };
    //空，预留
    public boolean isHistoryLocation() {
        return false;
    }

    /**
     * No-op; a subclass must override it for the value to be kept.
     */
    public void setHistoryLocation(boolean historyLocation) {
    }

    public void setSpellHead(String key) {
    }

    public String getSpellHeadGroup() {
        return "";
    }

    public void setSpellHeadGroup(String key) {
    }

    public abstract String getJianPin();

    public abstract String getPinYin();

    public abstract String getShowName();

    public abstract String getCityCode();

    public abstract String getSpellHead();

}
