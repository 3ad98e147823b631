/*
 * Shows one tab of business message categories inside MessageListActivity, loaded through
 * MessageBusinessModel, which reports back to onSuccessBack or onFailureBack with a task id.
 * initView must run before initData, because initData attaches the adapter to the recycler view
 * and creates the model that every later request needs. A normal load goes through getListData,
 * which shows a loading dialog and requests ID_BUSINESS. Pull-to-refresh requests
 * ID_BUSINESS_REFRESH instead. Both responses refill the shared data list that the adapter
 * renders, and both push the response count to the activity's first tab.
 */
package com.daltaza.fkb.saas.android.fragment.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.message.MessageListActivity;
import com.daltaza.fkb.saas.android.adapter.MessageBusinessItemAdapter;
import com.daltaza.fkb.saas.android.bean.MessageBusinessBean;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.MessageBusinessModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageBusinessFragment extends BaseFragment implements HttpResultCallBack, HttpResultFailResult, OnRefreshListener {

    private static String ID = "id";
    /**
     * Cast from getActivity(), so hosting this fragment in any other activity throws
     * ClassCastException; used for the title bar and the tab badge count.
     */
    private MessageListActivity activity;

    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Only created when the activity is non-null; showBar is called on it later without a null
     * check.
     */
    private RecyclerViewScrollHelper recyclerViewScrollHelper;
    private MessageBusinessModel businessModel;
    private MessageBusinessItemAdapter messageListItemAdapter;

    /**
     * Sent with every request; setTabId must be called before initData triggers any loading,
     * otherwise 0 is sent.
     */
    private int tabId;
    private final int pageSize = 10;

    private StatusView statusView;
    /**
     * When true, the next onResume runs one refresh and clears it again.
     */
    private boolean canRefresh = false;

    private IOSDialog iosDialog;


    public static MessageBusinessFragment newInstance() {
        return new MessageBusinessFragment();
    }

    /**
     * The same list object is passed to the adapter and mutated in place here, then followed by
     * notifyDataSetChanged; item clicks also index into it.
     */
    private List<MessageBusinessBean.DataBean.BusinessItemBean> data = new ArrayList<>();

    /**
     * Retry handler passed to the error and offline status views; it shows the title bar again and
     * reloads with a loading dialog.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            recyclerViewScrollHelper.showBar();
            getListData();
        }
    };
    @Override
    public int getLayoutId() {
        return R.layout.fragment_business_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.apply_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        statusView = view.findViewById(R.id.status_view);

        activity = (MessageListActivity) getActivity();
        if (activity != null) {
            View titleBar = activity.getTitleBar();
            recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, titleBar);
            recyclerViewScrollHelper.expandAnim();
        }
        activity = (MessageListActivity) getActivity();
    }

    @Override
    public void initOnClick() {
    }

    @Override
    public void initData() {
        messageListItemAdapter = new MessageBusinessItemAdapter(data);
        messageListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used as an index into data, so data must stay in step
                // with what the adapter shows.
                JumpActivityUtils.jumpBusinessMsgList(getContext(),data.get(position).getName(),data.get(position).getId());
            }
        });
        recyclerView.setAdapter(messageListItemAdapter);
        // Passing this as callback routes every result to onSuccessBack and onFailureBack, tagged
        // with the request's task id.
        businessModel = new MessageBusinessModel(getContext(), this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The refresh task id lets onSuccessBack stop the refresh animation; unlike ID_BUSINESS,
        // it never switches the status view.
        recyclerViewScrollHelper.showBar();
        businessModel.getBusinessData(MessageBusinessModel.ID_BUSINESS_REFRESH, tabId);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reset after the call so one flag set yields exactly one refresh.
        if (canRefresh) {
            onRefresh(refreshLayout);
            canRefresh = false;
        }
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // Closes the dialog opened by getListData before the task-specific handling runs.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).loadNotDelayedDismiss();
        }
        switch (task) {
            case 12:
                ((BaseActivity) getContext()).showText(R.string.delete_successful);
                break;
            case MessageBusinessModel.ID_BUSINESS_REFRESH: {
                refreshLayout.finishRefresh();
                MessageBusinessBean businessBean = (MessageBusinessBean) result;
                // On a missing body the method returns early; for a refresh the spinner was
                // already stopped above.
                if (businessBean == null || businessBean.getData() == null || businessBean.getData().getInformBusinessList() == null) {
                    return;
                }
                activity.setFristTabMsgCount(businessBean.getData().getCount());
                // Clearing first makes a refresh replace the items, so an empty response leaves an
                // empty list without showing the empty view.
                data.clear();
                if (businessBean.getData().getInformBusinessList().size() > 0) {
                    data.addAll(businessBean.getData().getInformBusinessList());
                }
                messageListItemAdapter.notifyDataSetChanged();

            }
            break;
            case MessageBusinessModel.ID_BUSINESS: {
                MessageBusinessBean businessBean = (MessageBusinessBean) result;
                if (businessBean == null || businessBean.getData() == null || businessBean.getData().getInformBusinessList() == null) {
                    return;
                }
                activity.setFristTabMsgCount(businessBean.getData().getCount());
                // Here an empty response leaves data untouched and only switches to the empty
                // view; a non-empty one replaces data and shows the content.
                if (businessBean.getData().getInformBusinessList().size() > 0) {
                    data.clear();
                    data.addAll(businessBean.getData().getInformBusinessList());
                    messageListItemAdapter.notifyDataSetChanged();
                    statusView.showContent();
                }else {
                    statusView.showEmpty();
                }
            }
            break;
            default:
                break;
        }

    }

    @Override
    public void onFailureBack(int task) {
        // A failed reload keeps the old items on screen; the error view with retry appears only
        // when nothing is listed.
        LoadingDialogHelper.dismissDialog();
        refreshLayout.finishRefresh();
        if (data.size() == 0) {
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean on, int task) {
        // When the flag is true the offline view is shown with the same retry listener; otherwise
        // nothing changes.
        if (on) {
            statusView.showOffline(listener);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateView() {
        super.updateView();
        if (recyclerViewScrollHelper != null) {
            recyclerViewScrollHelper.expandAnim();
        }
        // Loads only after initData has created the model and only while the list is empty, so
        // returning to a filled tab does not fetch again.
        if (businessModel != null) {
            if (data.size() == 0) {
                getListData();
            }
        }

    }

    public void getListData() {
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        getData();
    }

    /**
     * Issues the request without a loading dialog, so onSuccessBack's dismiss has nothing of this
     * call's to close.
     */
    public void getData() {
        businessModel.getBusinessData(MessageBusinessModel.ID_BUSINESS, tabId);
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getTabId() {
        return tabId;
    }

}
