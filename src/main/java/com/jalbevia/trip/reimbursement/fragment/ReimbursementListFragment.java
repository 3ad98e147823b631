/*
 * Shows one status tab of reimbursement forms as a paged, pull-to-refresh list and lets
 * unsubmitted forms be deleted. create stores the status in the arguments. initData reads it,
 * allows deleting only for status 0 and loads the first page. Refresh resets pageIndex and sets
 * task to 1, load-more uses task 2, and each list reply goes with its flag to RecyclerViewUtils,
 * which initView binds to the RecyclerView, StatusView, refresh layout and adapter. Tapping an
 * item logs a statistics event and opens the editor or the details; a confirmed delete and an
 * EventBus CODE_UPDATE_LIST message both lead to a refresh.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.common.BaseConstantInt;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.reimbursementlist.ReimbursementListAdapter;
import com.jalbevia.trip.reimbursement.bean.Reimbursement;
import com.jalbevia.trip.reimbursement.bean.ReimbursementData;
import com.jalbevia.trip.reimbursement.bean.ReimbursementListBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.remote.ReimburSementListModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：报销单列表
 */
public class ReimbursementListFragment extends BaseFragment implements HttpResultListener,
        OnRefreshLoadmoreListener, OnItemClickListener, BaseDialogFragment.OnClickDialogListener {

    private SmartRefreshLayout smartRefreshLayout;
    private View.OnClickListener listener;
    private ReimbursementListAdapter adapter;
    /**
     * Next page to request: it starts at RecyclerViewUtils.pageIndex, advances only when a reply
     * reports a next page, and is reset by onRefresh.
     */
    private int pageIndex = RecyclerViewUtils.pageIndex;

    private ReimburSementListModel sementListModel;
    /**
     * 1 for a first load or refresh, 2 for load-more; it is sent to the model with each request
     * and reused by the retry listener.
     */
    private int task = 1;

    private RecyclerViewUtils recyclerViewUtils;

    // 0：未提交   1：审核中   2：已审核
    private int reimbStatusType;

    @Override
    public int getLayoutId() {
        return R.layout.common_refresh_status_recyclerview;
    }

    /**
     * Use this factory rather than the constructor, because initData needs the argument and
     * requireNonNull throws when the arguments are missing.
     */
    public static ReimbursementListFragment create(int reimbStatus) {
        ReimbursementListFragment fragment = new ReimbursementListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("reimbStatusType",reimbStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        EventBusUtils.register(this);
        StatusView statusView = view.findViewById(R.id.svStatusView);
        RecyclerView recyclerView = view.findViewById(R.id.rvRecyclerView);
        smartRefreshLayout = view.findViewById(R.id.srlSmartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);

        adapter = new ReimbursementListAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);


        // RecyclerViewUtils drives the refresh layout, the status view and the adapter, so list
        // replies and failures are routed through it.
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(recyclerView, getContext(), statusView, smartRefreshLayout, adapter);

    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        Objects.requireNonNull(arguments);
        reimbStatusType = arguments.getInt("reimbStatusType");
        // Only status 0, not submitted, shows a delete control.
        adapter.setCanDel(reimbStatusType == 0);

        sementListModel = new ReimburSementListModel(getContext(), this);
        LoadingDialogHelper.showLoad(getActivity());
        doNetWork(pageIndex, task);
    }

    @Override
    public void initOnClick() {

        // Retry listener handed to RecyclerViewUtils on failure; it repeats the request with the
        // current pageIndex and task.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(getActivity());
                doNetWork(pageIndex, task);
            }
        };

    }

    public void doNetWork(int pageIndex, int task) {
        // Page size comes from RecyclerViewUtils and the status filter from reimbStatusType.
        sementListModel.reimbursementList(reimbStatusType, pageIndex, RecyclerViewUtils.pageSize, task);
    }

    @Override
    public void onSuccessBack(Object object, int flag) {
        // Every successful reply first goes through onFailureBack with code 200, so
        // RecyclerViewUtils sees this flag before the list is handled.
        onFailureBack(flag, 200);
        // 删除成功后刷新列表
        if (flag == ReimburSementListModel.DELETE_ONE){
            onRefresh(smartRefreshLayout);
        }

        // Only list replies are handled here; other reply types skip this block.
        if (object instanceof ReimbursementListBean) {
            ReimbursementData reimbursementData = ((ReimbursementListBean) object).getData();

            List<Reimbursement> dataList = reimbursementData.getList();

            recyclerViewUtils.onSuccessBack(dataList, flag, 1);
            // Example: after page 1 with more pages to come, pageIndex becomes 2 for the next
            // load-more. On the last page load-more is switched off until onRefresh enables it
            // again.
            if (reimbursementData.isNextPage()) {
                pageIndex++;
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void onFailureBack(int flag, int errCode) {
        // The host is cast to BaseActivity, so this fragment must be placed in one.
        recyclerViewUtils.onFailureBack(flag, errCode, ((BaseActivity) getActivity()), listener);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // task stays 2 after this, so a retry repeats a load-more until onRefresh sets it back to
        // 1.
        task = 2;
        doNetWork(pageIndex, 2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from the first page and enables load-more again, since the last page may have
        // disabled it.
        pageIndex = RecyclerViewUtils.pageIndex;
        task = 1;
        smartRefreshLayout.setEnableLoadmore(true);
        doNetWork(pageIndex, task);
    }

    @Override
    public void clickItem(int position, View view) {
        // Tapping the row body opens the form, and tapping the delete view asks for confirmation
        // first.
        if (view.getId() == R.id.content_layout) {
            Reimbursement bean = adapter.getItemBean(position);

            // Logs one statistics event per status; any other status value logs nothing.
            switch (reimbStatusType){
                case 0: //未提交
                    setRecordEvent("s_home_MobileReimbursement_NotSubmit_viewdetail","首页_移动报销_未提交_单据详情");
                    break;
                case 1: //审核中
                    setRecordEvent("s_home_MobileReimbursement_approvaling_viewdetail","首页_移动报销_审核中_单据详情");
                    break;
                case 2: //已审核
                    setRecordEvent("s_home_MobileReimbursement_Approval_viewdetail","首页_移动报销_已审核_单据详情");
                    break;
            }

            // Unsubmitted forms reopen in the creation screen by id; others open the details with
            // type 1, the id as text and the form number.
            if (reimbStatusType == 0){
                StartActivityUtils.jumpCreateReimbursement(getActivity(), bean.getId());
            }else{
                StartActivityUtils.jumpViewDetails(getActivity(), 1, String.valueOf(bean.getId()), bean.getReimbNo());
            }

        } else if (view.getId() == R.id.del_reimbursement) {
            Reimbursement itemBean = adapter.getItemBean(position);

            HintMessageCancelDialog cancelDialog = HintMessageCancelDialog.create();
            cancelDialog.setOnClickDialogListener(ReimbursementListFragment.this);
            Bundle bundle = new Bundle();
            // Tag -1 marks this as the delete dialog; onClickDialog acts only on that tag and
            // reads the item back from the same bundle under "info".
            bundle.putInt("tag", -1);
            bundle.putString("message","您确定要删除吗?");
            bundle.putSerializable("info",itemBean);
            cancelDialog.setArguments(bundle);
            cancelDialog.show(getActivity());
        }
    }

    private void setRecordEvent(String eventId,String eventName){
        Record record = new Record();
        record.setEventId(eventId);
        record.setEventName(eventName);
        StatisticsUtils.count(record);
    }

    @Override
    public void notifyList() {
        // Refreshes only after initView has found the refresh layout.
        if (smartRefreshLayout !=null){
            onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void onClickDialog(int tag, int disMisTag, Bundle bundle) {
        if (tag == -1 && bundle !=null){
            Reimbursement itemBean = (Reimbursement) bundle.getSerializable("info");
            Objects.requireNonNull(itemBean);
            // Deletes by the id as text and the form number; the DELETE_ONE reply then triggers
            // onRefresh.
            sementListModel.delOrder(itemBean.getId()+"",itemBean.getReimbNo());
        }
    }

    /**
     * Every posted Message reaches this method on the main thread; only CODE_UPDATE_LIST reloads
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        if (message.what == BaseConstantInt.CODE_UPDATE_LIST) {
            onRefresh(smartRefreshLayout);
        }
    }

}
