/*
 * Lists the user's business trainings of one type, paged through TrainingModel, with
 * pull-to-refresh and load-more. FIRST requests (initial load, refresh, retry) replace the rows,
 * and MORE requests append them. Both use the shared page counter, which advances only after a
 * non-empty page. Load-more stops once the adapter's item count equals the server's total size.
 * Tapping an item records a statistics event and opens the training detail for that item's train
 * number.
 */
package com.daltaza.fkb.saas.android.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.TrainingCenterListAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingListBean;
import com.daltaza.fkb.saas.android.model.TrainingModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class TrainingCenterListFragment extends BaseFragment implements HttpResultCallBack, HttpResultFailResult, OnRefreshLoadmoreListener, OnItemClickListener {

    private TrainingCenterListAdapter adapter;
    private TrainingModel model;
    /**
     * The next page to request. It is reset to 1 on refresh and retry, and advanced only after a
     * page that returned rows.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private static final String TYPE = "type";
    private StatusView statusView;

    /**
     * Stores the type under TYPE, which getList reads again on every request.
     */
    public static TrainingCenterListFragment getInstance(int type) {

        Bundle args = new Bundle();
        args.putInt(TYPE, type);

        TrainingCenterListFragment fragment = new TrainingCenterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.apply_recyclerView);
        statusView = view.findViewById(R.id.status_view);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(getContext(), 1, R.drawable.divider_double));
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TrainingCenterListAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void getList(int id) {
        // A fragment without arguments requests type 0.
        int type = (getArguments() != null) ? getArguments().getInt(TYPE) : 0;
        // FIRST is the first page (initial load, refresh, retry) and MORE appends.
        model.getMyBizTrainInfoList(page, type, id);
    }

    @Override
    public void initData() {
        model = new TrainingModel(getContext(), this);
        model.setHttpFailResult(this);
        // The dialog is dismissed when either callback arrives.
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        getList(TrainingModel.FIRST);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_child_layout;
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter.addListener(this);
    }

    @Override
    public void onSuccessBack(Object o, int id) {
        LoadingDialogHelper.dismissDialog();


        switch (id) {
            case TrainingModel.FIRST:
                refreshLayout.finishRefresh();
                TrainingListBean trainingListBean = (TrainingListBean) o;
                TrainingListBean.DataBean data = trainingListBean.getData();

                // A missing or empty first page clears the rows, shows the empty view and leaves
                // page unchanged.
                if (data == null || data.getList() == null || data.getList().size() == 0) {
                    adapter.clearAll();
                    statusView.showEmpty();
                } else {
                    adapter.addDataFirst(data.getList());
                    page++;
                    statusView.showContent();
                }
                break;
            case TrainingModel.MORE:
                refreshLayout.finishLoadmore();
                data = ((TrainingListBean) o).getData();
                // An empty appended page changes nothing: page stays the same and load-more stays
                // on.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    adapter.addDataMore(data.getList());
                    // For example, a totalSize of 25 with 20 rows shown, plus 5 appended, makes 25
                    // and turns load-more off.
                    if (data.getTotalSize() == adapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    page++;
                    statusView.showContent();
                }
                break;
        }
    }


    /**
     * Retry from the offline view reloads page 1 without showing the loading dialog.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            page = 1;
            getList(TrainingModel.FIRST);
        }
    };

    @Override
    public void onFailureBack(int id) {
        LoadingDialogHelper.dismissDialog();
        switch (id) {
            case TrainingModel.FIRST:
                refreshLayout.finishRefresh();
                // A failed first page shows the empty view only when no rows are on screen;
                // existing rows stay.
                if (adapter.getItemCount() == 0) {
                    statusView.showEmpty();
                }
                break;
            case TrainingModel.MORE:
                refreshLayout.finishLoadmore();
                break;
        }

    }

    @Override
    public void onNetStatus(boolean isOnline, int id) {
        // The offline view is shown only when isOnline is true.
        if (isOnline) {
            statusView.showOffline(listener);
        }

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        getList(TrainingModel.MORE);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // Load-more is turned back on because an earlier MORE response may have turned it off at
        // the total size.
        refreshLayout.setLoadmoreFinished(false);
        getList(TrainingModel.FIRST);
    }

    @Override
    public void onItemClick(View view, int position) {

        //埋点
        Record record = new Record();
        // A statistics event is recorded before the detail screen opens with the train number of
        // the tapped row.
        record.setEventId("s_home_Training_invite");
        record.setEventName("首页_培训管理_查看培训邀请");
        StatisticsUtils.count(record);
        JumpActivityUtils.jumpTrainCenterDetailFormList(getContext(), adapter.getSelectTrainNo(position));
    }
}
