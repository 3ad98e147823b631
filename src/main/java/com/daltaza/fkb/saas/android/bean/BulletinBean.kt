/*
 * Models a bulletin response: a BaseBean wrapper whose data holds a list of entries, each only a
 * title and a jump link, with every field nullable and defaulting to null.
 */
package com.daltaza.fkb.saas.android.bean

import app.quanotec.net.basemoudel.remote.bean.BaseBean

class BulletinBean : BaseBean() {

    var data: DataBean? = null

    override fun toString(): String {
        return "BulletinBean(data=$data)"
    }

    class DataBean {

        /**
         * Stays null unless assigned, so absent data and an empty list are distinct states.
         */
        var list: List<ListBean>? = null

        override fun toString(): String {
            return "DataBean(list=$list)"
        }

        class ListBean {
            /**
             * 标题
             */
            var title: String? = null
            /**
             * 跳转链接
             */
            var url: String? = null

            override fun toString(): String {
                return "ListBean(title=$title, url=$url)"
            }
        }
    }
}
