/*
 * Home page group header holder whose standard view, kept as a public field, opens the standard
 * page on tap.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils

class GroupTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val standardView: View

    init {
        standardView = itemView.findViewById(R.id.item_hp2s_standard_view)

        // This is the same view as standardView, looked up again by id.
        itemView.findViewById<View>(R.id.item_hp2s_standard_view).setOnClickListener {
            JumpActivityUtils.jumpStandardActivity(itemView.context)
        }
    }
}
