/*
 * Looks up sections of a city list's top area, where each TopCityBean carries a numeric type. The
 * typed getters all go through getTopBean, which returns the first section of that type or null.
 * The other methods find the first non-empty section and locate a section by its title prefix.
 */
package com.jalbevia.trip.common.utils;

import android.text.TextUtils;

import com.jalbevia.trip.common.bean.city.TopCityBean;

import java.util.List;

public class TopCityBeanUtil {
    public static TopCityBean getTopBean(List<TopCityBean> topCityBeans,int type){
        if(topCityBeans==null){
            return null;
        }
        for(TopCityBean b:topCityBeans){
            // When several sections share a type, only the first one in list order is returned.
            if(b.getType()==type){
                return b;
            }
        }
        return null;
    }

    /**
     * 获取首个不为空的列表type
     * 1:已选城市列表
     * 2: 定位和历史列表
     * 3: 热门
     * 4:常用
     * 5:定位中
     */
    public static int getTopBeanFristNotEmpty(List<TopCityBean> mTopBeans){
        if(mTopBeans==null || mTopBeans.isEmpty()){
            return -1;
        }
        // Sections are checked in list order, so the result depends on how the caller ordered
        // them, not on their type numbers.
        for(int i=0;i<mTopBeans.size();i++){
            TopCityBean topCityBean = mTopBeans.get(i);
            if(topCityBean.getCityBeans()!=null && !topCityBean.getCityBeans().isEmpty()){
                return topCityBean.getType();
            }
        }
        return -1;
    }

    /**
     * 获取分组标签索引
     */
    public static int getTopBeanIndex(List<TopCityBean> mTopBeans,String letter){
        if(mTopBeans == null || TextUtils.isEmpty(letter)){
            return 0;
        }

        for(int i=0;i<mTopBeans.size();i++){
            TopCityBean topCityBean = mTopBeans.get(i);
            if(topCityBean.getCityBeans()==null || topCityBean.getCityBeans().size()<=0){
                continue;
            }
            String title = topCityBean.getTitle();
            if(TextUtils.isEmpty(title)){
                continue;
            }
            // Only the first two characters are compared. For example, title "ABCD" is cut to "AB"
            // and matches letter "AB", while a one-character title is compared whole.
            if(title.length()>=2){
                title = topCityBean.getTitle().substring(0,2);
            }else{
                title =   topCityBean.getTitle();
            }
            if(letter.equals(title)){
                return i;
            }
        }
        // 0 also stands for not found or bad input, so it cannot be told apart from a match at the
        // first section.
        return 0;
    }

    public static TopCityBean getLocationHeadTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,5);
    }
    /**
     * Content and history both look up type 2, so these two getters return the same section.
     */
    public static TopCityBean getLocationContentTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,2);
    }
    public static TopCityBean getHistoryTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,2);
    }
    public static TopCityBean getHotTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,3);
    }
    public static TopCityBean getBussinessTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,4);
    }
    public static TopCityBean getSelectTopBean(List<TopCityBean> topCityBeans){
        return getTopBean(topCityBeans,1);
    }
}
