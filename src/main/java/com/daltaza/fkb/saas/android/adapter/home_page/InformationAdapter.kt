/*
 * Shows bulletin titles as plain text rows in a list widget and, when a row is tapped, asks
 * another part of the app to switch fragments through the global EventBus. setBeanList replaces
 * the whole content and refreshes the list, while getView reuses row views through a ViewHolder
 * kept in each view's tag.
 */
package com.daltaza.fkb.saas.android.adapter.home_page

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.bean.BulletinBean
import com.daltaza.fkb.saas.android.event.FragmentSwitchEvent

import org.greenrobot.eventbus.EventBus

class InformationAdapter : BaseAdapter() {

    /**
     * The adapter's own list; setBeanList clears it before adding, so each call replaces the
     * content rather than appending to it.
     */
    private val beanList = mutableListOf<BulletinBean.DataBean.ListBean>()

    fun setBeanList(beanList: List<BulletinBean.DataBean.ListBean>) {
        this.beanList.clear()
        this.beanList.addAll(beanList)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return beanList.size
    }

    override fun getItem(position: Int): Any {
        return beanList.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions, so they shift whenever the list is replaced.
        return position.toLong()
    }

    override fun getView(position: Int, converView: View?, parent: ViewGroup): View {
        var convertView = converView
        var holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_information_text_layout, parent, false)
            holder = ViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val item = beanList.get(position)
        holder.textView.text = item.title
        // The listener is reset on every bind so a recycled row acts on its current item, not the
        // one it first showed; every other tap posts the same event with startIndex 2, whatever
        // the item's url.
        convertView.setOnClickListener {
            // The launch notice without a link is not clickable
            if (!("国网易行正式上线" == item.title && TextUtils.isEmpty(item.url))) {
                EventBus.getDefault().post(FragmentSwitchEvent().apply {
                    startIndex = 2
                })

            }
        }
        return convertView!!
    }

    class ViewHolder(val itemView:View){
        val textView: TextView
        init {
            textView = itemView.findViewById(R.id.item_information_text_view)
        }
    }
}
