/*
 * Home page section holder that shows business entries in a three-column grid, with a header link
 * to the standard page. The list passed in fills the grid adapter and is kept as currentData. Grid
 * clicks map a position back to that list and forward the entry's id to an optional listener.
 * updateData replaces currentData and pushes the same list to the adapter, so lookups follow the
 * newest list.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.view_holder.FunctionNewAdapter
import com.daltaza.fkb.saas.android.bean.User
import com.daltaza.fkb.saas.android.listener.OnActionClickListener
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils

class FunctionViewHolder(itemView: View, data:  ArrayList<User.DataBean.BizSettingBean.BusinessBean> ) : RecyclerView.ViewHolder(itemView) {

    private var onActionClickListener: OnActionClickListener? = null
    val titleLayout: LinearLayout
    val title: TextView
    val standardView: TextView
    private var adapter: FunctionNewAdapter
    /**
     * Starts as the constructor list, which is also the first list given to the adapter, so clicks
     * and the grid agree from the start.
     */
    private var currentData: ArrayList<User.DataBean.BizSettingBean.BusinessBean> = data

    init {
        titleLayout = itemView.findViewById(R.id.layout_header)
        title = itemView.findViewById(R.id.title)
        standardView = itemView.findViewById(R.id.item_hp2s_standard_view)
        standardView.setOnClickListener { JumpActivityUtils.jumpStandardActivity(itemView.context) }

        val recycle = itemView.findViewById<RecyclerView>(R.id.recycler_function)
        recycle.layoutManager = GridLayoutManager(itemView.context, 3)
        adapter = FunctionNewAdapter(itemView.context)
        adapter.addData(data)
        recycle.adapter = adapter
        // Positions index into the most recently supplied data list, so that list must keep the same order
        // as the items the adapter shows.
        adapter.addListener { view, position ->
            if (onActionClickListener !=null){
                // With no listener set, grid taps are dropped before currentData is read.
                onActionClickListener!!.onAction(currentData[position].id)
            }
        }
    }

    fun setOnActionClickListener(onActionClickListener: OnActionClickListener?) {
        this.onActionClickListener = onActionClickListener
    }

    /**
     * Hands the list to addData and redraws. Clicks resolve against this list.
     */
    fun updateData(data: ArrayList<User.DataBean.BizSettingBean.BusinessBean> ){
        currentData = data
        adapter.addData(data)
        adapter.notifyDataSetChanged()
    }
}
