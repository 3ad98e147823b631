/*
 * Shows one tab of reimbursement orders, filtered by a type from the fragment arguments, in a
 * swipeable RecyclerView inside a SmartRefreshLayout. initView must run before initOnClick and
 * initData, because both use the views it looks up; initData then builds the adapter and
 * ReimburseModel and asks for page 1. Replies come back through onSuccessBack and onFailureBack
 * keyed by task id, and they update the adapter, the shared page counter, the load-more state and
 * the StatusView. A swipe menu leads to a confirm dialog that cancels an order and reloads.
 * EventBus messages set a reload flag, and row taps open create or detail screens.
 */
package com.daltaza.fkb.saas.android.fragment.reimburse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.reimburse.ReimburseListActivity;
import com.daltaza.fkb.saas.android.adapter.reimburse.ReimburseListItemAdapter;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReimburseChildFragment extends BaseFragment implements HttpResultCallBack, OnRefreshLoadmoreListener, OnItemClickListener, OnItemMenuClickListener, HttpResultFailResult {

    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private IOSDialog iosDialog;
    private StatusView statusView;
    /**
     * Row whose swipe menu was last tapped. The dialog's positive button and the CANCEL success
     * branch both read it, so it must still point at the same row when the server replies.
     */
    private int adapterPosition;
    private ReimburseListItemAdapter applyListItemAdapter;
    /**
     * Read from the arguments in initView. It decides whether rows get a swipe menu (1 and 2), how
     * taps are routed, and whether updateView reloads; it is also passed to the adapter.
     */
    private int reimburseType;
    private final int pageSize = 10;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on every full reload, and it grows
     * only after a non-empty FIRST or MORE reply. For example, a refresh returning 10 rows leaves
     * it at 2, so the next onLoadmore asks for page 2.
     */
    private int page = 1;

    /**
     * Argument key shared by newInstance and initView.
     */
    private static String TYPE = "type";

    private ReimburseModel reimburseModel;

    /**
     * Stays null when getActivity() returned null in initView; updateView checks for that before
     * using it.
     */
    private RecyclerViewScrollHelper recyclerViewScrollHelper;

    // 审核结果
    private String auditStatus;

    /**
     * Puts the type in the fragment arguments instead of a field, so initView can read it from the
     * Bundle.
     */
    public static ReimburseChildFragment newInstance(int type) {
        Bundle params = new Bundle();
        params.putInt(TYPE, type);
        ReimburseChildFragment firstFragment = new ReimburseChildFragment();
        firstFragment.setArguments(params);
        return firstFragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Needed for logout() to receive Message events; paired with unRegister in onDestroy.
        EventBusUtils.register(this);
        Bundle args = getArguments();
        if (null != args) {
            this.reimburseType = args.getInt(TYPE);
            // The type as a decimal string, e.g. 2 gives "2". It is the status filter sent with
            // every getList call, and it stays null if there are no arguments.
            auditStatus = reimburseType + "";
        }
        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerLine(getContext(), 1, R.drawable.divider_double));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        statusView = view.findViewById(R.id.status_view);
        // Assumes the host is ReimburseListActivity; its title bar is handed to the scroll helper.
        ReimburseListActivity reimburseListActivity = (ReimburseListActivity) getActivity();
        if(null != reimburseListActivity){
            View titleBar = reimburseListActivity.getTitleBar();
            reimburseListActivity.getFootView();
            // 处理滑动显示和隐藏标题栏
            recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, titleBar);
            recyclerViewScrollHelper.expandAnim();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void initOnClick() {
        //作废弹框
        iosDialog = new IOSDialog(getContext());
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.label_cancel_message);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_NotSubmit_list_del");
                record.setEventName("首页_报销申请_未提交列表_作废");
                StatisticsUtils.count(record);
                // Its reply arrives in onSuccessBack as the CANCEL task.
                reimburseModel.orderCancel(applyListItemAdapter.getOneData(adapterPosition).getOrderNo());
            }
        });
        iosDialog.setNegativeButton(R.string.cancel, null);
        // Routes pull-to-refresh to onRefresh and the footer to onLoadmore.
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void initData() {
        // Converts dp to pixels: a 10dp blank spacer and a 70dp delete button.
        int btn1Width = ScreenUtils.dip2px(getActivity(), 10);
        final int btnWidth = ScreenUtils.dip2px(getActivity(), 70);
        // Only types 1 and 2 get swipe menus; for any other type no creator or menu listener is
        // set.
        if (reimburseType == 2 || reimburseType == 1) {
            final int finalBtn1Width = btn1Width;
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                    String auditState = applyListItemAdapter.getOneData(position).getAuditState();
                    // Rows with an audit state other than "0", or with getCanShowCancel() false,
                    // get no menu items at all.
                    if (!"0".equalsIgnoreCase(auditState)) return;
                    if(!applyListItemAdapter.getOneData(position).getCanShowCancel()) return;
                    SwipeMenuItem btn1MenuItem = new SwipeMenuItem(getContext());
                    btn1MenuItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                    btn1MenuItem.setWidth(finalBtn1Width);
                    // The blank spacer takes index 0 of the right menu and the delete icon index
                    // 1, which is the index the menu click handler checks.
                    swipeRightMenu.addMenuItem(btn1MenuItem);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                    deleteItem.setImage(R.mipmap.list_card_icon_delete);
                    deleteItem.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                    deleteItem.setWidth(btnWidth);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            });
            recyclerView.setOnItemMenuClickListener(this);
        }
        // The swipe creator reads rows from this adapter, so it must be set before any row is
        // drawn.
        applyListItemAdapter = new ReimburseListItemAdapter(getContext(), reimburseType);
        applyListItemAdapter.addListener(this);
        recyclerView.setAdapter(applyListItemAdapter);

        reimburseModel = new ReimburseModel(getContext(), this);
        reimburseModel.setHttpFailResult(this);
        // The loading dialog is dismissed in both onSuccessBack and onFailureBack.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        reimburseModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh starts over at page 1 and re-enables load-more, which an earlier reply may
        // have switched off.
        page = 1;
        recyclerViewScrollHelper.showBar();
        refreshlayout.setLoadmoreFinished(false);
        reimburseModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Sends the current page unchanged; the counter only moves forward when a MORE reply
        // brings rows.
        reimburseModel.getList(auditStatus, page, pageSize);
    }


    /**
     * Set by logout() events and consumed once by onResume, so each event causes at most one
     * reload.
     */
    private boolean canRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (canRefresh) {
            onRefresh(refreshLayout);
            canRefresh = false;
        }
    }

    @Override
    public void onSuccessBack(Object data, int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            //刷新
            case ReimburseModel.FIRST:
                refreshLayout.finishRefresh();
                ReimburseListBean.DataBean dataBean = ((ReimburseListBean) data).getData();
                List<ReimburseListBean.DataBean.ResultBean> result = dataBean.getList();
                // A non-empty page advances the counter. When the server's totalSize equals the
                // adapter's item count, load-more is switched off; e.g. totalSize 7 with 7 rows
                // shown leaves no further page to ask for.
                if (result.size() > 0) {
                    applyListItemAdapter.addDataFirst(result);
                    page++;
                    if (dataBean.getTotalSize() == applyListItemAdapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();

                } else {
                    // An empty first page clears the rows and shows the reimbursement empty state.
                    applyListItemAdapter.clearAll();
                    statusView.showReimburse();
                }
                break;
            //加载更多
            case ReimburseModel.MORE:
                refreshLayout.finishLoadmore();
                ReimburseListBean.DataBean dataBean1 = ((ReimburseListBean) data).getData();
                List<ReimburseListBean.DataBean.ResultBean> result1 = dataBean1.getList();
                // A null or empty MORE list leaves page and rows as they were, so the footer just
                // stops spinning.
                if (result1 != null && result1.size() > 0) {
                    page++;
                    applyListItemAdapter.addDataMore(result1);
                    if (dataBean1.getTotalSize() == applyListItemAdapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
                break;
            //作废
            case ReimburseModel.CANCEL:
                // Removes the row at once, then reloads from page 1 with load-more reset so the
                // list matches the server.
                applyListItemAdapter.deleteOne(adapterPosition);
                ((BaseActivity) getContext()).showText(R.string.label_cancel_success);
                page = 1;
                refreshLayout.setLoadmoreFinished(false);
                reimburseModel.getList(auditStatus, page, pageSize);
                break;
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            //刷新
            case ReimburseModel.FIRST:
                // After clearing, the error view with the retry listener appears if no rows
                // remain.
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                if (applyListItemAdapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;

            //获取列表无数据时
            case ReimburseModel.EMPTY:
                // The model reports an empty list as a failure task, which shows the same empty
                // state as an empty FIRST reply.
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                statusView.showReimburse();
                break;
            //加载更多
            case ReimburseModel.NO_MORE:
            case ReimburseModel.MORE:
                // For NO_MORE and MORE only the footer is stopped; page is unchanged, so the next
                // load-more asks for the same page again.
                refreshLayout.finishLoadmore();
                break;
            //刷新错误的时候显示重试
            case ReimburseModel.ERROR:
                // A failed reload drops any stale rows and offers retry through listener.
                refreshLayout.finishRefresh();
                applyListItemAdapter.clearAll();
                statusView.showError(listener);
                break;
        }
    }

    @Override
    public void onNetStatus(boolean net, int taskId) {
        // Only a true flag swaps in the offline view with retry; false leaves the current view.
        if (net) {
            statusView.showOffline(listener);
        }
    }


    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        ReimburseListBean.DataBean.ResultBean resultBean = applyListItemAdapter.getOneData(position);
        String orderNo = resultBean.getOrderNo();
        String auditState = resultBean.getAuditState();
        // Marks the row read locally only; updata() redraws without a request.
        resultBean.setUnread("false");
        // Only the branch for types other than 1 uses this value.
        int type = getReimburseTypeType(reimburseType);
        // Type 1 routes by audit state: "0" opens the create screen, "2" or "21" the detail screen
        // in mode 2, and "3" to "6" the detail screen in mode 3. Any other state does nothing.
        if (reimburseType == 1) {
            if ("0".equals(auditState)) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_NotSubmit_view");
                record.setEventName("首页_差旅报销_未提交_草稿单据查看");
                StatisticsUtils.count(record);
                // A supplySubmitType of 0 picks the regular create or detail screen; any other
                // value opens the supplement screen and passes that value on.
                if(resultBean.getSupplySubmitType() == 0){
                    JumpActivityUtils.jumpCreateReimburse(getActivity(), "", orderNo, 0);
                }else{
                    JumpActivityUtils.jumpSupplementCreateActivity(getContext(), orderNo, resultBean.getSupplySubmitType());
                }
            } else if ("2".equals(auditState) || "21".equals(auditState)) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_approvaling_detail");
                record.setEventName("首页_差旅报销_审核中-单据查看详情");
                StatisticsUtils.count(record);
                if(resultBean.getSupplySubmitType() == 0){
                    JumpActivityUtils.jumpReimburseDetail(getActivity(), orderNo, 2, auditState);
                }else{
                    JumpActivityUtils.jumpSupplementDetailActivity(getContext(), orderNo, resultBean.getSupplySubmitType());
                }
            } else if ("3".equals(auditState) || "4".equals(auditState) || "5".equals(auditState)|| "6".equals(auditState)) {
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_Approval_detail");
                record.setEventName("首页_差旅报销_已审核-单据查看详情-单据查看详情");
                StatisticsUtils.count(record);
                if(resultBean.getSupplySubmitType() == 0){
                    JumpActivityUtils.jumpReimburseDetail(getActivity(), orderNo, 3, auditState);
                }else{
                    JumpActivityUtils.jumpSupplementDetailActivity(getContext(), orderNo, resultBean.getSupplySubmitType());
                }
            }
        } else {
            // Mapped type 0 (list type 2) opens the editable create screen, as state "0" does for
            // type 1.
            if (type == 0) {
                //未提交
                Record record = new Record();
                record.setEventId("s_home_Reimbursement_NotSubmit_view");
                record.setEventName("首页_差旅报销_未提交_草稿单据查看");
                StatisticsUtils.count(record);
                if(resultBean.getSupplySubmitType() == 0){
                    JumpActivityUtils.jumpCreateReimburse(getActivity(), "", orderNo, 0);
                }else{
                    JumpActivityUtils.jumpSupplementCreateActivity(getContext(), orderNo, resultBean.getSupplySubmitType());
                }
            } else {
                if (type == 2) {
                    //审核中
                    Record record = new Record();
                    record.setEventId("s_home_Reimbursement_approvaling_detail");
                    record.setEventName("首页_差旅报销_审核中-单据查看详情");
                    StatisticsUtils.count(record);
                } else if (type == 3) {
                    Record record = new Record();
                    record.setEventId("s_home_Reimbursement_Approval_detail");
                    record.setEventName("首页_差旅报销_已审核-单据查看详情-单据查看详情");
                    StatisticsUtils.count(record);
                }
                if(resultBean.getSupplySubmitType() == 0){
                    // The mapped type (2 or 3) is passed as the detail screen's mode, matching the
                    // modes used in the type 1 branch.
                    JumpActivityUtils.jumpReimburseDetail(getActivity(), orderNo, type, auditState);
                }else{
                    JumpActivityUtils.jumpSupplementDetailActivity(getContext(), orderNo, resultBean.getSupplySubmitType());
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the direct onResume call can touch views and start the
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message msgEvent) {
        int code = msgEvent.what;
        // CODE_UPDATE_LIST refreshes right away by setting the flag and calling onResume directly.
        // CODE_UPDATE_LIST_WITH_SEARCH with arg1 == 1 only sets the flag, so the reload waits for
        // the next real onResume.
        if (code == ConstantInt.CODE_UPDATE_LIST) {
            canRefresh = true;
            this.onResume();
        }else if(code == ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH && msgEvent.arg1 == 1){
            canRefresh = true;
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        // Saved before the dialog opens so the confirm button and the CANCEL reply act on this
        // row.
        this.adapterPosition = adapterPosition;
        // Only the delete icon at index 1 of the right menu opens the dialog; a tap on the spacer
        // just closes the menu.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            iosDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so no events reach the fragment after it is
        // destroyed.
        EventBusUtils.unRegister(this);
    }

    @Override
    public void updateView() {
        super.updateView();
        if(recyclerViewScrollHelper != null){
            recyclerViewScrollHelper.expandAnim();
        }
        if (reimburseModel != null && (reimburseType != 2 && reimburseType != 3)) {
            page = 1;
            refreshLayout.setLoadmoreFinished(false);
            reimburseModel.getList(auditStatus, page, pageSize);
        }
    }

    /**
     * 更新标记不会重复申请接口
     */
    public void updata() {
        if (applyListItemAdapter != null) {
            applyListItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Retry handler for the error and offline views: shows the loading dialog, resets the page and
     * the load-more state, and requests page 1.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            page = 1;
            recyclerViewScrollHelper.showBar();
            refreshLayout.setLoadmoreFinished(false);
            reimburseModel.getList(auditStatus, page, pageSize);
        }
    };

    /**
     * 报销列表返回码对应的type
     */
    private int getReimburseTypeType(int reimburseType) {
        int type;
        switch (reimburseType) {
            case 2:
                type = 0;
                break;
            case 3:
                type = 2;
                break;
            default:
                type = 3;
                break;
        }
        return type;
    }


}
