/*
 * Turns a trip's city beans into a list of their city names in input order; a null input gives an
 * empty list, and null names are kept.
 */
package com.daltaza.fkb.saas.android.utils;

import com.daltaza.fkb.saas.android.bean.SubsidyTripBean;

import java.util.ArrayList;
import java.util.List;

public class ListBeanUtils {
    public static List<String> beanListForStringList(List<SubsidyTripBean.DataBean.TripCitiesBean> citylist) {
        List<String> list = new ArrayList<>();
        if (citylist != null) {
            for (SubsidyTripBean.DataBean.TripCitiesBean bean:citylist) {
                list.add(bean.getCityName());
            }

        }
        return list;
    }
}
