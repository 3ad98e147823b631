/*
 * Shows a paged, pull-to-refresh list of Didi applications for one type, which is passed to
 * newInstance and sent to DidiApplyListModel as a status string. initView builds the list views
 * and initData creates the adapter, model and cancel dialog, then fires the first request.
 * Refresh, load-more and the error-view retry all call getList with the shared page counter.
 * Results come back through onSuccessBack or onFailureBack, which switch on the model's task id to
 * update the adapter, the refresh layout and the status view. An EventBus message only sets
 * canRefresh, so the reload happens on the next onResume.
 */
package com.daltaza.fkb.saas.android.fragment.didi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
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
import com.daltaza.fkb.saas.android.activity.didi.DidiApplyListActivity;
import com.daltaza.fkb.saas.android.adapter.didi.DidiApplyListItemAdapter;
import com.daltaza.fkb.saas.android.bean.BaseBeanForBiz;
import com.daltaza.fkb.saas.android.bean.DidiApplyListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.DidiApplyListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 申请滴滴的子类
 */
public class DidiApplyChildFragment extends BaseFragment implements HttpResultCallBack, OnRefreshLoadmoreListener, OnItemClickListener, OnItemMenuClickListener, HttpResultFailResult {
    /**
     * Bundle key under which newInstance stores the type and initView reads it back.
     */
    private static String TYPE = "type";
    private int applyType;
    /**
     * Decimal string form of applyType, for example 2 becomes "2", sent as the status filter on
     * every list request.
     */
    private String auditStatus;
    private SwipeRecyclerView recyclerView;
    private DidiApplyListItemAdapter applyListItemAdapter;
    private DidiApplyListModel applyListModel;
    private StatusView statusView;
    private final int pageSize = 10;//分页数
    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page arrives, so an
     * empty or failed load-more asks for the same page again.
     */
    private int page = 1;//页码
    private SmartRefreshLayout refreshLayout;
    /**
     * Row whose swipe menu was last tapped. The dialog's confirm button reads its order number,
     * and a CALCEL success deletes this row, so it must not change between showing the dialog and
     * the response.
     */
    private int adapterPosition;
    private IOSDialog iosDialog;
    private RecyclerViewScrollHelper recyclerViewScrollHelper;
    /**
     * Set by an EventBus message and consumed by onResume, so the list reloads when the fragment
     * is shown again.
     */
    private boolean canRefresh = false;

