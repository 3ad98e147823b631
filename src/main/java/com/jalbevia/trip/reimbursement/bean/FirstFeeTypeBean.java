/*
 * Carries a first-level fee type list as data, a DataBean whose list holds one ListBean per type
 * with its code, name, icon and select flag. Inside this class the nested ListBean shadows the
 * package's top-level ListBean, so the two types are not interchangeable even though both have
 * code, name and icon.
 */
package com.jalbevia.trip.reimbursement.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class FirstFeeTypeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String code;
            private String name;
            private String icon;
            /**
             * Defaults to false and only setSelect changes it, so any rule on how many entries may
             * be selected is kept by the caller.
             */
            private boolean select;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
