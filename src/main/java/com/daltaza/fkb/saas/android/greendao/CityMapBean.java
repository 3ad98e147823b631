/*
 * Serializable holder of one city's display data. Its field names follow the CommonCityBean
 * getters (showName, cityCode, pinYin, jianPin, cityPath, spellHead), plus id and action, so it
 * can be filled from a City and passed through Java serialization. Every member is a plain getter
 * or setter.
 */
package com.daltaza.fkb.saas.android.greendao;

import java.io.Serializable;

public class CityMapBean implements Serializable {
    private String action;
    private String showName;
    private String cityCode;
    private String id;
    private String pinYin;
    /**
     * level is an int here, while City keeps it as text, so copying between the two needs a number
     * conversion.
     */
    private int level;
    private String jianPin;
    private String cityPath;
    private String spellHead;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getJianPin() {
        return jianPin;
    }

    public void setJianPin(String jianPin) {
        this.jianPin = jianPin;
    }

    public String getCityPath() {
        return cityPath;
    }

    public void setCityPath(String cityPath) {
        this.cityPath = cityPath;
    }

    public String getSpellHead() {
        return spellHead;
    }

    public void setSpellHead(String spellHead) {
        this.spellHead = spellHead;
    }

}