    /**
     * getArguments in initView is only filled when the fragment is built here.
     */
    public static DidiApplyChildFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        DidiApplyChildFragment fragment = new DidiApplyChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        applyType = getArguments().getInt(TYPE);
        auditStatus = applyType + "";

        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_double));
        recyclerView.setLayoutManager(manager);

        statusView = view.findViewById(R.id.status_view);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // The cast requires the host activity to be DidiApplyListActivity. Its title bar is handed
        // to the scroll helper, which refresh and retry use again through showBar.
        DidiApplyListActivity activity = (DidiApplyListActivity) getActivity();
        View titleBar = activity.getTitleBar();
        activity.getFootView();
        recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, titleBar);
        recyclerViewScrollHelper.expandAnim();
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        // Relies on initData having already created the adapter. Otherwise this call is made on
        // null.
        applyListItemAdapter.addListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one update message leads to exactly one
        // reload.
        if (canRefresh) {
            canRefresh = false;
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void initData() {
        // The dialog is built once and reused. Its positive button cancels the order at
        // adapterPosition through the model.
        iosDialog = new IOSDialog(getContext());
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.label_cancel_message);
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String orderNo = applyListItemAdapter.getPosition(adapterPosition).getOrderNo();
                applyListModel.orderCancel(orderNo);
            }
        });
        iosDialog.setNegativeButton(R.string.cancel, null);
        applyListItemAdapter = new DidiApplyListItemAdapter(getContext(), applyType);
        applyListModel = new DidiApplyListModel(getContext(), this);
        applyListModel.setHttpFailResult(this);
        // The loading dialog shown here is dismissed by LoadingDialogHelper.dismissDialog at the
        // top of both result callbacks.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        applyListModel.getList(auditStatus, page, pageSize);
        // The right menu gets a 10dp spacer item at index 0 and a 70dp delete image at index 1.
        // That layout is why onItemClick only reacts to menu position 1.
        int width = ScreenUtils.dip2px(getActivity(), 10);
        int width1 = ScreenUtils.dip2px(getActivity(), 70);
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                //状态为1时不显示删除菜单
                if ("1".equalsIgnoreCase(applyListItemAdapter.getPosition(position).getStatus())) {
                    return;
                }
                //向左划的时候
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext());
                swipeMenuItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                swipeMenuItem.setWidth(width);
                swipeRightMenu.addMenuItem(swipeMenuItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setImage(R.mipmap.list_card_icon_delete);
                deleteItem.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(width1);
                swipeRightMenu.addMenuItem(deleteItem);

            }
        });
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(applyListItemAdapter);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        // The position is stored before the direction check, so any menu tap overwrites
        // adapterPosition, even one that does not open the dialog.
        this.adapterPosition = position;
        //点击右侧菜单时弹出取消确认
        if (menuBridge.getDirection() == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            iosDialog.show();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Restarts paging at 1 and re-enables load-more, which a finished list may have disabled.
        page = 1;
        refreshlayout.setLoadmoreFinished(false);
        recyclerViewScrollHelper.showBar();
        applyListModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Reuses the current page counter, which onSuccessBack has already moved past the last
        // loaded page.
        applyListModel.getList(auditStatus, page, pageSize);
    }

    @Override
    public void onItemClick(View view, int position) {
        DidiApplyListBean.DataBean.ResultBean resultBean = applyListItemAdapter.getPosition(position);
        // parseInt throws NumberFormatException if the status is null or not numeric. Status 0
        // opens addDiDiApplication with the order number; any other status opens the detail
        // screen.
        int status = Integer.parseInt(resultBean.getStatus());
        if (status != 0) {
            JumpActivityUtils.jumpDidiDetail(getActivity(), resultBean.getOrderNo());
        } else {
            JumpActivityUtils.addDiDiApplication(getActivity(), resultBean.getOrderNo());
        }
    }

    @Override
    public void onSuccessBack(Object entity, int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            case DidiApplyListModel.FIRST:
                refreshLayout.finishRefresh();
                DidiApplyListBean.DataBean data = ((DidiApplyListBean) entity).getData();
                List<DidiApplyListBean.DataBean.ResultBean> result = data.getResult();

                // A non-empty first page moves page from 1 to 2. Load-more turns off once the
                // adapter count equals totalSize, for example at once when totalSize is 7 and 7
                // rows arrive, or after the third page when totalSize is 25.
                if (result != null && result.size() > 0) {
                    page++;
                    applyListItemAdapter.addDataFirst(result);
                    if (applyListItemAdapter.getItemCount() == data.getTotalSize()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    statusView.showContent();
                } else {
                    // An empty first page empties the list and shows the apply state rather than
                    // an empty message.
                    applyListItemAdapter.clearAll();
                    statusView.showApply();
                }
                break;
            case DidiApplyListModel.MORE:
                DidiApplyListBean.DataBean data1 = ((DidiApplyListBean) entity).getData();
                List<DidiApplyListBean.DataBean.ResultBean> result1 = data1.getResult();
                // An empty MORE result leaves page and the load-more flag unchanged, so pulling
                // again repeats the same request.
                if (result1 != null && result1.size() > 0) {
                    page++;
                    applyListItemAdapter.addDataMore(result1);
                    if (applyListItemAdapter.getItemCount() == data1.getTotalSize()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
                refreshLayout.finishLoadmore();
                break;
            case DidiApplyListModel.CALCEL:
                // The row is removed locally at adapterPosition without reloading. The server
                // message is shown only when the response data is present.
                applyListItemAdapter.deleteOne(adapterPosition);
                BaseBeanForBiz.DataBean dataBean = ((BaseBeanForBiz) entity).getData();
                if (dataBean != null) {
                    ToastUtils.show(dataBean.getMessage());
                }
                break;
            case DidiApplyListModel.NO_MORE:
                // NO_MORE ends paging even when it succeeds.
                refreshLayout.finishLoadmore();
                refreshLayout.setLoadmoreFinished(true);
                break;
        }

    }

    @Override
    public void onFailureBack(int taskId) {
        LoadingDialogHelper.dismissDialog();
        switch (taskId) {
            case DidiApplyListModel.FIRST:
                // Clearing before the count check means a failed first load always ends on the
                // error view, with the retry listener.
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                if (applyListItemAdapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
            case DidiApplyListModel.MORE:
            // Failed paging only stops the spinner. Rows and page stay as they were, so the next
            // pull retries the same page.
            case DidiApplyListModel.NO_MORE:
                refreshLayout.finishLoadmore();
                break;
            case DidiApplyListModel.EMPTY:
                // EMPTY clears rows and shows the no-applications message instead of an error.
                applyListItemAdapter.clearAll();
                refreshLayout.finishRefresh();
                statusView.showEmpty(getResources().getString(R.string.has_no_applylist));
                break;
            case DidiApplyListModel.ERROR:
                refreshLayout.finishRefresh();
                applyListItemAdapter.clearAll();
                statusView.showError(listener);
                break;

        }
    }

    /**
     * The retry works like onRefresh but also shows the loading dialog, and it is shared by the
     * error and offline views.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            /**
             * 重新获取数据
             */
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            refreshLayout.setLoadmoreFinished(false);
            page = 1;
            recyclerViewScrollHelper.showBar();
            applyListModel.getList(auditStatus, page, pageSize);
        }
    };
    @Override
    public void onNetStatus(boolean running, int taskId) {
        // Only running == true switches to the offline view; false leaves the current view as it
        // is.
        if (running) {
            statusView.showOffline(listener);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        switch (message.what) {
            case ConstantInt.CODE_UPDATE_LIST:
                canRefresh = true;
                break;
            case ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH:
                if (message.arg1 == 1) {
                    canRefresh = true;
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the fragment stops receiving events after it
        // is destroyed.
        EventBusUtils.unRegister(this);
    }

    @Override
    public void updateView() {
        super.updateView();
        // The null check covers calls made before initView has created the helper.
        if (recyclerViewScrollHelper != null){
            recyclerViewScrollHelper.expandAnim();
        }
    }
    public void updateData(){
        // Redraws the rows already loaded without sending a new request.
        if (applyListItemAdapter != null){
            applyListItemAdapter.notifyDataSetChanged();
        }
    }
}
