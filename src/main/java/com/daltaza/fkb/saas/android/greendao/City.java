/*
 * Holds one city row as eight text fields, which CityDao fills from the CITY table and reads back
 * when writing. It also serves as a CommonCityBean by mapping the common getters onto its own
 * fields: getShowName returns name, getCityCode returns code, getPinYin returns chspell,
 * getJianPin returns lnitials and getCityPath returns path.
 */
package com.daltaza.fkb.saas.android.greendao;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

/**
 * One row of the CITY table in the city databases (energyCity.db, energyInternationalCity.db).
 * The key is the server's city id; CityDao maps the columns.
 */
public class City extends CommonCityBean {
    private String id;
    private String name;
    private String code;
    private String chspell;
    private String level;
    private String lnitials;
    private String path;
    private String spellHead;

    public City() {
    }

    /**
     * The arguments follow the column order of CityDao, from ID at index 0 to SPELL_HEAD at index
     * 7.
     */
    public City(String id, String name, String code, String chspell, String level, String lnitials,
                String path, String spellHead) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.chspell = chspell;
        this.level = level;
        this.lnitials = lnitials;
        this.path = path;
        this.spellHead = spellHead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getChspell() {
        return chspell;
    }

    public void setChspell(String chspell) {
        this.chspell = chspell;
    }

    /**
     * level stays text here, as it is stored in the LEVEL column.
     */
    @Override
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLnitials() {
        return lnitials;
    }

    public void setLnitials(String lnitials) {
        this.lnitials = lnitials;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getSpellHead() {
        return spellHead;
    }

    @Override
    public void setSpellHead(String spellHead) {
        this.spellHead = spellHead;
    }

    /**
     * getPath and getCityPath read the same field, so setPath changes both.
     */
    @Override
    public String getCityPath() {
        return path;
    }

    /**
     * lnitials backs both getLnitials and getJianPin.
     */
    @Override
    public String getJianPin() {
        return lnitials;
    }

    /**
     * chspell backs both getChspell and getPinYin.
     */
    @Override
    public String getPinYin() {
        return chspell;
    }

    @Override
    public String getShowName() {
        return name;
    }

    @Override
    public String getCityCode() {
        return code;
    }
}
