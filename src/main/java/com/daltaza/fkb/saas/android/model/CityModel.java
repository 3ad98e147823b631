/*
 * Answers city lookups from a local GreenDAO database and keeps a per-user search history in
 * mCache. The type given to the constructor selects the DAO session opened for queries. It also
 * picks the query: 0 means domestic, and any other value means foreign. Search results are capped
 * at 20 rows. The full list is ordered by SpellHead first.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbevia.trip.common.utils.VerifyLanguageUtils;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityDao;
import com.daltaza.fkb.saas.android.greendao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市数据Model
 */
public class CityModel extends BaseModel {

    public static final int CITY_LIST = 1;
    public static final int UPDATE_CITY = 2; //增量更新城镇接口
    private int type;//城市类型 0国内 1国外

    public CityModel(Context mContext, int type, HttpResultCallBack callBack) {
        super(mContext, callBack);
        initACache();
        this.type = type;
    }

    /**
     * 历史搜索缓存
     */
    public void setCache(List<City> data, String UserMobile) {
        String jsonStr = new Gson().toJson(data);
        // The key is prefixed with UserMobile, so each user keeps a separate history; each call
        // overwrites that user's whole stored list.
        mCache.put(UserMobile + "cityCache", jsonStr);
    }

    public List<City> getCacheHistoryCity(String UserMobile) {
        String cityStr = mCache.getAsString(UserMobile + "cityCache");
        // No stored history gives an empty list.
        if (cityStr == null) return new ArrayList<>();
        return JsonUtils.jsonToObject(cityStr, new TypeToken<List<City>>() {
        }.getType());
    }

    /**
     * 过滤城市
     *
     * @param cityName 城市名称
     */
    public List<City> filterCacheCityList(String cityName) {
        DaoSession daoSession = GWYXApplication.getDaoSession(type);
        List<City> list;
        // languageCode only matters for foreign cities, where 1 switches the search to a prefix
        // match on Chspell instead of a name substring match.
        int languageCode = VerifyLanguageUtils.verify(cityName);
        //国内
        if (type == 0) {
            // Domestic search matches the name anywhere or Chspell as a prefix, ordering lower
            // Level first.
            list = daoSession.queryBuilder(City.class)
                    .whereOr(CityDao.Properties.Name.like("%" + cityName + "%"),
                            CityDao.Properties.Chspell.like(cityName + "%"))
                    .orderAsc(CityDao.Properties.Level, CityDao.Properties.Chspell)
                    .limit(20).list();
            // When neither match finds anything, the search retries with a prefix match on
            // Lnitials.
            if (list == null || list.size() == 0) {
                list = daoSession.queryBuilder(City.class)
                        .where(CityDao.Properties.Lnitials.like(cityName + "%")).
                        orderAsc(CityDao.Properties.Level, CityDao.Properties.Chspell).limit(20).list();
            }
        } else if (languageCode == 1) {
            list = daoSession.queryBuilder(City.class)
                    .where(CityDao.Properties.Chspell.like(cityName + "%"))
                    .orderAsc(CityDao.Properties.Chspell)
                    .limit(20).
                            list();
        } else {
            list = daoSession.queryBuilder(City.class)
                    .where(CityDao.Properties.Name.like("%" + cityName + "%")).orderAsc(CityDao.Properties.Chspell).limit(20).list();
        }
        return list;
    }


    /**
     * 获取城镇列表
     *
     * @return 能用返回list否则返回空
     */
    public List<City> getCacheCityList() {
        try {
            DaoSession daoSession = GWYXApplication.getDaoSession(type);
            //国内
            if (type == 0) {
                // The domestic list keeps only Level below 5, so Level 4 is included and Level 5
                // is not.
                return daoSession.queryBuilder(City.class)
                        .where(CityDao.Properties.Level.lt(5))
                        .orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Level, CityDao.Properties.Chspell)
                        .list();
            }
            //国外
            return daoSession.queryBuilder(City.class)
                    .orderAsc(CityDao.Properties.SpellHead, CityDao.Properties.Chspell)
                    .list();
        } catch (Exception e) {
            // A DAO failure is logged and falls through to an empty list instead of propagating.
            MyLog.e(e.getMessage());
        }
        return new ArrayList<>();
    }

}
