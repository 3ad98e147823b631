/*
 * Keeps the cities picked in the city chooser in a process-wide instance. It holds a list of
 * current selections, searched and pruned by city code, and a map of the previous choice. clear
 * drops both along with the instance, so the next getInstance starts with an empty list.
 */
package com.daltaza.fkb.saas.android.manager;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.greendao.City;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CityChooseManager {
    private static CityChooseManager manager;
    private Map<String, City> selectMap;//保存用户上一次选择的城市
    private List<City> selectCity = new ArrayList<>();//选择的城市集合

    private CityChooseManager() {

    }

    public List<City> getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(List<City> selectCity) {
        this.selectCity = selectCity;
    }

    /**
     * A linear scan by code; every city in the list must have a non-null code.
     */
    public boolean isListContainCode(String cityCode) {
        for (City city : selectCity) {
            if (city.getCode().equals(cityCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first city with that code; removing through the iterator keeps the loop
     * valid while the list shrinks.
     */
    public void removeListContainCode(String cityCode) {
        Iterator<City> iterator = selectCity.iterator();
        while (iterator.hasNext()) {
            String code = iterator.next().getCode();
            if (code.equals(cityCode)) {
                MyLog.e("匹配");
                iterator.remove();
                break;
            }
        }
    }
    /**
     * After this the old instance's list is null, so callers must call getInstance again instead
     * of reusing a reference they hold.
     */
    public void clear(){
        selectMap = null;
        selectCity = null;
        manager = null;
    }

    public Map<String, City> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(Map<String, City> selectMap) {
        this.selectMap = selectMap;
    }

    public static CityChooseManager getInstance() {
        if (manager == null) {
            manager = new CityChooseManager();
        }
        return manager;
    }
}
