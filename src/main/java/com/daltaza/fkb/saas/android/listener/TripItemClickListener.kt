/*
 * A callback for item taps that receives an int type and a nullable ApplyListBean result entry.
 */
package com.daltaza.fkb.saas.android.listener

import com.daltaza.fkb.saas.android.bean.ApplyListBean

interface TripItemClickListener {
    fun clickItemListener(type:Int, bean:ApplyListBean.DataBean.ResultBean?)
}
