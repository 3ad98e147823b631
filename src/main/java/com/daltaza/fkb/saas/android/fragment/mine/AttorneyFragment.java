/*
 * Shows a paged, swipe-to-delete list of the signed-in user's authorizations, filtered by the type
 * passed to newInstance. Every load goes through AttorneyModel.getAttorneyList. Each reply comes
 * back to onSuccessBack or onFailureBack under a FIRST, MORE or DELETE_AUTHORIZATION code, which
 * fill the adapter, switch the StatusView and stop the refresh or load-more spinner. The page
 * field carries the next page number from one call to the next. A successful first page also
 * writes its row count into the static counters DAT_TI or oldMode, which onDestroy sets back to 0.
 */
package com.daltaza.fkb.saas.android.fragment.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.AttorneyListAdapter;
import com.daltaza.fkb.saas.android.bean.AuthorizationBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AttorneyModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * attorney
 * <p>
 * 1、审批 2、代提
 */

public class AttorneyFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, HttpResultCallBack, OnRefreshLoadmoreListener, OnItemMenuClickListener, HttpResultFailResult {

    /**
     * Created in initData; every list request and the delete go through it, so the refresh,
     * load-more and menu handlers depend on initData having run first.
     */
    private AttorneyModel attorneyModel;

    private SmartRefreshLayout smartRefreshLayout;
    private SwipeRecyclerView recyclerView;
    private AttorneyListAdapter adapter;
    /**
     * Next page to request. Refresh and retry reset it to 1, a non-empty first page sets it to 2,
     * and each non-empty further page adds one. Example: the first page arrives and page becomes
     * 2; load-more then asks for page 2 and on success it becomes 3. An empty further page leaves
     * it unchanged, so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * Copied from the arguments at the end of initData; refresh and load-more send 1 when it is 1
     * and 2 for any other value, and the reply handlers use it to pick which static counter to
     * write.
     */
    private int type;
    /**
     * Public static, so one value is shared by every instance. DAT_TI holds the row count of the
     * last type 2 first page. For type 1, oldMode holds the row count when the first row's mode is
     * 1, -1 when that mode is 2, and 0 otherwise. Both fall back to 0 on an empty or failed first
     * load and in onDestroy.
     */
    public static int DAT_TI = 0, oldMode = 0;

    private StatusView statusView;

    private static final String TYPE = "type";

    /**
     * Stores the list type in the arguments bundle under TYPE, where initData, the retry listener
     * and the handlers read it back; the handlers return early when no arguments are set.
     */
    public static AttorneyFragment newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt(TYPE, type);
        AttorneyFragment fragment = new AttorneyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attorney;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the logout subscriber below receives
        // Message events for the fragment's whole life.
        EventBusUtils.register(this);

