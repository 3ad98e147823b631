/*
 * Drives the home screen. It shows a company-name header that can switch organisations, a recycler
 * list filled from UserManager's icon, function and feature lists, and a bottom dialog that lists
 * trip orders page by page. Requests go through LoginModel, HomePageModel and IndexModel, which
 * were given this fragment as their callback, and each answer comes back to onSuccessBack, chosen
 * by task id. loadingPage and tripClickType are shared by onAction, loadMore and
 * clickItemListener, so a list type must be picked and the page reset before loadMore is used.
 * initView must run before initData, because initLoanOrgData writes to companyNameView.
 */
package com.daltaza.fkb.saas.android.fragment.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanotec.net.basemoudel.remote.base.BaseFragment
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult
import app.quanotec.net.basemoudel.remote.utils.SPUtils
import app.quanotec.net.basemoudel.remote.utils.ToastUtils
import com.evtevia.ui.dialog.IOSDialog
import com.evtevia.ui.helper.LoadingDialogHelper
import com.daltaza.fkb.saas.android.R
import com.daltaza.fkb.saas.android.adapter.main.HomePageAdapter
import com.daltaza.fkb.saas.android.bean.ApplyListBean
import com.daltaza.fkb.saas.android.bean.BannerDataBean
import com.daltaza.fkb.saas.android.bean.SingleLoginBean
import com.daltaza.fkb.saas.android.bean.UserSettingBean
import com.daltaza.fkb.saas.android.listener.BottomLoadMoreListener
import com.daltaza.fkb.saas.android.listener.OnActionClickListener
import com.daltaza.fkb.saas.android.listener.TripItemClickListener
import com.daltaza.fkb.saas.android.manager.PictureConfigurationManager
import com.daltaza.fkb.saas.android.manager.UserManager
import com.daltaza.fkb.saas.android.model.HomePageModel
import com.daltaza.fkb.saas.android.model.IndexModel
import com.daltaza.fkb.saas.android.model.LoginModel
import com.daltaza.fkb.saas.android.utils.EventBusUtils
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils
import com.daltaza.fkb.saas.android.view.BottomListDialog
import com.daltaza.fkb.saas.android.view.HomeSecondmentPopWindow
import com.daltaza.fkb.saas.android.view.PopUpWindowList

