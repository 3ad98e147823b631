/*
 * Shows one list of apply orders, filtered by an audit-status number passed at creation, and loads
 * it ten rows at a time from ApplyListModel, whose results come back through onSuccessBack and
 * onFailureBack keyed by a tag. Pull-to-refresh, load-more, the retry listener and updateView all
 * call getList using the shared page counter, and only a non-empty FIRST or MORE result advances
 * that counter. Swiping a row, except in type 3, can open a confirmation dialog that cancels the
 * order at the stored adapterPosition, and the CALCEL result then removes that row. Tapping a row
 * opens a create or detail screen chosen by its audit state and logs a statistics record. EventBus
 * messages set a flag so that the list reloads on the next onResume.
 */
package com.daltaza.fkb.saas.android.fragment.apply;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.apply.ApplyListActivity;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyListItemAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.ApplyListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyChildFragment extends BaseFragment implements HttpResultCallBack,
        OnItemClickListener, HttpResultFailResult, OnRefreshLoadmoreListener,
        OnItemMenuClickListener {

    /**
     * Bundle key under which newInstance stores the type and from which initView reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Rows requested per page; with a totalSize of 23, three successful loads give 10, 20 and 23
     * rows, and the third one stops load-more.
     */
    private final int pageSize = 10;
    /**
     * Audit-status number from the arguments; it picks the list filter, the statistics event in
     * the cancel dialog, whether rows get a swipe menu (not for 3) and whether updateView reloads
     * (not for 2 or 3).
     */
    private int applyType;
    private StatusView statusView;
    /**
     * applyType as text, so type 4 becomes "4", which is the filter sent to getList.
     */
    private String auditStatus;
    private SwipeRecyclerView recyclerView;
    private ApplyListItemAdapter applyListItemAdapter;
    private SmartRefreshLayout refreshLayout;
    private ApplyListModel applyListModel;
    /**
     * Next page to request; it is reset to 1 before each reload and incremented only after a FIRST
     * or MORE result that held rows, so after a first page of 10 rows onLoadmore asks for page 2.
     */
    private int page = 1;
    /**
     * Row of the last tapped swipe menu; the cancel dialog reads it to find the order, and the
     * CALCEL success branch reads it to delete the row.
     */
    private int adapterPosition;
    private IOSDialog iosDialog;
    /**
     * Set by EventBus messages, possibly while the fragment is hidden; onResume consumes it.
     */
    private boolean canRefresh = false;
    private RecyclerViewScrollHelper recyclerViewScrollHelper;

    /**
     * 点击重新加载数据
     */
    private final View.OnClickListener listener = v -> {
        // Retry handler given to the status view's error and offline screens; it repeats the
        // reload path of onRefresh and also shows the loading dialog, since no pull gesture is
        // there to show progress.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        recyclerViewScrollHelper.showBar();
        applyListModel.getList(auditStatus, page, pageSize);
    };

    /**
     * The type goes into the arguments rather than a constructor, so it comes back when Android
     * re-creates the fragment.
     */
    public static ApplyChildFragment newInstance(int applyType) {
        Bundle args = new Bundle();
        args.putInt(TYPE, applyType);
        ApplyChildFragment fragment = new ApplyChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; logout receives messages only while this
        // registration holds.
        EventBusUtils.register(this);

        applyType = this.requireArguments().getInt(TYPE);
        auditStatus = applyType + "";
        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_double));
        recyclerView.setLayoutManager(layoutManager);
        statusView = view.findViewById(R.id.status_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The host must be an ApplyListActivity, or this cast throws; the helper ties list
        // scrolling to that activity's title bar.
        recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, ((ApplyListActivity) Objects.requireNonNull(getActivity())).getTitleBar());
        recyclerViewScrollHelper.expandAnim();
    }

    @Override
    public void initData() {
        // Uses recyclerView from initView, so initView must run first; this builds the dialog,
        // adapter and model, then starts the first page load.
        iosDialog = new IOSDialog(getContext());
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.label_cancel_message);
        // On confirm, it logs a statistics event chosen by type (no record for other types) and
        // then asks the model to cancel the order at adapterPosition.
        iosDialog.setPositiveButton(R.string.positive, (dialog, which) -> {
            switch (applyType) {
                case 2:
                    Record record = new Record();
                    record.setEventId("s_home_apply_NotSubmit_list_del");
                    record.setEventName("首页_出差申请_未提交列表_作废");
                    StatisticsUtils.count(record);
                    break;
                case 3:
                    Record record2 = new Record();
                    record2.setEventId("s_home_apply_approvaling_list_del");
                    record2.setEventName("首页_出差申请_审核中列表_作废");
                    StatisticsUtils.count(record2);
                    break;
                case 4:
                    Record record3 = new Record();
                    record3.setEventId("s_home_apply_pass_del");
                    record3.setEventName("首页_出差申请_已通过列表作废");
                    StatisticsUtils.count(record3);
                    break;
                case 5:
                    Record record4 = new Record();
                    record4.setEventId("s_home_apply_Refused_del");
                    record4.setEventName("首页_出差申请_已拒回列表作废");
                    StatisticsUtils.count(record4);
                    break;
                default:
                    break;
            }
            // adapterPosition is the row whose swipe menu was tapped, stored before the dialog
            // opens. The CALCEL case in onSuccessBack removes that same row once the cancel
            // succeeds, so it must not change while the request is pending.
            String orderNo = applyListItemAdapter.getPosition(adapterPosition).getOrderNo();
            applyListModel.orderCancel(orderNo);
        });
        iosDialog.setNegativeButton(R.string.cancel, null);
        applyListItemAdapter = new ApplyListItemAdapter(getContext(), applyType);
        applyListModel = new ApplyListModel(getContext(), this);
        // Makes this fragment the failure receiver, so failed requests arrive in onFailureBack
        // with their tag.
        applyListModel.setHttpFailResult(this);
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        applyListModel.getList(auditStatus, page, pageSize);

        // Pixel widths for a 10dp blank spacer and a 70dp delete button.
        int w = ScreenUtils.dip2px(requireActivity(), 10);
        int width = ScreenUtils.dip2px(requireActivity(), 70);
        if (applyType != 3) {
            // Runs for each row; rows with audit state "2" or without canShowCancel get no menu
            // items, so they cannot be swiped open.
            recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
                ApplyListBean.DataBean.ResultBean result = applyListItemAdapter.getPosition(position);
                String status = result.getAuditState();
                if ("2".equalsIgnoreCase(status)) {
                    return;
                }
                boolean canShowCancel = result.getCanShowCancel();
                if (!canShowCancel) {
                    return;
                }
                // The spacer is added first at index 0, so the delete icon sits at index 1, the
                // index that the swipe-menu onItemClick checks.
                SwipeMenuItem item = new SwipeMenuItem(getContext());
                item.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item.setWidth(w);
                rightMenu.addMenuItem(item);

                SwipeMenuItem item3 = new SwipeMenuItem(getContext());
                item3.setImage(R.mipmap.list_card_icon_delete);
                item3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                item3.setWidth(width);
                rightMenu.addMenuItem(item3);

            });
            // Set only here, so type 3 lists never receive menu clicks.
            recyclerView.setOnItemMenuClickListener(this);
        }
        recyclerView.setAdapter(applyListItemAdapter);
    }

    @Override
    public void initOnClick() {
        // Uses applyListItemAdapter from initData, so this must run after it.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        applyListItemAdapter.addListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one message leads to exactly one reload.
        if (canRefresh) {
            canRefresh = false;
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets paging and re-enables load-more, which a previous last page may have turned off.
        page = 1;
        refreshlayout.setLoadmoreFinished(false);
        recyclerViewScrollHelper.showBar();
        applyListModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        // Uses the current page, which already points one past the last page loaded.
        applyListModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Record ro1 = new Record();
        ApplyListBean.DataBean.ResultBean result = applyListItemAdapter.getPosition(position);
        String orderNo = result.getOrderNo();
        String status = result.getAuditState();
        // Marks the bean as read only; the row shows it on its next bind or after updateData.
        result.setUnread("false");
        // "0" (draft) opens the create screen with mode 1, "2" or "21" opens the detail screen
        // with 3, and any other state opens it with 4; the matching event id is set here and
        // counted after the switch.
        switch (status) {
            case "0":
                //未提交，跳转到发起申请页面
                ro1.setEventId("s_home_apply_NotSubmit_View");
                ro1.setEventName("首页_出差申请_未提交_草稿单据查看");
                JumpActivityUtils.jumpApplyCreateActivity(getContext(), orderNo, 1);
                break;
            case "2":
            case "21":
                //审核中，进入详情页
                ro1.setEventId("s_home_apply_approvaling_view");
                ro1.setEventName("首页_出差申请_审核中-单据查看详情");
                JumpActivityUtils.jumpApplyDetail(getContext(), orderNo, 3, result.getAuditState());
                break;
            default: {
                //展示跳转到详情
                ro1.setEventId("s_home_apply_Approval_detail");
                ro1.setEventName("首页_出差申请_已审核-单据查看详情");
                JumpActivityUtils.jumpApplyDetail(getContext(), orderNo, 4, result.getAuditState());
                break;
            }
        }
        StatisticsUtils.count(ro1);
    }

    @Override
    public void onSuccessBack(Object result, int tag) {
        // Closes any loading dialog for every tag before branching.
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case ApplyListModel.FIRST:
                refreshLayout.finishRefresh();
                ApplyListBean.DataBean applyListBeanData = ((ApplyListBean) result).getData();
                List<ApplyListBean.DataBean.ResultBean> list = applyListBeanData.getList();
                if (list.size() > 0) {
                    page++;
                    applyListItemAdapter.addDataFirst(list);
                    // Load-more stops once the loaded row count equals the server's total.
                    if (applyListItemAdapter.getItemCount() == applyListBeanData.getTotalSize()) {
                        //没有更多数据
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();
                } else {
                    // An empty first page clears rows left from an earlier load and shows the
                    // empty-state view.
                    applyListItemAdapter.clearAll();
                    statusView.showApply();
                }
                break;
            case ApplyListModel.MORE:
                ApplyListBean.DataBean applyListBeanData2 = ((ApplyListBean) result).getData();
                List<ApplyListBean.DataBean.ResultBean> list2 = applyListBeanData2.getList();
                // Unlike FIRST, a null list is tolerated here, and the footer is stopped either
                // way.
                if (list2 != null && list2.size() > 0) {
                    page++;
                    applyListItemAdapter.addDataMore(list2);
                    if (applyListItemAdapter.getItemCount() == applyListBeanData2.getTotalSize()) {
                        //没有更多数据
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
                refreshLayout.finishLoadmore();
                break;
            case ApplyListModel.NO_MORE:
                refreshLayout.finishLoadmore();
                // NO_MORE both ends the footer animation and disables further load-more.
                refreshLayout.setLoadmoreFinished(true);
                break;
            case ApplyListModel.CALCEL:
                // Removes the row stored when the swipe menu was tapped.
                applyListItemAdapter.deleteOne(adapterPosition);
                ToastUtils.show(R.string.label_cancel_success);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            case ApplyListModel.FIRST:
                // The rows are cleared first, so the count is zero and the error view with the
                // retry listener is shown.
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                if (applyListItemAdapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
            case ApplyListModel.MORE:
            // Load-more failures only stop the footer and keep the rows already loaded.
            case ApplyListModel.NO_MORE:
                refreshLayout.finishLoadmore();
                break;
            // EMPTY and ERROR both treat the whole list as reset, differing only in which status
            // view appears.
            case ApplyListModel.EMPTY:
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                statusView.showApply();
                break;
            case ApplyListModel.ERROR:
                refreshLayout.finishRefresh();
                applyListItemAdapter.clearAll();
                statusView.showError(listener);
                break;
        }
    }

    @Override
    public void onNetStatus(boolean net, int type) {
        // When the flag is true, it shows the offline screen, whose retry runs listener.
        if (net) {
            statusView.showOffline(listener);
        }
    }

    /**
     * Delivered on the main thread; CODE_UPDATE_LIST always schedules a refresh,
     * CODE_UPDATE_LIST_WITH_SEARCH only when arg1 is 1, and the reload itself waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        int id = message.what;
        switch (id) {
            case ConstantInt.CODE_UPDATE_LIST:
                canRefresh = true;
                break;
            case ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH:
                int arg1 = message.arg1;
                if (arg1 == 1) {
                    canRefresh = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The row is stored before the dialog opens, so the positive button later reads the right
        // one.
        menuBridge.closeMenu();
        this.adapterPosition = adapterPosition;
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        // The right side is the only side that gets menu items here.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            //作废
            iosDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView.
        EventBusUtils.unRegister(this);
    }

    @Override
    public void updateView() {
        super.updateView();
        // The helper is still null if initView has not run.
        if (recyclerViewScrollHelper != null) {
            recyclerViewScrollHelper.expandAnim();
        }
        // A null applyListModel means initData has not run yet; types 2 and 3 keep their current
        // list here.
        if (applyListModel == null || applyType == 2 || applyType == 3) {
            return;
        }
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        applyListModel.getList(auditStatus, page, pageSize);
    }

    public void updateData() {
        // Rebinds every row from its current bean, so direct bean changes such as the unread flag
        // show up.
        if (applyListItemAdapter != null) {
            applyListItemAdapter.notifyDataSetChanged();
        }
    }
}