        smartRefreshLayout = view.findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableAutoLoadmore(true);
        // Load-more is enabled so the auto flag takes effect.
        smartRefreshLayout.setEnableLoadmore(true);
        // The fragment itself answers both pull-to-refresh and load-more, through onRefresh and
        // onLoadmore.
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);

        statusView = view.findViewById(R.id.status_view);
        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        if (getActivity() != null) {
            DividerLine divider = new DividerLine(getActivity(), 1);
            recyclerView.addItemDecoration(divider);
        }

        // Row taps come back to onItemClick(View, int); the adapter is only attached to the list
        // later in initData, after the swipe menu creator is set.
        adapter = new AttorneyListAdapter(getContext());
        adapter.addListener(this);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initOnClick() {
        view.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void initData() {
        attorneyModel = new AttorneyModel(getContext(), this);
        attorneyModel.setHttpFailResult(this);
        // Both onSuccessBack and onFailureBack close this loading dialog, so whichever reply
        // arrives ends it.
        LoadingDialogHelper.showLoad(getActivity());
        // page is still 1 here; without arguments the first page is requested with type 0,
        // otherwise with the stored type.
        if (getArguments() == null) {
            attorneyModel.getAttorneyList(page, UserManager.getInstance(getContext()).getId(), 0);
        } else {
            attorneyModel.getAttorneyList(page, UserManager.getInstance(getContext()).getId(), getArguments().getInt(TYPE));
        }
        // Every row gets the same single right-side delete item at full row height; its 70dp width
        // and white text are only set while the fragment is attached to an activity.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setText("删除");
                if (getActivity() != null) {
                    deleteItem.setTextColor(getActivity().getResources().getColor(R.color.color_ffffff));
                    int width = ScreenUtils.dip2px(getActivity(), 70);
                    deleteItem.setWidth(width);
                }
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.color_d94646));
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });

        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        // type is read only after the first request is sent, so until this line it keeps its
        // default 0.
        type = getArguments().getInt(TYPE);
    }

    /**
     * Retry action handed to StatusView on error or offline: it resets paging and reloads the
     * first page, sending 1 when the argument is 1 and 2 for anything else.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(getContext());
            if (getArguments() == null) {
                return;
            }
            page = 1;
            int type;
            if (getArguments().getInt(TYPE) == 1) {
                type = 1;
            } else {
                type = 2;
            }
            attorneyModel.getAttorneyList(page, UserManager.getInstance(getContext()).getId(), type);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            if (getActivity() == null || getArguments() == null) {
                return;
            }
            // Only types 1 and 2 record a statistics event; any other value still opens the add
            // screen with that value.
            switch (type) {
                case 1:
                    Record record = new Record();
                    record.setEventId("s_my_addApproval");
                    record.setEventName("新增审批授权");
                    StatisticsUtils.count(record);
                    break;
                case 2:
                    Record record1 = new Record();
                    record1.setEventId("s_my_addPresented");
                    record1.setEventName("新增代提授权");
                    StatisticsUtils.count(record1);
                    break;

            }
            JumpActivityUtils.jumpAddAttorneyActivity(getActivity(), type);
        }
    }

    /**
     * Requests the page held in page without changing it; onSuccessBack raises it only when that
     * page comes back non-empty.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (getArguments() == null) {
            return;
        }
        //加载更多
        if (type == 1) {
            attorneyModel.getAttorneyList(page, UserManager.getInstance(getContext()).getId(), 1);
        } else {
            attorneyModel.getAttorneyList(page, UserManager.getInstance(getContext()).getId(), 2);
        }
    }

    /**
     * Runs on the pull gesture, from onResume and after a successful delete; it resets page to 1
     * and reloads the first page.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (getArguments() == null) {
            return;
        }
        //刷新
        page = 1;
        if (type == 1) {
            attorneyModel.getAttorneyList(1, UserManager.getInstance(getContext()).getId(), 1);
        } else {
            attorneyModel.getAttorneyList(1, UserManager.getInstance(getContext()).getId(), 2);
        }

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The adapter maps the clicked position to the item handed to the edit screen.
        JumpActivityUtils.jumpEditAttorneyActivity(getActivity(), adapter.getPosition(position));
    }

    /**
     * Dispatches on the model's request code. FIRST replaces the list and sets the status view and
     * the static counters, MORE appends a non-empty page, and DELETE_AUTHORIZATION reloads through
     * onRefresh, so a removed row disappears only after the server has confirmed.
     */
    @Override
    public void onSuccessBack(Object obj, int type) {
        LoadingDialogHelper.dismissDialog();
        switch (type) {
            case AttorneyModel.FIRST:
                AuthorizationBean all = (AuthorizationBean) obj;
                if (all != null && all.getData() != null && all.getData().getList() != null) {
                    if (all.getData().getList().size() > 0) {
                        // Page 1 is now held, so the next load-more asks for page 2.
                        page = 2;
                        List<AuthorizationBean.DataBean.ListBean> list = all.getData().getList();
                        if (this.type == 1) {
                            // Only the first row's mode decides oldMode. Three rows whose first
                            // row has mode 1 give 3, while a first row of mode 2 gives -1 whatever
                            // the size.
                            if (list.get(0).getMode() == 1) {
                                oldMode = list.size();
                            } else if (list.get(0).getMode() == 2) {
                                oldMode = -1;
                            } else {
                                oldMode = 0;
                            }
                        }
                        if (this.type == 2) {
                            DAT_TI = list.size();
                        }
                        adapter.addDataFirst(list);
                        statusView.showContent();
                    } else {
                        // An empty first page clears rows left from an earlier load before showing
                        // the empty-authorization view.
                        adapter.clearAll();
                        statusView.showAttorney();
                        if (this.type == 1) {
                            oldMode = 0;
                        }
                        if (this.type == 2) {
                            DAT_TI = 0;
                        }
                    }
                } else {
                    if (this.type == 1) {
                        oldMode = 0;
                    }
                    if (this.type == 2) {
                        DAT_TI = 0;
                    }
                    adapter.clearAll();
                    statusView.showAttorney();
                }
                // Stops the pull-to-refresh animation for every FIRST reply, including empty or
                // null ones.
                smartRefreshLayout.finishRefresh();
                break;
            case AttorneyModel.MORE:
                AuthorizationBean authorizationBean = (AuthorizationBean) obj;
                if (authorizationBean != null && authorizationBean.getData() != null && authorizationBean.getData().getList() != null) {
                    if (authorizationBean.getData().getList().size() > 0) {
                        adapter.addDataMore(authorizationBean.getData().getList());
                        page++;
                    }
                }
                smartRefreshLayout.finishLoadmore();
                break;
            case AttorneyModel.DELETE_AUTHORIZATION:
                onRefresh(smartRefreshLayout);
                ToastUtils.show(R.string.delete_successful);
                break;
        }

    }

    /**
     * Only FIRST failures change the view: the error screen with the retry listener appears only
     * when no rows are held, so a failed refresh keeps the old rows visible. Other codes, such as
     * a failed delete, only stop whichever spinner is running.
     */
    @Override
    public void onFailureBack(int type) {
        switch (type) {
            case AttorneyModel.FIRST:
                smartRefreshLayout.finishRefresh();
                if (adapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                if (this.type == 1) {
                    oldMode = 0;
                }
                if (this.type == 2) {
                    DAT_TI = 0;
                }
                break;
            case AttorneyModel.MORE:
                smartRefreshLayout.finishLoadmore();
                break;
            default:
                if (smartRefreshLayout.isRefreshing()) {
                    smartRefreshLayout.finishRefresh();
                }
                if (smartRefreshLayout.isLoading()) {
                    smartRefreshLayout.finishLoadmore();
                }
                break;
        }

        LoadingDialogHelper.dismissDialog();
    }

    /**
     * Receives Message events on the main thread and ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, such as on return from the add or
        // edit screens.
        onRefresh(smartRefreshLayout);
    }

    /**
     * Swipe-menu taps on the right-side item delete the row's id from adapter.getSelectId with no
     * confirmation; the success path then refreshes the list.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        // The right-side menu is the only side that gets a delete item.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            LoadingDialogHelper.showLoad(getActivity());
            attorneyModel.deleteAttorneyInfo(adapter.getSelectId(adapterPosition));
        }
    }

    /**
     * A true status shows the offline view with the same retry listener used after errors.
     */
    @Override
    public void onNetStatus(boolean status, int type) {
        if (status) {
            statusView.showOffline(listener);
        }
    }

    /**
     * Resets both shared counters so later readers do not see values from this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DAT_TI = 0;
        oldMode = 0;
        EventBusUtils.unRegister(this);
    }
}
