/*
 * Drives a home page built from six fixed rows: a banner, three rows of function entries, a logo
 * row and a trailing empty row. Each section keeps its data in its own list; an update method
 * replaces one list, then scans every position and calls notifyItemChanged only where
 * getItemViewType returns that section's type. onCreateViewHolder builds a holder per type, and
 * onBindViewHolder pushes the current list into it, hiding a function row whose list is empty.
 */
package com.daltaza.fkb.saas.android.adapter.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.view_holder.DefaultViewHolder
import com.daltaza.fkb.saas.android.adapter.view_holder.home_page.BannerViewHolder
import com.daltaza.fkb.saas.android.adapter.view_holder.home_page.FunctionViewHolder
import com.daltaza.fkb.saas.android.bean.BannerDataBean
import com.daltaza.fkb.saas.android.bean.User.DataBean.BizSettingBean.BusinessBean
import com.daltaza.fkb.saas.android.listener.OnActionClickListener

class HomePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Banner records for position 0; while it is empty the banner row shows its placeHolder view.
     */
    private val bannerItemBeanList = mutableListOf<BannerDataBean.DataBean.ListByCityCodeBean>()
    /**
     * Entries for the untitled top function row at position 1.
     */
    private val functionList = ArrayList<BusinessBean>()
    /**
     * Entries for the function row at position 2, the only one that also shows standardView.
     */
    private val businessList = ArrayList<BusinessBean>()
    private val otherFunctionList = ArrayList<BusinessBean>()
    /**
     * Read only in onCreateViewHolder, so it must be assigned before rows are first created;
     * holders made earlier keep whatever value it had then.
     */
    var onActionClickListener: OnActionClickListener? = null

    /**
     * View-type codes returned by getItemViewType; EMPTY covers every position from 5 on, which
     * with an item count of 6 is only position 5.
     */
    companion object {
        const val BANNER = 1
        const val FUNCTIONMODULE_TOP = 2
        const val FUNCTIONMODULE = 3
        const val OTHERFUNCTIONMODULE = 4
        const val LOGO = 5
        const val EMPTY = 404
    }

    /**
     * Copies the new records in, then notifies each banner position: with the fixed layout the
     * loop checks 6 positions and calls notifyItemChanged(0) once.
     */
    fun updateBanner(bannerItemBeanList: List<BannerDataBean.DataBean.ListByCityCodeBean>) {
        this.bannerItemBeanList.clear()
        this.bannerItemBeanList.addAll(bannerItemBeanList)
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItemViewType(i) == BANNER) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Holds no data; it only re-notifies the LOGO position, 4, and onBindViewHolder binds nothing
     * for that type.
     */
    fun updateLogo() {
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItemViewType(i) == LOGO) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Same replace-then-notify pattern as updateBanner, reaching only position 1.
     */
    fun updatetopFunction(data: ArrayList<BusinessBean>) {
       functionList.clear()
        functionList.addAll(data)
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItemViewType(i) == FUNCTIONMODULE_TOP) {
                    notifyItemChanged(i)
                }
            }
        }

    }


    /**
     * Same pattern, reaching only position 2.
     */
    fun updateFunction(data:ArrayList<BusinessBean>) {
        businessList.clear()
        businessList.addAll(data)
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItemViewType(i) == FUNCTIONMODULE) {
                    notifyItemChanged(i)
                }
            }
        }
    }
    /**
     * Same pattern, reaching only position 3.
     */
    fun updateOtherFunction(data: ArrayList<BusinessBean>){
        otherFunctionList.clear()
        otherFunctionList.addAll(data)
        val itemCount = itemCount
        if (itemCount > 0) {
            for (i in 0 until itemCount) {
                if (getItemViewType(i) == OTHERFUNCTIONMODULE) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * The three function rows share one layout; each holder is given its section's list and the
     * click listener as it stands at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            BANNER -> {
                val itemView = inflater.inflate(R.layout.item_home_page2_top_image_layout, parent, false)
                BannerViewHolder(itemView)
            }
            FUNCTIONMODULE_TOP -> {
                val itemView = inflater.inflate(R.layout.item_home_page2_function, parent, false)
                FunctionViewHolder(itemView,functionList).apply {
                    setOnActionClickListener(this@HomePageAdapter.onActionClickListener)
                }
            }
            FUNCTIONMODULE -> {
                val itemView = inflater.inflate(R.layout.item_home_page2_function,parent,false)
                FunctionViewHolder(itemView,businessList).apply {
                    setOnActionClickListener(this@HomePageAdapter.onActionClickListener)
                }
            }
            OTHERFUNCTIONMODULE -> {
                val itemView = inflater.inflate(R.layout.item_home_page2_function,parent,false)
                FunctionViewHolder(itemView,otherFunctionList).apply {
                    setOnActionClickListener(this@HomePageAdapter.onActionClickListener)
                }
            }
            LOGO -> {
                val itemView = inflater.inflate(R.layout.item_home_page2_logo_layout, parent, false)
                DefaultViewHolder(itemView)
            }
            else -> {
                val itemView = inflater.inflate(R.layout.item_empty_layout3, parent, false)
                DefaultViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the fixed type for this position; LOGO and EMPTY fall into the empty else
        // branch, so nothing is bound for them.
        when (getItemViewType(position)) {
            BANNER -> {
                (holder as BannerViewHolder).apply {
                    // The placeholder shows only while there are no banner records; update still
                    // runs with the list even when it is empty.
                    if (this@HomePageAdapter.bannerItemBeanList.isEmpty()) {
                        placeHolder.visibility = View.VISIBLE
                    } else {
                        placeHolder.visibility = View.GONE
                    }
                    update(this@HomePageAdapter.bannerItemBeanList)
                }
            }
            FUNCTIONMODULE_TOP -> {
                (holder as FunctionViewHolder).run {
                    // An empty list hides the whole row; a filled top row shows no title bar.
                    if (this@HomePageAdapter.functionList.isEmpty()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        titleLayout.visibility = View.GONE
                        holder.itemView.visibility = View.VISIBLE
                    }
                    // updateData runs in both branches, so the holder always receives the latest
                    // list.
                    updateData(this@HomePageAdapter.functionList)
                }
            }
            FUNCTIONMODULE -> {
                (holder as FunctionViewHolder).run {
                    if (this@HomePageAdapter.businessList.isEmpty()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        titleLayout.visibility = View.VISIBLE
                        title.text = "差旅预订"
                        holder.itemView.visibility = View.VISIBLE
                        standardView.visibility = View.VISIBLE
                    }
                    updateData(this@HomePageAdapter.businessList)
                }
            }
            OTHERFUNCTIONMODULE -> {
                (holder as FunctionViewHolder).run {
                    if (this@HomePageAdapter.otherFunctionList.isEmpty()) {
                        holder.itemView.visibility = View.GONE
                    } else {
                        titleLayout.visibility = View.VISIBLE
                        title.text = "特色功能"
                        holder.itemView.visibility = View.VISIBLE
                    }
                    updateData(this@HomePageAdapter.otherFunctionList)
                }
            }
            else -> {

            }
        }
    }

    /**
     * Always six: five sections plus the trailing empty row at position 5; the update loops scan
     * exactly this many positions.
     */
    override fun getItemCount(): Int {
        return 6
    }

    // Fixed page layout: each position holds one section
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                BANNER
            }
            1 -> {
                FUNCTIONMODULE_TOP
            }
            2 -> {
                FUNCTIONMODULE
            }
            3 -> {
                OTHERFUNCTIONMODULE
            }
            4 -> {
                LOGO
            }
            else -> {
                EMPTY
            }
        }
    }
}
