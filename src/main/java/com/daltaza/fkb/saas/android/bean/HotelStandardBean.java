/*
 * Models a three-level price table: a list of provinces, each with a list of cities, each with an
 * optional list of counties. The city and county levels carry the same four value fields as
 * strings: a name, standardPrice, highSeaonMouth and highSeaonPrice. A county row therefore sits
 * under its city row with the same fields. Reaching a county takes getData().getList(), then a
 * province's getList(), then a city's getList(), and any of these can return null. Each level's
 * setter keeps the list it is given without copying it.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HotelStandardBean extends BaseBean implements Serializable {
    private HotelStandardBean.DataBean data;

    public HotelStandardBean.DataBean getData() {
        return data;
    }

    public void setData(HotelStandardBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The top level of the tree: one ListBeanXX per provinceName.
         */
        private List<HotelStandardBean.DataBean.ListBeanXX> list;

        public List<HotelStandardBean.DataBean.ListBeanXX> getList() {
            return list;
        }

        public void setList(List<HotelStandardBean.DataBean.ListBeanXX> list) {
            this.list = list;
        }

        /**
         * The province level. Its field is also named list, like the levels above and below it, so
         * the type and not the name tells which level a getList() call returns.
         */
        public static class ListBeanXX implements Serializable {
            private String provinceName;
            private List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX> list;

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX> getList() {
                return list;
            }

            public void setList(List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX> list) {
                this.list = list;
            }

            /**
             * The city level. Unlike the county level it has a list of children, so code that
             * walks the tree stops descending at ListBean.
             */
            public static class ListBeanX implements Serializable {
                private List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean> list;
                private String cityName;
                /**
                 * Prices are held as text. Compared as strings, "120" comes before "80", so parse
                 * the values before comparing them.
                 */
                private String standardPrice;
                private String highSeaonMouth;
                /**
                 * Set independently of highSeaonMouth; nothing here keeps the two consistent.
                 */
                private String highSeaonPrice;

                public List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean> getList() {
                    return list;
                }

                public void setList(List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean> list) {
                    this.list = list;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public String getStandardPrice() {
                    return standardPrice;
                }

                public void setStandardPrice(String standardPrice) {
                    this.standardPrice = standardPrice;
                }

                public String getHighSeaonMouth() {
                    return highSeaonMouth;
                }

                public void setHighSeaonMouth(String highSeaonMouth) {
                    this.highSeaonMouth = highSeaonMouth;
                }

                public String getHighSeaonPrice() {
                    return highSeaonPrice;
                }

                public void setHighSeaonPrice(String highSeaonPrice) {
                    this.highSeaonPrice = highSeaonPrice;
                }

                /**
                 * The county level and the leaf of the tree: it repeats the city's four value
                 * fields and has no list of its own.
                 */
                public static class ListBean implements Serializable {
                    private String countyName;
                    private String standardPrice;
                    private String highSeaonMouth;
                    private String highSeaonPrice;

                    public String getCountyName() {
                        return countyName;
                    }

                    public void setCountyName(String countyName) {
                        this.countyName = countyName;
                    }

                    public String getStandardPrice() {
                        return standardPrice;
                    }

                    public void setStandardPrice(String standardPrice) {
                        this.standardPrice = standardPrice;
                    }

                    public String getHighSeaonMouth() {
                        return highSeaonMouth;
                    }

                    public void setHighSeaonMouth(String highSeaonMouth) {
                        this.highSeaonMouth = highSeaonMouth;
                    }

                    public String getHighSeaonPrice() {
                        return highSeaonPrice;
                    }

                    public void setHighSeaonPrice(String highSeaonPrice) {
                        this.highSeaonPrice = highSeaonPrice;
                    }

                }

            }

        }

    }

}
