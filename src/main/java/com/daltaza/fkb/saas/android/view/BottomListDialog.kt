/*
 * Shows a bottom-anchored dialog that lists apply-list entries in a paged, selectable RecyclerView
 * with a confirm button and a query-only button. A host fills it through addData for the first
 * page, then addMore and finishLoadMore as pages arrive, while the refresh layout's load-more
 * gesture is forwarded to BottomLoadMoreListener.loadMore. Selection changes from the adapter
 * drive whether confirm is enabled. A button click dismisses the dialog, logs a statistics Record
 * chosen by loadType, and reports the result to both optional listeners.
 */
package com.daltaza.fkb.saas.android.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanotec.net.basemoudel.remote.statistics.Record
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils
import app.quanotec.net.basemoudel.remote.view.StatusView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.BottomRelationApplyAdapter
import com.daltaza.fkb.saas.android.bean.ApplyListBean
import com.daltaza.fkb.saas.android.listener.BottomLoadMoreListener
import com.daltaza.fkb.saas.android.listener.SelectChangeListener
import com.daltaza.fkb.saas.android.listener.TripItemClickListener

/**
 * Lazily bound views depend on setContentView having run, which the init block guarantees by
 * calling initView before any of them is touched.
 */
class BottomListDialog(context: Context)
    : Dialog(context, R.style.dialog_style_1), View.OnClickListener, OnLoadmoreListener, SelectChangeListener {

    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.bld_recycler_view) }

    /**
     * The adapter is created lazily, but initView sets its select mode, selection callback and
     * RecyclerView binding before any data arrives.
     */
    private val adapter: BottomRelationApplyAdapter by lazy { BottomRelationApplyAdapter(context, false) }

    private val refreshLayout: SmartRefreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.bld_refresh_layout) }
    private val confirmView: TextView by lazy { findViewById<TextView>(R.id.bld_confirm_btn) }
    private val statusView: StatusView by lazy { findViewById<StatusView>(R.id.bld_status_view) }
    private val onlyQueryView: TextView by lazy { findViewById<TextView>(R.id.bld_only_query_btn) }

    private val bottomLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.bld_bottom_action_child_layout) }

    private var tripItemClickListener: TripItemClickListener? = null
    private var bottomLoadMoreListener: BottomLoadMoreListener? = null


    /**
     * Holds the confirm button's left margin as inflated from the layout, so showQuery can restore
     * it after setting it to zero.
     */
    private var leftMargin = 0

    /**
     * Selects which statistics event onClick logs and is passed back through clickItemListener;
     * the default 0 matches no branch, so nothing is logged until a value is set.
     */
    private var loadType: Int = 0
    fun setLoadType(loadType: Int) {
        this.loadType = loadType
    }

    fun setTripItemClickListener(tripItemClickListener: TripItemClickListener?) {
        this.tripItemClickListener = tripItemClickListener
    }

    fun setBottomLoadMoreListener(bottomLoadMoreListener: BottomLoadMoreListener?) {
        this.bottomLoadMoreListener = bottomLoadMoreListener
    }

    init {
        // Making the window fill the screen lets the root layout cover the screen, so clicks on it
        // outside the list can dismiss the dialog.
        val window = window
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params

        initView()
    }

    /**
     * Replaces the list with a first page and resets paging, so call it before addMore.
     */
    fun addData(list: List<ApplyListBean.DataBean.ResultBean>?) {
        // Re-opens load-more, which addMore may have closed for a previous data set.
        refreshLayout.setLoadmoreFinished(false)

        // A null or empty list hides confirm and shows the empty state; otherwise confirm is shown
        // and the content view is restored.
        if (!list.isNullOrEmpty()) {
            showBottomBtnVisibility(confirmView, View.VISIBLE, true)
            statusView.showContent()
        } else {
            showBottomBtnVisibility(confirmView, View.GONE, false)
            statusView.showEmpty("您还没有可关联的出差申请")
        }
        // Confirm stays disabled after every reload until selectChange reports a selection.
        confirmView.isEnabled = false
        recyclerView.smoothScrollToPosition(0)
        adapter.addDataFirst(list)
    }


    /**
     * Appends a page, then closes load-more only when the adapter's item count exactly equals
     * totalPage, for example totalPage 20 with 20 items shown; a count that passes the value
     * leaves load-more open.
     */
    fun addMore(totalPage: Int, list: List<ApplyListBean.DataBean.ResultBean>) {
        adapter.addMore(list)
        if (totalPage == adapter.itemCount) {
            refreshLayout.setLoadmoreFinished(true)
        }
    }

    /**
     * The host calls this after each loadMore request completes, so the load-more indicator stops.
     */
    fun finishLoadMore() {
        refreshLayout.finishLoadmore()
    }

    /**
     * Clicks that reach the root layout dismiss the dialog, while the list and buttons handle
     * their own clicks.
     */
    private fun initView() {
        setContentView(R.layout.dialog_bottom_list_layout)
        findViewById<View>(R.id.bld_root_layout).setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = manager
        val line = DividerLine(context, 1, R.drawable.divider_double)
        recyclerView.addItemDecoration(line)
        // The adapter is put into select mode and reports changes back to this dialog through
        // selectChange.
        adapter.setSelectMode(true, 1)
        adapter.setSelectChangeListener(this)
        recyclerView.adapter = adapter

        statusView.showPlaceHolderView(false)

        refreshLayout.setOnLoadmoreListener(this)
        // Pull-to-refresh is off, so new data arrives only through load-more paging or a fresh
        // addData call.
        refreshLayout.setEnableRefresh(false)
        onlyQueryView.setOnClickListener(this)
        confirmView.setOnClickListener(this)

        // Assumes the confirm button sits in a LinearLayout; the cast throws if the layout gives
        // it other parameters.
        val layoutParams = confirmView.layoutParams
        leftMargin = (layoutParams as LinearLayout.LayoutParams).leftMargin
    }

    /**
     * Anchors the dialog to the bottom at full width each time it is shown; if there is no window,
     * super.show is skipped and nothing appears.
     */
    override fun show() {
        window?.let {
            val params = it.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.gravity = Gravity.BOTTOM
            it.attributes = params
            super.show()
        }
    }

    /**
     * The dialog is dismissed before dispatch, so listeners run after it has already been closed.
     */
    override fun onClick(view: View) {
        dismiss()
        when (view.id) {
            R.id.bld_confirm_btn -> {
                // Each recognized loadType logs its own fixed event id and name; values with no
                // branch log nothing, but the listeners below are still called.
                when (loadType) {
                    1 -> {
                        val record = Record()
                        record.eventId = "s_home_order_train_sure"
                        record.eventName = "首页_快捷预订_火车_确定点击事件"
                        StatisticsUtils.count(record)

                    }
                    2 -> {
                        val record = Record()
                        record.eventId = "s_home_order_plane_sure"
                        record.eventName = "首页_快捷预订_机票_确定点击事件"
                        StatisticsUtils.count(record)

                    }
                    3 -> {

                        val record = Record()
                        record.eventId = "s_home_order_hotel_sure"
                        record.eventName = "首页_快捷预订_酒店_确定点击事件"
                        StatisticsUtils.count(record)

                    }
                    4 -> {

                        val record = Record()
                        record.eventId = "s_home_order_jsj_sure"
                        record.eventName = "首页_快捷预订_接送机_确定点击事件"
                        StatisticsUtils.count(record)

                    }
                    6 -> {

                        val record = Record()
                        record.eventId = "s_home_order_car_sure"
                        record.eventName = "首页_快捷预订_汽车票_确定点击事件"
                        StatisticsUtils.count(record)

                    }
                    101 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMCtrain_sure"
                        record.eventName = "首页_快捷预订_快捷预订_TMC火车_确定Button点击事件"
                        StatisticsUtils.count(record)
                    }
                    102 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMCplane_sure"
                        record.eventName = "首页_快捷预订_快捷预订_TMC机票_关联申请单确认Button点击事件"
                        StatisticsUtils.count(record)
                    }
                    103 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMChotel_sure"
                        record.eventName = "首页_快捷预订_快捷预订_TMC酒店_确定Button点击事件"
                        StatisticsUtils.count(record)
                    }
                }

                // Confirm passes the adapter's selected id, then reports code 3 with RESULT_OK to
                // the load-more listener.
                tripItemClickListener?.clickItemListener(loadType, adapter.getSelectId())
                bottomLoadMoreListener?.onItemClick(3, AppCompatActivity.RESULT_OK)

            }
            R.id.bld_only_query_btn -> {
                when (loadType) {
                    1 -> {
                        val record = Record()
                        record.eventId = "s_home_order_train_search"
                        record.eventName = "首页_快捷预订_火车_仅查询点击事件"
                        StatisticsUtils.count(record)
                    }
                    2 -> {
                        val record = Record()
                        record.eventId = "s_home_order_plane_search"
                        record.eventName = "首页_快捷预订_机票_仅查询点击事件"
                        StatisticsUtils.count(record)
                    }
                    3 -> {
                        val record = Record()
                        record.eventId = "s_home_order_hotel_search"
                        record.eventName = "首页_快捷预订_酒店_仅查询点击事件"
                        StatisticsUtils.count(record)
                    }
                    4 -> {
                        val record = Record()
                        record.eventId = "s_home_order_jsj_search"
                        record.eventName = "首页_快捷预订_接送机_仅查询点击事件"
                        StatisticsUtils.count(record)
                    }
                    6 -> {
                        val record = Record()
                        record.eventId = "s_home_order_car_search"
                        record.eventName = "首页_快捷预订_汽车票_仅查询点击事件"
                        StatisticsUtils.count(record)
                    }
                    101 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMCtrain_search"
                        record.eventName = "首页_快捷预订_快捷预订_TMC火车_仅查询Button点击事件 "
                        StatisticsUtils.count(record)
                    }
                    102 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMCplane_search"
                        record.eventName = "首页_快捷预订_快捷预订_TMC机票_仅查询Button点击事件 "
                        StatisticsUtils.count(record)
                    }
                    103 -> {
                        val record = Record()
                        record.eventId = "s_home_order_order_TMChotel_search"
                        record.eventName = "首页_快捷预订_快捷预订_TMC酒店_仅查询Button点击事件 "
                        StatisticsUtils.count(record)
                    }
                }

                // Query-only reports code 3 with -2 first and then passes a null id, which is the
                // reverse order from the confirm branch.
                bottomLoadMoreListener?.onItemClick(3, -2)
                tripItemClickListener?.clickItemListener(loadType, null)
            }
        }
    }

    /**
     * @param isContent true代表有数据，
     */
    private fun showBottomBtnVisibility(mView: TextView, visibility: Int, isContent: Boolean) {
        // The isContent flag switches the list and bottom bar backgrounds and the query button's
        // selected state between the data and no-data styles.
        if (isContent) {
            refreshLayout.setBackgroundResource(R.color.color_f3f4f5)
            bottomLayout.setBackgroundColor(context.resources.getColor(R.color.color_efefef, context.theme))
            onlyQueryView.isSelected = false
        } else {
            refreshLayout.setBackgroundResource(R.color.color_ffffff)
            bottomLayout.setBackgroundColor(Color.WHITE)
            onlyQueryView.isSelected = true
        }

        mView.visibility = visibility
        // The bottom bar is hidden only when both the confirm and query-only buttons are GONE, so
        // hiding one button still leaves the other's bar visible.
        if (confirmView.visibility == View.GONE && onlyQueryView.visibility == View.GONE) {
            bottomLayout.visibility = View.GONE
        } else {
            bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * @param showFlag true：显示“仅查询”按钮并保留“确定”按钮的左边距
     */
    fun showQuery(showFlag: Boolean) {
        // Always applies the no-data styling, with a white background and the query button
        // selected, whatever data is currently shown.
        showBottomBtnVisibility(onlyQueryView, if (showFlag) View.VISIBLE else View.GONE, false)

        val layoutParams = confirmView.layoutParams
        (layoutParams as LinearLayout.LayoutParams).leftMargin = if (showFlag) {
            leftMargin
        } else {
            0
        }
        // Reassigning the layout parameters makes the view apply the changed margin.
        confirmView.layoutParams = layoutParams
    }

    /**
     * Only forwards the gesture; the host must later call addMore or finishLoadMore to end the
     * loading state.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout) {
        bottomLoadMoreListener?.loadMore()
    }

    override fun selectChange(isSelect: Boolean) {
        // The enabled state finally set comes from the adapter's selection count, so with one item
        // selected confirm is enabled and with zero it is disabled, whatever isSelect says.
        confirmView.isEnabled = isSelect
        confirmView.isEnabled = adapter.selectCount() > 0
    }
}
