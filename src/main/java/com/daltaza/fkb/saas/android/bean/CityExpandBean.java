/*
 * Wraps a response that carries a versioned list of CityMapBean entries: BaseBean fields plus a
 * data object with an int version and the list. Nothing here compares versions or reads the list;
 * both are stored as set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;

import com.daltaza.fkb.saas.android.greendao.CityMapBean;

import java.util.List;

/**
 * 城市扩展地址
 */
public class CityExpandBean extends BaseBean {


    /**
     * data : {"version":42,"list":[{"cityCode":"000","columnFirst":"","columnTwo":""}]}
     */

    private CityExpandBeanData data;

    public CityExpandBeanData getData() {
        return data;
    }

    public void setData(CityExpandBeanData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CityExpandBean{" +
                "data=" + data +
                '}';
    }

    public static class CityExpandBeanData {
        /**
         * version : 42
         * list : [{"cityCode":"000","columnFirst":"","columnTwo":""}]
         */

        private int version;
        /**
         * Elements are CityMapBean from the greendao package, and toString prints them through
         * their own toString.
         */
        private List<CityMapBean> list;

        public int getVersion() {
            return version;
        }

        /**
         * version is a primitive int, so it reads 0 until set and can never be null.
         */
        public void setVersion(int version) {
            this.version = version;
        }

        public List<CityMapBean> getList() {
            return list;
        }

        public void setList(List<CityMapBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "CityExpandBeanData{" +
                    "version=" + version +
                    ", list=" + list +
                    '}';
        }
    }


}
