/*
 * Feeds the banner library one full-size image page per banner record, loading each record's
 * picture into a plain ImageView; the base BannerAdapter keeps the constructor's list and calls
 * onCreateHolder, then onBindView, for each page.
 */
package com.daltaza.fkb.saas.android.adapter.home_page

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.evtevia.image2.ImageLoader2
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.bean.BannerDataBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(list: List<BannerDataBean.DataBean.ListByCityCodeBean>) : BannerAdapter<BannerDataBean.DataBean.ListByCityCodeBean,
        BannerImageAdapter.ImageViewHolder>(list) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context)
        // FIT_XY stretches the image to fill both dimensions, so a picture with a different aspect
        // ratio is distorted rather than cropped.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageViewHolder(imageView)
    }

    override fun onBindView(holder: ImageViewHolder, data: BannerDataBean.DataBean.ListByCityCodeBean, position: Int, size: Int) {
        // A record with a null picture skips the load call entirely.
        data.picture?.run {
            ImageLoader2.load(holder.itemView.context,this,R.drawable.item_banner_def_new,holder.imageView)
        }
    }

    class ImageViewHolder(val imageView: ImageView) :RecyclerView.ViewHolder(imageView)
}
