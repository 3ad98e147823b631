/*
 * Shows a paged, pull-to-refresh list of reimbursement records of one type and lets rows in audit
 * state "0" be cancelled through a swipe menu and a confirm dialog. initView reads the type and
 * builds the views and the dialog. initData sets up the swipe menu, the adapter and the model,
 * then sends the first request. initOnClick uses the adapter, so it must run after initData. Each
 * request goes through DidiReimburseModel, which answers through onSuccessBack or onFailureBack
 * with a task code that decides how the list, the refresh footer and the status view change.
 */
package com.daltaza.fkb.saas.android.fragment.didi_reimburse;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.daltaza.fkb.saas.android.adapter.didi.DidiReimburseListAdapter;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.model.DidiReimburseModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 滴滴费用报销
 */
public class DidiReimburseFragment extends BaseFragment implements HttpResultCallBack, OnRefreshLoadmoreListener, HttpResultFailResult, OnItemMenuClickListener {

    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private DidiReimburseListAdapter adapter;
    private DidiReimburseModel didiReimburseModel;
    /**
     * Next page to request. It starts at 1 and goes up by one after each non-empty FIRST or MORE
     * result, so after the first page arrives it is 2 and the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Argument key under which newInstance stores the type and initView reads it back.
     */
    private static String TYPE = "type";
    /**
     * Sent with every getList call and passed to the adapter; only types 1 and 2 get the swipe
     * cancel menu.
     */
    private int reimburseType;
    private IOSDialog iosDialog;
    private DidiReimburseListBean.DataBean.ListBean cancelItem;

