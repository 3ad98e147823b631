/*
 * Gathers city and address data in one DataBean under the BaseBean part. It holds a list of
 * DidiCityBean cities, separate lists of home and office DidiAddressBean entries, a hint string
 * and a showSearch flag. Each getter returns the stored value unchanged.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DidiAddressAllBean extends BaseBean implements Serializable {
    private DidiAddressAllBean.DataBean data;

    public DidiAddressAllBean.DataBean getData() {
        return data;
    }

    public void setData(DidiAddressAllBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<DidiCityBean> cityList;
        /**
         * homeAddressList and officeAddressList share the DidiAddressBean type but are kept as two
         * lists, and an entry in one is not checked against the other.
         */
        private List<DidiAddressBean> homeAddressList;
        /**
         * Plain text stored as given, null until set.
         */
        private String hint;
        private List<DidiAddressBean> officeAddressList;
        /**
         * Primitive, so it reads false when unset.
         */
        private boolean showSearch;

        public List<DidiCityBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<DidiCityBean> cityList) {
            this.cityList = cityList;
        }

        public List<DidiAddressBean> getHomeAddressList() {
            return homeAddressList;
        }

        public void setHomeAddressList(List<DidiAddressBean> homeAddressList) {
            this.homeAddressList = homeAddressList;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public List<DidiAddressBean> getOfficeAddressList() {
            return officeAddressList;
        }

        public void setOfficeAddressList(List<DidiAddressBean> officeAddressList) {
            this.officeAddressList = officeAddressList;
        }

        public boolean isShowSearch() {
            return showSearch;
        }

        public void setShowSearch(boolean showSearch) {
            this.showSearch = showSearch;
        }

    }

}
