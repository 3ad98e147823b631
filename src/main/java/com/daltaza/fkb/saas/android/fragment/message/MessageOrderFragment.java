/*
 * Pages through the messages of one tab in MessageListActivity, using MessageListModel with a page
 * counter that starts at 1. ID_FIRST requests reload page 1, and ID_MORE requests append the next
 * page; page is advanced only after a non-empty success. Load more is switched off once the
 * server's total equals the adapter's item count. A right-swipe delete stores the row position and
 * calls orderCancel, and the ID_DELETE result removes that row. The fragment is registered with
 * EventBus from initView until onDestroy, and bus events set canRefresh so a reload runs on
 * resume.
 */
package com.daltaza.fkb.saas.android.fragment.message;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.message.MessageListActivity;
import com.daltaza.fkb.saas.android.adapter.MessageItemAdapter;
import com.daltaza.fkb.saas.android.bean.MessageListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.MessageListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageOrderFragment extends BaseFragment implements HttpResultCallBack, OnRefreshLoadmoreListener,
        OnItemMenuClickListener,HttpResultFailResult {

    private static String ID = "id";
    private MessageListActivity activity;

    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerViewScrollHelper recyclerViewScrollHelper;
    private MessageListModel model;
    private MessageItemAdapter adapter;

    private int tabId;
    private final int pageSize = 10;
    /**
     * Next page to request. It is reset to 1 before every ID_FIRST request and raised after each
     * non-empty success, so after the first load it is 2, and load more then asks for 2, then 3.
     */
    private int page = 1;

    private StatusView statusView;
    /**
     * Set by the EventBus handler below and consumed once by onResume.
     */
    private boolean canRefresh = false;

    public static MessageOrderFragment newInstance() {
        return new MessageOrderFragment();
    }

    /**
     * Retry for the error and offline views; it resets paging and re-enables load more before
     * requesting page 1 again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            page = 1;
            recyclerViewScrollHelper.showBar();
            // An earlier response may have marked loading finished, so it is re-enabled before
            // starting over from page 1.
            refreshLayout.setLoadmoreFinished(false);
            model.getList(MessageListModel.ID_FIRST, tabId, page, pageSize);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Paired with unRegister in onDestroy; without it the logout subscriber never receives
        // events.
        EventBusUtils.register(this);
        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerLine divider = new DividerLine(getContext(), DividerItemDecoration.VERTICAL, R.drawable.divider_8_f3f4f5);
        divider.setDrawTopLine(true);
        recyclerView.addItemDecoration(divider);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        statusView = view.findViewById(R.id.status_view);
        activity = (MessageListActivity) getActivity();
        if (activity != null) {
            View titleBar = activity.getTitleBar();
            recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, titleBar);
            recyclerViewScrollHelper.expandAnim();
        }
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void initData() {
        // Converted from dp to pixels once and captured by the menu creator below.
        int leftWidth = ScreenUtils.dip2px(getActivity(), 10F);
        int rightWidth = ScreenUtils.dip2px(getActivity(), 70F);
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // A blank 10dp spacer is added as right-menu item 0, which makes the delete icon
                // item 1, the index onItemClick checks.
                SwipeMenuItem leftItem = new SwipeMenuItem(getContext());
                leftItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                leftItem.setWidth(leftWidth);
                swipeRightMenu.addMenuItem(leftItem);

                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext())
                        .setImage(R.mipmap.list_card_icon_delete)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(rightWidth);
                swipeRightMenu.addMenuItem(swipeMenuItem);
            }
        });
        recyclerView.setOnItemMenuClickListener(this);

        adapter = new MessageItemAdapter(getContext());
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageListBean.DataBean.PageVoBean.MessageBean messageBean = adapter.getOneData(position);
                // Messages with URL type 5 close the list activity instead of opening the detail
                // screen; either way, the item is marked read below.
                if (messageBean.getUrlType() == 5) {
                    activity.finish();
                } else {
                    JumpActivityUtils.jumpMessageDetailActivity(getContext(), messageBean);
                }
                // The read flag is set only locally; the activity then adjusts this tab's count,
                // and checkDot may clear the badge.
                adapter.getOneData(position).setReadStatus(1);
                adapter.notifyDataSetChanged();
                activity.changeLocalMsgCount(tabId);
                checkDot();
            }
        });
        recyclerView.setAdapter(adapter);
        model = new MessageListModel(getContext(), this);
        // The first page is requested as soon as the adapter exists, so tabId must already be set.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        model.getList(MessageListModel.ID_FIRST, tabId, page, pageSize);
    }

    /**
     * Scans for any item with readStatus 0; only when none remain is the tab count set to 0,
     * otherwise the count is left alone.
     */
    private void checkDot() {
        List<MessageListBean.DataBean.PageVoBean.MessageBean> mlist = adapter.getData();
        boolean dot = false;
        for (MessageListBean.DataBean.PageVoBean.MessageBean bean : mlist) {
            if (bean.getReadStatus() == 0) {
                dot = true;
                break;
            }
        }
        if (!dot) {
            activity.setSecondMsgCount(0, tabId);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets page and load-more state so the request starts again from page 1.
        page = 1;
        recyclerViewScrollHelper.showBar();
        refreshlayout.setLoadmoreFinished(false);
        model.getList(MessageListModel.ID_FIRST, tabId, page, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Uses the current page without changing it, so after a failure the same page is requested
        // again.
        model.getList(MessageListModel.ID_MORE, tabId, page, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (canRefresh) {
            onRefresh(refreshLayout);
            canRefresh = false;
        }
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // Closes the loading dialog for every task before branching.
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case MessageListModel.ID_FIRST: {
                refreshLayout.finishRefresh();
                MessageListBean messageListBean = (MessageListBean) result;
                MessageListBean.DataBean data = messageListBean.getData();
                if (data == null || data.getPageVo() == null || data.getPageVo().getList() == null) {
                    return;
                }
                List<MessageListBean.DataBean.PageVoBean.MessageBean> list = data.getPageVo().getList();
                if (list.size() > 0) {
                    adapter.addDataFirst(list);
                    // After the first page, page becomes 2 so the next load more continues from
                    // there.
                    page += 1;
                    // totalSize arrives as a string; for example, "10" with 10 items in the
                    // adapter stops load more. A non-numeric value makes Integer.parseInt throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(data.getPageVo().getTotalSize())
                            && Integer.parseInt(data.getPageVo().getTotalSize()) == adapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();
                } else {
                    // An empty first page clears the adapter and shows the no-message view with no
                    // button; the count is still pushed to the activity afterwards.
                    adapter.clearAll();
                    statusView.showCustom(new CustomStateOptions().message(getString(R.string.sgcc_no_msg))
                            .image(R.drawable.status_empty)
                            .buttonText((String) null)
                            .buttonClickListener((View.OnClickListener) null));
                }
                // Updates this tab's badge from the server count on every non-null first-page
                // response.
                activity.setSecondMsgCount(data.getCount(), tabId);
            }
            break;
            case MessageListModel.ID_MORE: {
                refreshLayout.finishLoadmore();
                MessageListBean messageListBean = (MessageListBean) result;
                MessageListBean.DataBean data = messageListBean.getData();
                if (data == null || data.getPageVo() == null || data.getPageVo().getList() == null) {
                    return;
                }
                List<MessageListBean.DataBean.PageVoBean.MessageBean> list = data.getPageVo().getList();
                // An empty page neither advances page nor disables load more.
                if (list != null && list.size() > 0) {
                    page += 1;
                    adapter.addDataMore(list);
                    if (!TextUtils.isEmpty(data.getPageVo().getTotalSize())
                            && Integer.parseInt(data.getPageVo().getTotalSize()) == adapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }

            }
            break;
            case MessageListModel.ID_DELETE: {
                // Removes the row at the position stored when the swipe delete was tapped, so the
                // list must not change while the request is in flight.
                adapter.deleteOne(adapterPosition);
                ((BaseActivity) getContext()).showText(R.string.delete_successful);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case MessageListModel.ID_FIRST: {
                refreshLayout.finishRefresh();
                // The error view with retry replaces the list only when nothing is shown;
                // otherwise the old items stay.
                if (adapter.getItemCount() == 0) {
                    statusView.showCustom(new CustomStateOptions().message(getString(R.string.status_no_pagelose))
                            .image(R.drawable.status_empty)
                            .buttonText(getString(R.string.status_retry))
                            .buttonClickListener(listener));
                }
            }
            break;
            case MessageListModel.ID_MORE: {
                // Only stops the footer animation; page is unchanged, so the next load more
                // retries the same page.
                refreshLayout.finishLoadmore();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(boolean on, int task) {
        if (on) {
            // Shown only when the flag is true, with the same retry listener as the error view.
            statusView.showCustom(new CustomStateOptions().message(getString(R.string.status_no_offline))
                    .image(R.drawable.status_empty)
                    .buttonText(getString(R.string.status_retry))
                    .buttonClickListener(listener));
        }
    }

    /**
     * Runs on the main thread. A search-update event with arg1 1 defers the refresh to the next
     * onResume, while a list-update event sets the flag and calls onResume directly, which also
     * runs super.onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {
        switch (m.what) {
            case ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH:
                if (m.arg1 == 1) {
                    canRefresh = true;
                }
                break;
            case ConstantInt.CODE_UPDATE_LIST:
                canRefresh = true;
                onResume();
                break;
        }
    }

    /**
     * Written by the swipe-menu click and read by the ID_DELETE success branch.
     */
    private int adapterPosition;

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        this.adapterPosition = adapterPosition;
            // Acts only on right-menu item 1, the delete icon; taps on the item-0 spacer just
            // close the menu.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
                ShowLoadUtils.showLoad((BaseActivity) getActivity());
                model.orderCancel(adapter.getOneData(adapterPosition).getId());
            }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void updateView() {
        super.updateView();
        if (recyclerViewScrollHelper != null) {
            recyclerViewScrollHelper.expandAnim();
        }
        // Unlike the business tab, this always reloads page 1 once initData has created the model,
        // whether or not items are already shown.
        if (model != null) {
            page = 1;
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            refreshLayout.setLoadmoreFinished(false);
            model.getList(MessageListModel.ID_FIRST, tabId, page, pageSize);
        }
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

    /**
     * Does nothing before initData creates the adapter; after that it delegates to the adapter's
     * setRead.
     */
    public void resetData() {
        if (adapter != null) {
            adapter.setRead();
        }

    }
}
