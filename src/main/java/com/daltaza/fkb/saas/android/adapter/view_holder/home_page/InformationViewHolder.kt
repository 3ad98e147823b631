/*
 * Home page bulletin holder that cycles entries through an AdapterViewFlipper with custom in and
 * out animations. bindData hides the row for an empty list; otherwise it shows the row and hands
 * the list to the adapter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page

import android.view.View
import android.widget.AdapterViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.home_page.InformationAdapter
import com.daltaza.fkb.saas.android.bean.BulletinBean

class InformationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val adapterViewFlipper: AdapterViewFlipper = itemView.findViewById(R.id.item_hpn_info_flipper_view)
    private val adapter: InformationAdapter = InformationAdapter()

    init {
        adapterViewFlipper.setInAnimation(itemView.context, R.animator.flipper_in)
        adapterViewFlipper.setOutAnimation(itemView.context, R.animator.flipper_out)
        adapterViewFlipper.adapter = adapter
    }

    fun bindData(list: List<BulletinBean.DataBean.ListBean>) {
        if (list.isEmpty()) {
            // An empty list hides the row without clearing the adapter, so the previous entries
            // stay in it.
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            adapter.setBeanList(list)
            // A single entry is shown without flipping.
            if (list.size > 1) {
                adapterViewFlipper.startFlipping()
            }
        }
    }
}
