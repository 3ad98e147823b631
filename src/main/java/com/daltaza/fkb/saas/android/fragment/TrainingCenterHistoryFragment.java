/*
 * Shows the invitation forward records for one batch number and type, paged through
 * InvitationModel, with pull-to-refresh and load-more. initData and refresh request page 1 as
 * FIRST_LIST, and load-more requests the current page as MORE_LIST. onSuccessBack replaces or
 * appends rows and advances the shared page counter, and an empty page turns load-more off. A
 * failed first page and the offline state show the status view with a retry listener that reloads
 * from page 1.
 */
package com.daltaza.fkb.saas.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.InvitationHistoryAdapter;
import com.daltaza.fkb.saas.android.bean.InvitationHistoryBean;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.util.List;

public class TrainingCenterHistoryFragment extends BaseFragment implements HttpResultCallBack, HttpResultFailResult, OnRefreshLoadmoreListener {

    private InvitationHistoryAdapter adapter;
    private InvitationModel model;

    private SwipeRecyclerView recyclerView;

    /**
     * The next page to request. It is reset to 1 on refresh and retry, and advanced after every
     * response with bizCode 0, even an empty one.
     */
    private int page = 1;
    private int type;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private String trainNo;

    public static TrainingCenterHistoryFragment newInstance(int type, String trainNo) {

        Bundle args = new Bundle();

        args.putInt("type", type);
        args.putString("batch_no", trainNo);
        TrainingCenterHistoryFragment fragment = new TrainingCenterHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_training_history;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // getArguments is not null-checked, so the fragment must be created through newInstance.
        type = getArguments().getInt("type");

        trainNo = getArguments().getString("batch_no");

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts with null data; rows arrive in onSuccessBack.
        adapter = new InvitationHistoryAdapter(null, type);


        statusView = view.findViewById(R.id.status_view);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        model = new InvitationModel(getContext(), this);
        // Registers this fragment for failure callbacks as well as results.
        model.setHttpFailResult(this);
        if (getActivity() != null) {
            // The loading dialog is dismissed in onSuccessBack or onFailureBack.
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
        }
        getList(InvitationModel.FIRST_LIST);
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    /**
     * FIRST_LIST loads a fresh first page and MORE_LIST appends. Every request re-enables load
     * more first.
     */
    private void getList(int id) {
        refreshLayout.setLoadmoreFinished(false);
        model.getForwardRecords(id, trainNo, type, page);
    }

    @Override
    public void onSuccessBack(Object o, int id) {
        LoadingDialogHelper.dismissDialog();
        // A null result returns before the refresh and load-more indicators are finished.
        if (o == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (id) {
            case InvitationModel.MORE_LIST:
                InvitationHistoryBean invitationHistoryBean = (InvitationHistoryBean) o;
                if (invitationHistoryBean.getData() != null) {
                    // Rows are used only when bizCode is 0 and body and result are present;
                    // otherwise the server message is shown and the current rows stay.
                    if (invitationHistoryBean.getData().getBizCode() == 0 && invitationHistoryBean.getData().getBody() != null && invitationHistoryBean.getData().getBody().getResult() != null) {

                        List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> list = invitationHistoryBean.getData().getBody().getResult();
                        if (list.size() > 0) {

                            adapter.addData(list);
                        } else {
                            // An empty appended page turns load-more off, and the next getList
                            // call turns it back on.
                            refreshLayout.setLoadmoreFinished(true);
                        }
                        page++;
                    } else {

                        ((BaseActivity) getActivity()).showText(invitationHistoryBean.getData().getMessage());

                    }
                }
                break;
            case InvitationModel.FIRST_LIST:
                invitationHistoryBean = (InvitationHistoryBean) o;

                if (invitationHistoryBean.getData() != null) {
                    if (invitationHistoryBean.getData().getBizCode() == 0 && invitationHistoryBean.getData().getBody() != null && invitationHistoryBean.getData().getBody().getResult() != null) {

                        List<InvitationHistoryBean.DataBean.BodyBean.ResultBean> list = invitationHistoryBean.getData().getBody().getResult();
                        if (list.size() > 0) {

                            // A non-empty first page replaces all rows, so a refresh drops rows
                            // appended earlier.
                            adapter.setNewData(list);
                            statusView.showContent();
                        } else {
                            adapter.clearData();
                            statusView.showEmpty();
                            // An empty first page clears old rows, shows the empty view and turns
                            // load-more off.
                            refreshLayout.setLoadmoreFinished(true);
                        }
                        page++;
                    } else {
                        statusView.showEmpty();
                        ((BaseActivity) getActivity()).showText(invitationHistoryBean.getData().getMessage());

                    }
                } else {
                    statusView.showEmpty();

                }
                break;
        }

    }


    /**
     * Retry action for the error and offline views. It restarts at page 1 with the loading dialog,
     * like initData.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            page = 1;
            if (getActivity() != null) {
                ShowLoadUtils.showLoad((BaseActivity) getActivity());
            }
            getList(InvitationModel.FIRST_LIST);
        }
    };

    @Override
    public void onFailureBack(int id) {
        LoadingDialogHelper.dismissDialog();
        // Both indicators are finished whichever request failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (id) {
            case InvitationModel.FIRST_LIST:
                // Clearing first means a failed first page always ends on the error view. Failed
                // appends (MORE_LIST) leave the list as it was.
                adapter.clearData();
                if (adapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
        }

    }

    @Override
    public void onNetStatus(boolean isOnline, int id) {
        // The offline view with the retry listener is shown only when isOnline is true.
        if (isOnline) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        //加载更多
        getList(InvitationModel.MORE_LIST);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        page = 1;
        getList(InvitationModel.FIRST_LIST);
    }
}
