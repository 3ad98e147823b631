/*
 * Carries the inputs for an address choice: an import type that starts at 1, a city list, an
 * address, a use type and a time. All values are only stored and returned.
 */
package com.daltaza.fkb.saas.android.bean;

import java.util.List;

public class ChooseAddressParameter {

    //    0：如果导入了滴滴账号，则设置为滴滴，
    //    1：设置为个人
    private int importType = 1;
    private List<DidiCityBean> cityList; //常用地址
    private DidiAddressBean addressBean;//公司地址
    /**
     * Only 1 and 2 are described, but nothing checks the value, and it reads 0 until set.
     */
    private int useType;//1,用车事由，2，修改
    private long time;

    public int getImportType() {
        return importType;
    }

    public List<DidiCityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<DidiCityBean> cityList) {
        this.cityList = cityList;
    }

    public DidiAddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(DidiAddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setImportType(int importType) {
        this.importType = importType;
    }
}
