/*
 * Singleton that holds the city-selection state. Selected cities are kept both as a list and as a
 * map keyed by city code, for fast lookup, together with a list of cities that may not be
 * selected. setSelectCityList rebuilds the list and the map together so they stay in step, and
 * reset clears all three collections.
 */
package com.jalbevia.trip.common.bean.city;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 中间变量储存
 */
public class CityStaticData {

    /**
     * Keyed by getCityCode. When two beans share a code, the later one replaces the earlier in the
     * map, while the list keeps both.
     */
    private Map<String, CommonCityBean> selectMap = new HashMap<>();
    private final List<CommonCityBean> selectCityList = new ArrayList<>();

    /**
     * The setter stores the caller's list itself, so reset clears that same list.
     */
    private List<CommonCityBean> unCanSelectCityList = new ArrayList<>();

    private CityStaticData() {
    }

    public void setUnCanSelectCityList(List<CommonCityBean> unCanSelectCityList) {
        this.unCanSelectCityList = unCanSelectCityList;
    }

    public Map<String, CommonCityBean> getSelectMap() {
        // The map is rebuilt here if setSelectMap was given null, so callers always get a non-null
        // map.
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        return selectMap;
    }

    public void setSelectMap(Map<String, CommonCityBean> selectMap) {
        this.selectMap = selectMap;
    }

    /**
     * Returns the internal list; adding to it directly does not update selectMap, so isSelect
     * would not see those entries.
     */
    public List<CommonCityBean> getSelectCityList() {
        return selectCityList;
    }

    public boolean hasSelectData() {
        return selectCityList != null && selectCityList.size() > 0;
    }

    public boolean isSelect(String cityCode) {
        // A null or empty code is never selected. The lookup goes through the singleton's
        // getSelectMap, which is this object's map when called on the instance.
        return !TextUtils.isEmpty(cityCode) && selectMap != null && CityStaticData.getInstance().getSelectMap().containsKey(cityCode);
    }

    /**
     * A linear scan comparing codes; a null or empty code, or an empty list, gives false.
     */
    public boolean isUnCanSelect(String cityCode) {
        if (!TextUtils.isEmpty(cityCode)) {
            if (unCanSelectCityList == null || unCanSelectCityList.size() == 0) {
                return false;
            } else {
                for (CommonCityBean bean : unCanSelectCityList) {
                    if (bean.getCityCode().equals(cityCode)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both collections are cleared before copying, so null simply empties them. Example: two beans
     * with code 4403 give a list of size 2 but a map of size 1.
     */
    public void setSelectCityList(List<CommonCityBean> selectCityList) {
        this.selectCityList.clear();
        this.selectMap.clear();
        if (selectCityList != null) {
            this.selectCityList.addAll(selectCityList);
            for (CommonCityBean bean : selectCityList) {
                this.selectMap.put(bean.getCityCode(), bean);
            }
        }
    }

    public static CityStaticData getInstance() {
        if (cityStaticData == null) {
            cityStaticData = new CityStaticData();
        }
        return cityStaticData;
    }

    /**
     * Set when the class is loaded, so the null check in getInstance only matters before this
     * initializer runs.
     */
    private static CityStaticData cityStaticData = new CityStaticData();

    public void reset() {
        selectMap.clear();
        selectCityList.clear();
        unCanSelectCityList.clear();
    }
}
