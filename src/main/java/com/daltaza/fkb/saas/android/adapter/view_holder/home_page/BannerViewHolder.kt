/*
 * Home page holder for an auto-scrolling image banner with a circle indicator. The image adapter
 * is built with one empty bean, so the banner has an item before any data arrives; update later
 * swaps in the real list and redraws.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.home_page.BannerImageAdapter
import com.daltaza.fkb.saas.android.bean.BannerDataBean
import com.daltaza.fkb.saas.android.impl.BannerItemClickListener2
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Declared above init so it already exists when init attaches it, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val adapter: BannerImageAdapter = BannerImageAdapter(arrayListOf(BannerDataBean.DataBean.ListByCityCodeBean()))
    private val banner: Banner<BannerDataBean.DataBean.ListByCityCodeBean, BannerImageAdapter>
    val placeHolder: ImageView

    fun update(list: List<BannerDataBean.DataBean.ListByCityCodeBean>) {
        adapter.setDatas(list)
        adapter.notifyDataSetChanged()
    }

    init {
        banner = itemView.findViewById(R.id.item_hp2b_banner_view)
        placeHolder = itemView.findViewById(R.id.placeHolder_banner)
        adapter.setOnBannerListener(BannerItemClickListener2(itemView.context))
        banner.setAdapter(adapter)
        banner.setLoopTime(5000)
        banner.setIndicator(CircleIndicator(itemView.context))
        // The lifecycle observer is attached only when the context is an AppCompatActivity; any
        // other context gets no observer.
        if (itemView.context is AppCompatActivity) {
            banner.addBannerLifecycleObserver(itemView.context as AppCompatActivity)
        }
    }
}
