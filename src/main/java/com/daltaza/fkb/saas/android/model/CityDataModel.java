/*
 * Keeps the local city table and the hot-city list in step with the server. incrementCity sends
 * the stored city version and applies each returned insert, delete or update to DAO session 0. It
 * then stores the new version under "city_version". getHotCity fetches hot cities and caches them
 * as JSON in mCache. getCacheHotCity reads that cache for cityType 0 and the bundled
 * internationalHotCity.json asset for any other type. No result listener is involved: failures
 * only go to getError or the log.
 */
package com.daltaza.fkb.saas.android.model;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.SimpleCallBack;
import app.quanotec.net.basemoudel.remote.common.builder.PostStringBuilder;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.google.gson.reflect.TypeToken;
import com.evtevia.trip.utils.AssetUtils;
import com.daltaza.fkb.saas.android.GWYXApplication;
import com.daltaza.fkb.saas.android.bean.CityExpandBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.greendao.CityMapBean;
import com.daltaza.fkb.saas.android.greendao.DaoSession;
import com.daltaza.fkb.saas.android.helper.HeadHelper;
import com.daltaza.fkb.saas.android.utils.CitySelectUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CityDataModel extends com.daltaza.fkb.saas.android.base.BaseModel {

    private static final int UPDATE_CITY = 2; //增量更新城镇接口
    private static final int HOT_CITY = 3;

    /**
     * Holds the city data version between runs; it is created after initACache so both mCache and
     * spUtils are ready before any request.
     */
    SPUtils spUtils;


    public CityDataModel(Context mContext) {
        super(mContext);
        initACache();
        spUtils = new SPUtils(mContext);
    }


    /**
     * 获取增量城镇数据
     */
    public void incrementCity() {
        JSONObject object = new JSONObject();

        // The stored version defaults to 27 and is never sent lower: a stored 20 is raised to 27
        // and written back before the request.
        int versionCode = spUtils.getInt("city_version", 27);
        if (versionCode < 27) {
            versionCode = 27;
            spUtils.putInt("city_version", 27);
        }

        try {
            object.put("version", versionCode);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
            return;
        }

        PostStringBuilder builder = OkHttpUtils.postString();
        builder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(CityExpandBean.class).id(UPDATE_CITY).
                url(BaseAPI.BASE_URL + "user/orgCity/incrementCity").content(object.toString())
                .build().execute(new SimpleCallBack<CityExpandBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String result) {
                // Errors go only to getError, leaving the local table and stored version
                // unchanged.
                getError(e, result);
            }

            @Override
            public void onResponse(CityExpandBean response, int id) {
                if (haveErrorMessage(response))
                    return;
                CityExpandBean.CityExpandBeanData data = response.getData();
                if (data == null)
                    return;
                if (data.getList() == null || data.getList().size() == 0) {
                    return;
                }
                // The loop below pairs converted City rows with the raw server rows by index, so
                // the conversion must keep their order and length.
                List<City> tempList = CitySelectUtils.covertToCityTableList(data.getList());
                if (tempList == null || tempList.size() == 0) {
                    return;
                }

                DaoSession daoSession = GWYXApplication.getDaoSession(0);

                try {
                    for (int i = 0; i < tempList.size(); i++) {
                        CityMapBean itemBean = data.getList().get(i);
                        City bean = tempList.get(i);
                        // Rows without an action are skipped, and codes other than C, D and U
                        // match no case, so they change nothing.
                        if (TextUtils.isEmpty(itemBean.getAction()))
                            continue;
                        switch (itemBean.getAction()) {
                            case "C":
                                daoSession.insert(bean);
                                break;
                            case "D":
                                daoSession.delete(bean);
                                break;
                            case "U":
                                daoSession.update(bean);
                                break;
                        }
                    }
                    // The new version is saved only if every DAO call succeeds. If one throws,
                    // this line is skipped, so the next run resends the old version and gets the
                    // same changes again.
                    spUtils.putInt("city_version", data.getVersion());
                } catch (Exception e) {
                    MyLog.e("城镇数据库操作失败" + e.getMessage());
                }
            }
        });
    }

    public void getHotCity() {
        JSONObject object = new JSONObject();
        PostStringBuilder builder = OkHttpUtils.postString();
        // Sends an empty JSON object as the body because the hot-city call takes no parameters.
        builder.headers(HeadHelper.getInstance().getRequestHeard()).setClass(CityExpandBean.class).id(HOT_CITY).
                content(object.toString()).
                url(BaseAPI.BASE_URL + "user/orgCity/hotCity").
                build().execute(new SimpleCallBack<CityExpandBean>() {

            @Override
            public void onError(Call call, Exception e, int id, String result) {
                getError(e, result);
            }

            @Override
            public void onResponse(CityExpandBean response, int id) {
                if (haveErrorMessage(response))
                    return;
                CityExpandBean.CityExpandBeanData data = response.getData();
                if (data == null)
                    return;
                List<City> beanList = CitySelectUtils.covertToCityTableList(data.getList());
                // Only a non-empty list replaces the cached copy, so an empty reply keeps the
                // previous hot cities.
                if (beanList.size() > 0) {
                    setCacheHotCity(beanList);
                }
            }
        });
    }

    /**
     * 缓存热门城市
     */
    public void setCacheHotCity(List<City> list) {
        String jsonStr = JsonUtils.objectToJson(list);
        // Stored under "hotCityStr", the key getCacheHotCity reads for cityType 0.
        mCache.put("hotCityStr", jsonStr);
    }

    /**
     * 获取热门城市缓存数据
     */
    public List<City> getCacheHotCity(int cityType) {
        //国际
        String assetsStr = AssetUtils.readStringFromAssets(mContext, "internationalHotCity.json");
        // cityType 0 replaces the asset text with the cached domestic list; any other value keeps
        // the international list read from assets.
        if (cityType == 0) {
            //国内
            assetsStr = mCache.getAsString("hotCityStr");
        }

        String hotCityStr = assetsStr;
        // A missing cache entry or empty asset text yields an empty list rather than null.
        if (TextUtils.isEmpty(hotCityStr))
            return new ArrayList<>();
        return JsonUtils.jsonToObject(hotCityStr, new TypeToken<List<City>>() {
        }.getType());
    }
}