    /**
     * 返回fragment加载布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        // getArguments() must not be null here, so instances should be built with newInstance.
        reimburseType = getArguments().getInt(TYPE);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        DividerLine dividerLine = new DividerLine(getContext(), RecyclerView.VERTICAL, R.drawable.divider_double);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(linearLayoutManager);
        statusView = (StatusView) view.findViewById(R.id.status_view);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Built once and reused for every cancel; the null negative listener just closes the
        // dialog.
        iosDialog = new IOSDialog(getContext());
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.label_cancel_message);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item stored by the last swipe-menu tap is used when the user confirms, so a
                // list reload in between does not change which order is cancelled.
                didiReimburseModel.cancel(cancelItem.getOrderNo());
            }
        });
        iosDialog.setNegativeButton(R.string.cancel, null);
    }

    /**
     * 注册滑动删除监听，初始化适配器并加载列表
     */
    @Override
    public void initData() {
        // Widths are converted from dp to pixels once here, so each menu the creator builds reuses
        // them.
        int dp10 = ScreenUtils.dip2px(getActivity(), 10);
        int dp70 = ScreenUtils.dip2px(getActivity(), 70);
        if (reimburseType == 2 || reimburseType == 1) {
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                    // Rows whose audit state is not "0" return with an empty right menu, so they
                    // offer no cancel action.
                    if (!"0".equalsIgnoreCase(adapter.getItem(position).getAuditState())) {
                        return;
                    }
                    // A 10dp item with no image acts as a spacer before the 70dp delete icon. The
                    // click handler does not check which item was tapped, so either one opens the
                    // dialog.
                    SwipeMenuItem greyItem = new SwipeMenuItem(getContext());
                    greyItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    greyItem.setWidth(dp10);
                    rightMenu.addMenuItem(greyItem);

                    SwipeMenuItem whiteItem = new SwipeMenuItem(getContext());
                    whiteItem.setImage(R.mipmap.list_card_icon_delete);
                    whiteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    whiteItem.setWidth(dp70);
                    rightMenu.addMenuItem(whiteItem);
                }
            });
            // Set only for types 1 and 2, to match the menu creator above.
            recyclerView.setOnItemMenuClickListener(this);
        }
        // Starts with no data; the first FIRST result fills it through setNewData.
        adapter = new DidiReimburseListAdapter(null, reimburseType);
        recyclerView.setAdapter(adapter);
        didiReimburseModel = new DidiReimburseModel(getContext(), this);
        didiReimburseModel.setHttpFailResult(this);
        // The loading dialog shown here is dismissed at the start of both callbacks. The host
        // activity must be a BaseActivity for this cast.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        didiReimburseModel.getList(page, reimburseType);
    }

    /**
     * 设置点击事件
     */
    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // State "0" rows and all other rows open two different screens, each given the
                // row's order number.
                DidiReimburseListBean.DataBean.ListBean item = (DidiReimburseListBean.DataBean.ListBean) adapter.getData().get(position);
                if ("0".equals(item.getAuditState())) {
                    JumpActivityUtils.jumpDidiReimbursementFromList(getActivity(), item.getOrderNo());
                } else {
                    JumpActivityUtils.jumpDidiReimbursementDetail(getActivity(), item.getOrderNo());
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging and reopens the load-more footer, which a NO_MORE result or a full list
        // may have closed.
        page = 1;
        didiReimburseModel.getList(1, reimburseType);
        refreshlayout.setLoadmoreFinished(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page already points at the next unloaded page, because each successful load advances it.
        didiReimburseModel.getList(page, reimburseType);
    }

    /**
     * 请求成功，更新数据
     */
    @Override
    public void onSuccessBack(Object resultData, int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case DidiReimburseModel.FIRST: //默认刷新列表
                refreshLayout.finishRefresh();
                DidiReimburseListBean bean = (DidiReimburseListBean) resultData;
                DidiReimburseListBean.DataBean bean1 = bean.getData();
                List<DidiReimburseListBean.DataBean.ListBean> list = bean1.getList();
                // Example: totalSize 25 and a first page of 10 rows leave page at 2 and the count
                // at 10, so load-more stays open. Later pages of 10 and 5 bring the count to 25,
                // and the footer closes.
                if (list.size() > 0) {
                    page++;
                    adapter.setNewData(list);
                    if (adapter.getItemCount() == bean1.getTotalSize()) { //如果加载的数量相等，则禁止加载更多
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();
                } else {
                    // An empty first page removes the old rows and shows the no-data view; page is
                    // not advanced.
                    adapter.clearAll();
                    statusView.showNoData();
                }
                break;
            case DidiReimburseModel.MORE: // 加载更多
                DidiReimburseListBean bean2 = (DidiReimburseListBean) resultData;
                DidiReimburseListBean.DataBean dataBean2 = bean2.getData();
                List<DidiReimburseListBean.DataBean.ListBean> list1 = dataBean2.getList();
                // A null or empty page leaves both the rows and page unchanged.
                if (list1 != null && list1.size() > 0) {
                    page++;
                    adapter.addData(list1);
                    if (adapter.getItemCount() == dataBean2.getTotalSize()) {
                        refreshLayout.setLoadmoreFinished(true); //如果加载的数量相等，则禁止加载更多
                    }
                }
                refreshLayout.finishLoadmore(); //无论怎样必须要关闭加载框
                break;
            // NO_MORE marks the end of data. It closes the footer and blocks further load-more
            // calls.
            case DidiReimburseModel.NO_MORE: //加载完数据，需关闭加载框
                refreshLayout.finishLoadmore();
                refreshLayout.setLoadmoreFinished(true);
                break;
            case DidiReimburseModel.CANCEL://取消申请
                // Reloads from page 1 so the cancelled row's new state is shown, then shows a
                // success message; getContext() must be a BaseActivity.
                onRefresh(refreshLayout);
                ((BaseActivity) getContext()).showText(R.string.label_cancel_success);
                break;
        }
    }

    /**
     * 失败回掉
     *
     * @param task 标识
     */
    @Override
    public void onFailureBack(int task) {
        // Both the header and the footer are closed because the failed request may have come from
        // a refresh or from a load-more.
        LoadingDialogHelper.dismissDialog();
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (task) {
            case DidiReimburseModel.FIRST://失败默认
                // A failed first load drops any rows and shows the error view with the retry
                // listener.
                adapter.clearAll();
                if (adapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
            case DidiReimburseModel.EMPTY://失败，显示空列表
                // Clears the rows and shows the no-data view.
                adapter.clearAll();
                statusView.showNoData();
                break;
            case DidiReimburseModel.ERROR://失败，显示错误页
                // Clears the rows and shows the error view with the retry listener.
                adapter.clearAll();
                statusView.showError(listener);
                break;
        }
    }

    /**
     * 点击错误，重试
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry repeats the initial load: loading dialog, footer reopened and page 1. Both the
            // error view and the offline view use it.
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            refreshLayout.setLoadmoreFinished(false);
            page = 1;
            didiReimburseModel.getList(page, reimburseType);
        }
    };


    /**
     * 收到刷新消息时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {
        // Only CODE_UPDATE_LIST messages reload the list; other messages are ignored.
        if (m.what == ConstantInt.CODE_UPDATE_LIST) {
            onRefresh(refreshLayout);
        }
    }

    /**
     * 网络状态监听
     */
    @Override
    public void onNetStatus(boolean b, int reqID) {
        // A true flag switches to the offline view with the same retry; false leaves the screen as
        // it is.
        if (b) {
            statusView.showOffline(listener);
        }
    }

    /**
     * fragment 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the event bus would keep delivering
        // messages to this fragment.
        EventBusUtils.unRegister(this);
    }

    /**
     * 根据type创建实例
     */
    public static DidiReimburseFragment newInstance(int type) {
        // The type is stored under TYPE so that initView can read it from the arguments.
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        DidiReimburseFragment reimburseFragment = new DidiReimburseFragment();
        reimburseFragment.setArguments(bundle);
        return reimburseFragment;
    }

    /**
     * 点击右侧菜单，弹出取消确认框
     */
    @Override
    public void onItemClick(SwipeMenuBridge closeable, int adapterPosition) {
        // The swipe menu is closed before the dialog opens.
        closeable.closeMenu();
        int direction = closeable.getDirection();
        // The row's item is stored here for the confirm button in the dialog built in initView,
        // which reads it later.
        cancelItem = adapter.getItem(adapterPosition);
        // cancelItem is set for either side, but only a right-side tap opens the dialog; the
        // creator never adds items to the left menu.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            iosDialog.show();
        }
    }
}
