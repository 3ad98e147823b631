/*
 * Wraps a search result whose DataBean holds a list of DidiAddressBean entries; callers go through
 * getData(), then getAddressList(), and each is null until set.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class DidiSearchAddressBean extends BaseBean implements Serializable {
    private DidiSearchAddressBean.DataBean data;

    public DidiSearchAddressBean.DataBean getData() {
        return data;
    }

    public void setData(DidiSearchAddressBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter returns this same list, so changes made through it alter the bean.
         */
        private List<DidiAddressBean> addressList;

        public List<DidiAddressBean> getAddressList() {
            return addressList;
        }

        public void setAddressList(List<DidiAddressBean> addressList) {
            this.addressList = addressList;
        }

    }

}