class HomePageFragment : BaseFragment(), HttpResultCallBack, HttpResultFailResult,
    OnActionClickListener, BottomLoadMoreListener,
    TripItemClickListener {

    private val userManager by lazy { UserManager.getInstance(activity) }
    private val spUtils: SPUtils by lazy {
        SPUtils(activity)
    }
    private val titlePopupWindow by lazy {
        PopUpWindowList(context)
    }
    private val loginModel: LoginModel by lazy {
        LoginModel(activity, this)
    }
    private val homePageModel: HomePageModel by lazy {
        HomePageModel(activity, this)
    }
    private val bottomListDialog: BottomListDialog by lazy {
        BottomListDialog(requireActivity())
    }
    /**
     * Index of the current organisation in the popup lists. The value -1 means no selection, which
     * is also what indexOf returns when the user id is not in the list.
     */
    private var clickPosition = -1
    /**
     * Next page to request in the trip list. onAction resets it to 1, and it goes up by one after
     * each non-empty page from task 5 or 6, so loadMore always asks for the page after the last
     * one that had rows.
     */
    private var loadingPage = 1

    private lateinit var actionLayout: RelativeLayout//标题布局
    private lateinit var companyNameView: TextView//公司名称

    /**
     * bottomListDialog  弹框使用  点击具体请求  点击后使用type进行区分不然加载更多不能精确判断
     */
    private var tripClickType = 0

    /**
     * 申请单具体单号
     */
    private var applyOrderNumber: String? = null

    private val adapter: HomePageAdapter by lazy {
        HomePageAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page2
    }

    override fun onNetStatus(isNotConnectNet: Boolean, taskId: Int) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        actionLayout = view.findViewById(R.id.home_page2_title_layout)
        companyNameView = view.findViewById(R.id.home_page2_company_name_view)
        companyNameView.paint.isFakeBoldText = true

        val recyclerView = view.findViewById<RecyclerView>(R.id.home_page2_recycler_view)
        adapter.onActionClickListener = this
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Fills the adapter from values cached in UserManager. The same three updates are repeated
        // in the 22 branch after an organisation switch.
        adapter.updateFunction(userManager.companyIcon)
        adapter.updatetopFunction(userManager.functionList)
        adapter.updateOtherFunction(userManager.featuresList)
        adapter.updateLogo()
        // The dialog calls back into loadMore and clickItemListener, so both listeners must be set
        // before the first onAction opens it.
        bottomListDialog.setBottomLoadMoreListener(this)
        bottomListDialog.showQuery(true)
        bottomListDialog.setTripItemClickListener(this)
    }

    override fun initData() {
        titlePopupWindow.initResource(
            R.layout.item_list_secondment,
            false,
            R.drawable.up_deep_grey,
            R.drawable.up_deep_grey,
            R.drawable.down_deep_grey,
            R.drawable.down_deep_grey,
            1
        )
        // Reads companyNameView, so initView must already have bound that field.
        initLoanOrgData()
        // Failures of HomePageModel requests go to onFailureBack, which closes any loading dialog.
        homePageModel.setHttpFailResult(this)
    }

    override fun initOnClick() {
        //当只显示一行的时候 显示字号为20f  多行的时候显示18f
        companyNameView.post {
            // lineCount is only known after layout, which is why this runs inside post. For
            // example, a name that wraps to two lines gets 18f.
            val size = if (companyNameView.lineCount == 1) {
                20f
            } else {
                18f
            }
            companyNameView.textSize = size
        }
    }

    override fun remoteData() {
        // An empty header list is loaded first, behind a loading dialog. Otherwise the banner is
        // requested at once, and its BannerDataBean is handled in the 9 branch. The 1002 branch of
        // onSuccessBack also closes the loading dialog and requests the banner.
        if (HeaderManager.getInstance().firstString.isEmpty()) {
            LoadingDialogHelper.showLoad(requireContext())
            IndexModel(activity, this).getHeadList()
        } else {
            homePageModel.getBanner()
        }
    }

    /**
     * 获取包含直营公司的公司名称
     */
    private fun initLoanOrgData() {
        // This runs again after every organisation switch, so each branch resets what the other
        // one sets: an empty name clears the text, and a null org list removes the click listener.
        val orgName = userManager.orgName
        if (TextUtils.isEmpty(orgName)) {
            companyNameView.text = ""
        } else {
            companyNameView.text = orgName
        }

        if (userManager.getOrgList() == null) {
            companyNameView.setOnClickListener(null)
        } else {
            companyNameView.setOnClickListener {
                // List 1 supplies the popup's rows. The chosen row index i is then used to pick
                // from list 2, so the two lists are read position by position.
                val orgList = userManager.getOrgListWithParams(1)

                titlePopupWindow.show(
                    companyNameView,
                    actionLayout,
                    orgList,
                    clickPosition
                ) { _, i ->
                    clickPosition = i
                    // The matching entry of list 2 is passed to getSetting, and the
                    // UserSettingBean that comes back is handled in the 22 branch.
                    loginModel.getSetting(userManager.getOrgListWithParams(2)[i])
                }
            }
            // The secondment hint is shown only while the stored flag first_show_secondment is
            // false. The flag is written inside post, right after the window has been anchored to
            // the laid-out name view.
            if (!spUtils.getBoolean("first_show_secondment", false)) {
                val window =
                    HomeSecondmentPopWindow(context)
                companyNameView.post {
                    window.show(companyNameView)
                    spUtils.putBoolean("first_show_secondment", true)
                }
            }
            var drawable: Drawable? =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.down_deep_grey,
                    requireContext().theme
                )
            //设置显示位置
            if (drawable != null) {

                // setCompoundDrawables draws a drawable at its own bounds, so without these bounds
                // the arrow beside the name would not appear.
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
            }
            companyNameView.setCompoundDrawables(null, null, drawable, null)
            val orgList = userManager.getOrgListWithParams(2)
            orgList?.let {
                // Marks the current organisation by looking up the user's id, as a string, in list
                // 2. If the id is not there, clickPosition becomes -1.
                clickPosition = it.indexOf(userManager.id.toString())
            }
        }
    }

    override fun onSuccessBack(dataObj: Any, taskId: Int) {
        when (taskId) {
            // Task 6 is a load-more page. The dialog's loading footer is closed first, and rows
            // are added only when the page is non-empty, so an empty page leaves loadingPage
            // unchanged.
            6 -> {
                LoadingDialogHelper.dismissDialog()
                bottomListDialog.finishLoadMore()
                val result = dataObj as ApplyListBean
                val dataBean = result.data
                val list = dataBean.list
                if (list?.isNotEmpty() == true) {
                    loadingPage++
                    bottomListDialog.addMore(dataBean.totalSize, list)
                }
            }
            // Task 5 is the first page after onAction. The dialog is filled and shown even when
            // the list is empty or null.
            5 -> {
                LoadingDialogHelper.dismissDialog()
                val list = (dataObj as ApplyListBean).data
                if (list.list?.isNotEmpty() == true) {
                    loadingPage++
                }
                bottomListDialog.addData(list.list)
                bottomListDialog.show()
            }
            // Handles an organisation switch. The new user id is written to LoginModel and to a
            // fresh user bean before setLoginInfo and setUserSetting run. The header, banner and
            // adapter lists are then rebuilt from the updated UserManager.
            22 -> {
                LoadingDialogHelper.dismissDialog()
                val bean = dataObj as UserSettingBean
                val newUserBean = userManager.getNewUserBean()
                val userId = bean.data.user.userId
                loginModel.setLocalUserId(userId)
                newUserBean.data.userId = userId
                userManager.setLoginInfo(newUserBean)
                userManager.setUserSetting(bean)
                EventBusUtils.upDate()
                initLoanOrgData()
                homePageModel.getBanner()
                adapter.updateFunction(userManager.companyIcon)
                adapter.updatetopFunction(userManager.functionList)
                adapter.updateOtherFunction(userManager.featuresList)
            }
            9 -> {
                // Only listByCityCode is used, and a null list leaves the current banner as it is.
                val list = (dataObj as BannerDataBean)?.data?.listByCityCode
                if (list != null) {
                    adapter.updateBanner(list)
                }
            }
            7 -> {
                LoadingDialogHelper.dismissDialog()
                val bean = dataObj as SingleLoginBean
                val url = bean.data?.url
                // When there is popup text, the user must confirm in a dialog with one button
                // before the jump to url. Without popup text, the jump happens at once.
                if (!TextUtils.isEmpty(bean.data?.popupContent)) {
                    val dialog = IOSDialog(activity)
                    dialog.setTitle(resources.getString(R.string.dt_travel_auto_compute_hint))
                    dialog.setMessage(bean.data?.popupContent)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setPositiveButton(resources.getString(R.string.positive)) { _, _ ->
                        JumpActivityUtils.jumpToTMCH5(requireActivity(), url)
                    }
                    dialog.mBtnNegative.visibility = View.GONE
                    dialog.show()
                } else {
                    JumpActivityUtils.jumpToTMCH5(requireActivity(), url)
                }
            }
            1002 -> {
                LoadingDialogHelper.dismissDialog()
                homePageModel.getBanner()
            }
        }
    }

    /**
     * Any failure only closes the loading dialog. The bottom dialog and loadingPage stay as they
     * were.
     */
    override fun onFailureBack(taskId: Int) {
        LoadingDialogHelper.dismissDialog()
    }

    /**
     * Types 101 to 103 open the trip dialog. Each sets loadingPage to 1, stores the type in both
     * the dialog and tripClickType, and calls getQuickBookingList(10, 1, type, 5), whose last
     * argument matches the 5 branch. The other types open a screen and make no request.
     */
    override fun onAction(type: Int) {
        when (type) {
            101 -> {// 待出行
                loadingPage = 1
                //设置加载类型 有加载类型判断不同接口
                bottomListDialog.setLoadType(101)
                tripClickType = 101
                context?.let { LoadingDialogHelper.showLoad(it) }
                homePageModel.getQuickBookingList(10, loadingPage, 101, 5)
            }
            102 -> {// 待签字
                loadingPage = 1
                bottomListDialog.setLoadType(102)
                tripClickType = 102
                LoadingDialogHelper.showLoad(requireContext())
                homePageModel.getQuickBookingList(10, loadingPage, 102, 5)
            }
            103 -> {// 待付款
                loadingPage = 1
                bottomListDialog.setLoadType(103)
                tripClickType = 103
                LoadingDialogHelper.showLoad(requireContext())
                homePageModel.getQuickBookingList(10, loadingPage, 103, 5)
            }
            104 -> {//申请单
                JumpActivityUtils.jumpApplyList(activity)
            }
            105 -> {//报销单
                JumpActivityUtils.jumpReimburseList(activity)
            }
            106 -> { //我的审批
                JumpActivityUtils.jumpApprovalActivity(
                    requireActivity(),
                    0
                )
            }
            201 -> {//订单列表
                // Checks run in order: a loanUserStatus of "E" wins over the booking flag. The
                // order list opens only when the status is not E and showMyList is true.
                if ("E" == userManager.loanUserStatus) {
                    ToastUtils.show("您的借调关系已结束，无法进行差旅订单相关操作")
                } else if (PictureConfigurationManager(context, true).showMyList) {
                    activity?.let { JumpActivityUtils.jumpOrderListActivity(it) }
                } else {
                    ToastUtils.show("公司尚未开通预订业务，请联系公司管理员")
                }
            }
            202 -> {//领证照
                activity?.let { JumpActivityUtils.jumpCertificateActivity(it) }
            }

            203 -> {
                // 酒店推荐
                activity?.let { JumpActivityUtils.jumpHotelRecommend(it) }
            }
        }

    }

    override fun onItemClick(type: Int, position: Int) {
    }

    /**
     * Reuses the tripClickType and loadingPage left by the last onAction or clickItemListener. It
     * passes 6 so that the answer lands in the 6 branch, which appends rows.
     */
    override fun loadMore() {
        //上拉加载更多
        homePageModel.getQuickBookingList(10, loadingPage, tripClickType, 6)
    }

    /**
     * The dialog calls this with a list type and an order, or null when no order was picked. It
     * overwrites tripClickType, so a later loadMore uses this type.
     */
    override fun clickItemListener(type: Int, bean: ApplyListBean.DataBean.ResultBean?) {
        tripClickType = type
        //  申请单号存储
        applyOrderNumber = bean?.orderNo ?: ""
        when (tripClickType) {
            101 -> {
                getTokenOrOnlyQuery(bean, type)
            }
            102 -> {
                getTokenOrOnlyQuery(bean, type)
            }
            103 -> {
                getTokenOrOnlyQuery(bean, type)
            }
            else -> {
                context?.let { LoadingDialogHelper.showLoad(it) }
                // For types other than 101 to 103 the booking check is skipped. configType is 1
                // for a query without an order and 2 for a specific order.
                val configType = if (bean == null) {
                    //查询预订
                    1
                } else {
                    //正常跳转
                    2
                }
                homePageModel.getSingleLoginToken(
                    configType,
                    tripClickType,
                    applyOrderNumber
                )
            }
        }

    }

    /**
     * 只查询和点击都使用
     * @param bean ApplyListBean
     * @return Unit
     */
    private fun getTokenOrOnlyQuery(
        bean: ApplyListBean.DataBean.ResultBean?,
        type: Int
    ) {
        //没有申请单时直接查询预订  有申请单时先判断公司预订权限
        if (bean == null) {
            context?.let { LoadingDialogHelper.showLoad(it) }
            //查询预订
            homePageModel.getSingleLoginToken(
                1,
                tripClickType,
                applyOrderNumber
            )
        } else {
            // Only the path with an order checks isHasReserve. When it is true, a toast is shown
            // and no token is requested; for example, type 102 with an order and isHasReserve true
            // stops here.
            if (userManager.isHasReserve) {
                ToastUtils.show("您的公司已关闭预订功能，请联系公司管理员。")
            } else {
                LoadingDialogHelper.showLoad(requireContext())
                homePageModel.getSingleLoginToken(
                    2,
                    type,
                    applyOrderNumber
                )
            }
        }
    }
}
