/*
 * Groups a list of City rows under a title and a type tag; the three int constants mark the group
 * as search results, hot cities or history.
 */
package com.daltaza.fkb.saas.android.bean;

import com.daltaza.fkb.saas.android.greendao.City;

import java.util.List;

public class TopCityBean {
        public static final int SELECT_CITY = 1 ;//搜索中条目
        public static final int HOT_CITY = 2 ;
        public static final int HIS_CITY = 3;
        /**
         * The HOT_CITY initializer is always overwritten by the only constructor, so the type
         * starts as whatever the caller passes, and nothing limits it to 1, 2 or 3.
         */
        private int type = HOT_CITY;
        /**
         * Stays null until setCityBean is called.
         */
        private List<City> cityBean;
        private String title;

    public TopCityBean(int type) {
        this.type = type;
    }

    public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<City> getCityBean() {
            return cityBean;
        }

        public void setCityBean(List<City> cityBean) {
            this.cityBean = cityBean;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
