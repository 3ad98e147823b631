/*
 * Keeps a per-user list of recently chosen cities in ACache and runs city lookups on a greenDAO
 * session picked by type. upDataHistory reads the stored list, puts the new picks in front of it,
 * caps it at eight and writes it back through setHistoryCache. The storage key joins the user's
 * mobile number with cityCacheStr, so setModuleType must run before history is read or written for
 * it to affect which list is used.
 */
package com.daltaza.fkb.saas.android.repository;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.utils.ACache;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.trip.utils.VerifyLanguage;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityDao;
import com.daltaza.fkb.saas.android.greendao.DaoSession;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

public class CityModel {

    private final ACache mCache;
    /**
     * Suffix of the history key; setModuleType appends to it rather than replacing it.
     */
    private String cityCacheStr = "cityHistoryCachenew";
    private final UserManager userManager;
    /**
     * Selects the DAO session and which query variant the two lookup methods run; 0 has its own
     * queries.
     */
    private final int type;

    public CityModel(Context context, int type) {
        mCache = ACache.get(context);
        userManager = UserManager.getInstance(context);
        this.type = type;
    }

    /**
     * 设置缓存城市列表的key
     *
     * @param moduleType 模块类型
     */
    public void setModuleType(int moduleType) {
        // Each call appends again: calling with 1 and then 2 gives
        // cityHistoryCachenewBussiniessStart.
        if (moduleType == 1) {
            cityCacheStr += "Bussiniess";
        } else {
            cityCacheStr += "Start";
        }
    }

    /**
     * 更新缓存历史城市记录
     *
     * @param citys 需要 加入缓存的城市数组
     */
    public void upDataHistory(List<City> citys) {
        List<City> cityList = getCacheHistoryCity();
        ArrayList<City> list = new ArrayList<>();
        int i = 0;
        // Inserting each city at position 0 reverses the input, so [A, B, C] becomes [C, B, A].
        // The new cities are not checked against each other for duplicates.
        while (i < citys.size()) {
            list.add(0, citys.get(i));
            i++;
        }

        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        // Fills the free slots from the old history in stored order, starting at index 0 and
        // skipping any city whose code is already present. Example: new [X], cache [A, X, B] gives
        // [X, A, B].
        if (i < 8) { //从缓存中补齐历史城市列表
            int k = i;
            while (list.size() < 8) {
                int index = k - i;
                if (cityList.size() == 0 || index < 0 || index >= cityList.size()) {
                    break;
                }
                City city = cityList.get(index);
                int j = 0;
                for (City city1 : list) {
                    if (city1.getCityCode().equals(city.getCityCode())) {
                        break;
                    }
                    j++;
                }
                if (j == list.size()) {
                    list.add(city);
                }
                k++;
            }
        }
        // When eight or more new cities came in, this keeps only the last eight of them, newest
        // first.
        while (list.size() > 8) {
            list.remove(list.size() - 1);
        }
        setHistoryCache(list);
    }

    /**
     * 存储历史城市列表
     *
     * @param data 城市列表
     */
    public void setHistoryCache(List<City> data) {
        Gson gson = new Gson();
        String str = gson.toJson(data);
        String mobile = userManager.getMobile();
        // Overwrites the previous history for this user and module.
        mCache.put(mobile + cityCacheStr, str);
    }

    /**
     * 获取缓存的历史城市记录
     *
     * @return 缓存的历史城市记录数组
     */
    public List<City> getCacheHistoryCity() {
        String mobile = userManager.getMobile();
        String str = mCache.getAsString(mobile + cityCacheStr);
        // Returns null, not an empty list, when nothing is stored; upDataHistory replaces it with
        // an empty list.
        if (str == null) {
            return null;
        }
        List<City> cityList = JsonUtils.jsonToObject(str, new TypeToken<List<City>>() {
        }.getType());
        return cityList;
    }


    /**
     * 查找数据库中的城市列表
     *
     * @param str 查询条件
     * @return 数据库中的城市列表
     */
    public List<City> filterCacheCityList(String str) {
        DaoSession daoSession = GWYXApplication.getDaoSession(type);
        List<City> list = new ArrayList<>();
        int verify = VerifyLanguage.verify(str);
        // Type 0 matches the prefix on Name or Chspell, ordered by Level then Chspell, at most 20
        // rows, and retries on Lnitials if nothing matches. Other types match one field chosen by
        // VerifyLanguage.verify: 1 means Chspell, anything else Name.
        if (type == 0) {
            list.addAll(daoSession.queryBuilder(City.class).whereOr(CityDao.Properties.Name.like(str + "%"), CityDao.Properties.Chspell.like(str + "%")).orderAsc(CityDao.Properties.Level, CityDao.Properties.Chspell).limit(20).list());
            if (list.size() == 0) {
                list.addAll(daoSession.queryBuilder(City.class).where(CityDao.Properties.Lnitials.like(str + "%")).orderAsc(CityDao.Properties.Level, CityDao.Properties.Chspell).limit(20).list());
            }
        } else if (verify == 1) {
            list.addAll(daoSession.queryBuilder(City.class).where(CityDao.Properties.Chspell.like(str + "%")).orderAsc(CityDao.Properties.Chspell).limit(20).list());
        } else {
            list.addAll(daoSession.queryBuilder(City.class).where(CityDao.Properties.Name.like(str + "%")).orderAsc(CityDao.Properties.Chspell).limit(20).list());
        }
        return list;
    }

    /**
     * 获取数据库中的城市列表
     *
     * @return 数据库中的城市列表
     */
    public List<City> getCacheCityList() {
        // Any exception from getDaoSession or the query is logged and becomes an empty list;
        // filterCacheCityList has no such guard.
        try {
            DaoSession daoSession = GWYXApplication.getDaoSession(type);
            if (type == 0) {
                // Type 0 lists only rows with Level below 5; other types list every row.
                return daoSession.queryBuilder(City.class).where(CityDao.Properties.Level.lt(5)).orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Level, CityDao.Properties.Chspell).list();
            } else {
                return daoSession.queryBuilder(City.class).orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Chspell).list();
            }
        } catch (Exception e) {
            MyLog.e(e.getMessage());
            return new ArrayList<>();
        }

    }
}
