/*
 * Holds a list of id and name pairs under a single data object: PostBean extends BaseBean and
 * nests DataBean, which nests the ListBean items, so a caller reaches each entry through
 * getData().getList(). Every level implements Serializable, because Java serialization needs the
 * whole object graph to be serializable before it can be written.
 */
package com.daltaza.fkb.saas.android.bean;

import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import java.io.Serializable;
import java.util.List;

public class PostBean extends BaseBean implements Serializable {
    private PostBean.DataBean data;

    public PostBean.DataBean getData() {
        return data;
    }

    public void setData(PostBean.DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<PostBean.DataBean.ListBean> list;

        public List<PostBean.DataBean.ListBean> getList() {
            return list;
        }

        public void setList(List<PostBean.DataBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String dutiesName;
            /**
             * id is a primitive int, so an entry whose id was never set reads 0 rather than null.
             */
            private int id;

            public String getDutiesName() {
                return dutiesName;
            }

            public void setDutiesName(String dutiesName) {
                this.dutiesName = dutiesName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

        }

    }

}
