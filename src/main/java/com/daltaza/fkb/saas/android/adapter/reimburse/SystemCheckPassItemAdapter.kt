/*
 * Binds each child entry of a system check list into one TextView, showing either its risk message
 * or its risk reason, depending on a mode passed in along with the list.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean

class SystemCheckPassItemAdapter : BaseQuickAdapter<SystemCheckListBean.ChildListBean, BaseViewHolder>(R.layout.system_check_pass_item_item, null) {

    private var type: Int = 1

    /**
     * Any type other than 1 or 2 sets no text, so a recycled row keeps whatever it showed before.
     */
    override fun convert(helper: BaseViewHolder, childListBean: SystemCheckListBean.ChildListBean) {
        val textView = helper.itemView.findViewById<TextView>(R.id.system_check_pass_content)
        when (type) {
            1 -> {
                textView.text = childListBean.riskMsg
            }
            2 -> {
                textView.text = childListBean.riskReason
            }
        }
    }

    fun setData(list: List<SystemCheckListBean.ChildListBean>, type: Int) {
        setNewData(list)
        this.type = type
    }
}
