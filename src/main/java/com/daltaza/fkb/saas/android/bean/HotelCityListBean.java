/*
 * Wraps a list of HotelCityBean entries under a nested data object, so callers go through
 * getData() and then getList(). Either step can return null when nothing was set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HotelCityListBean extends BaseBean implements Serializable {
    private HotelCityListBean.DataBean data;

    public HotelCityListBean.DataBean getData() {
        return data;
    }

    public void setData(HotelCityListBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Holds the reference passed to setList, not a copy.
         */
        private List<HotelCityBean> list;

        public List<HotelCityBean> getList() {
            return list;
        }

        public void setList(List<HotelCityBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
        }

    }

}
