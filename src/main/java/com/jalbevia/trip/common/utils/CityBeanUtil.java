/*
 * Helpers for city lists. One checks whether a city is already in a selection by comparing city
 * codes. The other loads the bundled mn_city_list.json asset as a single string for callers to
 * parse. Both are static and keep no state.
 */
package com.jalbevia.trip.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class CityBeanUtil {
    /**
     * 判断城市是否在列表中
     */
    public static boolean cityIsSelect(List<CommonCityBean> selectCityList, CommonCityBean commonCityBean){
        // A null or empty selection counts as no match, so the result is false and the candidate
        // city is never read.
        if(selectCityList!=null && selectCityList.size()!=0){
            for(CommonCityBean c:selectCityList){
                // Membership is decided by city code alone, so two beans with the same code but
                // different names both count as selected.
                if(c.getCityCode().equals(commonCityBean.getCityCode())){
                    return true;
                }
            }
        }
        return false;
    }

    public static String readStringFromAssets(Context mContext){
        AssetManager sqliteAsset = mContext.getAssets();
        StringBuilder builder = new StringBuilder();
        InputStream input = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            // 打开mn_city_list.json
            input = sqliteAsset.open("mn_city_list.json");
            // 使用InputStreamReader转换编码
            inputReader = new InputStreamReader(input, StandardCharsets.UTF_8);
            // 使用BufferReader读取
            bufReader = new BufferedReader(inputReader);
            String line = "";
            // Lines are joined without newline characters, so the returned text holds the whole
            // file on one line.
            builder.append(bufReader.readLine());
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
            }
            bufReader.close();
            inputReader.close();
            input.close();
        } catch (IOException e) {
            // A read failure is only logged, and whatever was read up to that point is returned,
            // which may be an empty string.
            MyLog.e("DBManager", "异常"+e.toString());
            MyLog.printStackTrace(e);
        } finally {
            try {
                if (bufReader != null) {
                    bufReader.close();
                }
                if (inputReader != null) {
                    inputReader.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                MyLog.printStackTrace(e);
                MyLog.e("DBManager", "异常"+e.toString());
            }
        }
        return builder.toString();
    }
}
