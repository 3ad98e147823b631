/*
 * Concrete city record that keeps its name, code, full pinyin, short pinyin and initials in its
 * own fields and returns them through CommonCityBean's abstract getters. The name is returned as
 * the show name, the code as the city code and the initials as the spell head; level, merger name
 * and path keep the base defaults.
 */
package com.jalbevia.trip.common.bean.city;

import java.io.Serializable;

/**
 * 城市bean
 */
public class CityBean extends CommonCityBean implements Serializable {

    private String name;//城市中文名称
    private String code;//城市code
    private String pinyin;//全拼
    private String jianpin;//简拼
    /**
     * getSpellHead reads this field. setSpellHead is not overridden and is a no-op in the base, so
     * setInitials is the only way to set it.
     */
    private String initials;//城市首字母 ABCDEF汉字等

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public void setJianpin(String jianpin) {
        this.jianpin = jianpin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getJianPin() {
        return this.jianpin;
    }

    @Override
    public String getPinYin() {
        return this.pinyin;
    }

    @Override
    public String getShowName() {
        return this.name;
    }

    @Override
    public String getCityCode() {
        return this.code;
    }

    @Override
    public String getSpellHead() {
        return this.initials;
    }
}
