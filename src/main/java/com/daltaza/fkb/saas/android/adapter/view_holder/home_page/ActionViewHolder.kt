/*
 * Home page row holder that bolds its title and reports row taps to an optional listener, tagged
 * with the view type given at construction.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.listener.OnActionClickListener

class ActionViewHolder constructor(itemView: View, itemViewType: Int) : RecyclerView.ViewHolder(itemView) {

    private var onActionClickListener: OnActionClickListener? = null

    init {
        val title = itemView.findViewById<TextView>(R.id.item_action_title_view)
        title.paint.isFakeBoldText = true
        itemView.setOnClickListener {
            // A tap before setOnActionClickListener is called, or after it is given null, is
            // ignored; the type is the captured constructor value and is not re-read on bind.
            onActionClickListener?.onAction(itemViewType)
        }
    }

    fun setOnActionClickListener(onActionClickListener: OnActionClickListener?) {
        this.onActionClickListener = onActionClickListener
    }
}
