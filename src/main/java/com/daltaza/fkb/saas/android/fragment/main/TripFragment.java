/*
 * Shows a paged list of trips from today onward, with pull-to-refresh, load-more and a countdown
 * helper bound to the adapter. initData creates a TripListModel that reports to this fragment for
 * both success and failure, then asks for page 1. Pull-to-refresh, the offline retry button and
 * CODE_UPDATE_DATA events also request page 1, while load-more requests the page held in the page
 * field. Results come back through onSuccessBack and onFailureBack, keyed by the TripListModel
 * codes FIRST, MORE, EMPTY and NO_MORE. Those handlers update the adapter, the status view, the
 * footer and the page counter.
 */
package com.daltaza.fkb.saas.android.fragment.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.trip.NewTripAdapter;
import com.daltaza.fkb.saas.android.bean.TripListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.helper.TripCountdownHelper;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.TripListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 行程列表页面
 * <p>
 */
public class TripFragment extends BaseFragment implements OnRefreshLoadmoreListener, HttpResultCallBack, View.OnClickListener, HttpResultFailResult {

    private static final String START_DATE = "startDate";
    /**
     * Read once in initData from UserManager and reused unchanged by every later request.
     */
    private String card;
    private final int pageSize = 10;
    /**
     * The page that the next load-more asks for. A FIRST result sets it to 2 and each MORE result
     * adds one: page 1 loads, then load-more asks for 2, and after that result the next one asks
     * for 3.
     */
    private int page = 1;
    private TripListModel tripListModel;
    private SmartRefreshLayout refreshLayout;
    private TextView rightBar;
    /**
     * Today's date, formatted once in initData; refresh, retry and load-more all reuse this value.
     */
    private String dateStr = "";
    private NewTripAdapter newTripAdapter;
    private StatusView statusView;
    private TripCountdownHelper countdownHelper;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        TextView title = view.findViewById(R.id.trip_title_view);
        title.getPaint().setFakeBoldText(true);
        rightBar = view.findViewById(R.id.trip_right_view);
        RecyclerView recyclerView = view.findViewById(R.id.apply_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // This fragment handles both the pull-down refresh and the bottom load-more callbacks.
        refreshLayout.setOnRefreshLoadmoreListener(this);
        newTripAdapter = new NewTripAdapter();
        recyclerView.setAdapter(newTripAdapter);
        if (getActivity() != null)
            recyclerView.addItemDecoration(new DividerLine(getActivity(), 1, R.drawable.divider_height_10_color_00000000));
        statusView = view.findViewById(R.id.status_view);
        // The helper is given the adapter and started here, once per view creation, and stopped
        // when the view is destroyed.
        countdownHelper = new TripCountdownHelper();
        countdownHelper.setAdapter(newTripAdapter);
        countdownHelper.start();
    }

    @Override
    public void initData() {
        tripListModel = new TripListModel(getContext(), this);
        tripListModel.setHttpFailResult(this);
        // The start date uses DateUtil.DATE_FORMAT_DATE, so it is today's date in that pattern.
        dateStr = DateUtil.DATE_FORMAT_DATE.format(new Date());
        card = UserManager.getInstance(getActivity()).getCard();
        if (getActivity() != null)
            LoadingDialogHelper.showLoad(getActivity());
        // The first request passes a literal 1 rather than the page field.
        tripListModel.getList(card, 1, pageSize, START_DATE, dateStr);
    }

    @Override
    public void initOnClick() {
        rightBar.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trip;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the helper started in initView, so it does not keep driving an adapter whose list
        // has been destroyed.
        countdownHelper.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        // Uses the page counter, so it depends on FIRST and MORE results having advanced it.
        tripListModel.getList(card, page, pageSize, START_DATE, dateStr);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        tripListModel.getList(card, 1, pageSize, START_DATE, dateStr);
    }

    @Override
    public void onSuccessBack(Object s, int what) {
        // The callback does not say whether a refresh or a load-more is finishing, so both
        // indicators and the dialog are closed every time.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LoadingDialogHelper.dismissDialog();
        // Every success code handled here is expected to deliver a TripListBean. getData() is read
        // before the switch, even for EMPTY.
        TripListBean tripListBean = (TripListBean) s;
        TripListBean.DataBean dataBean = tripListBean.getData();
        switch (what) {
            case TripListModel.FIRST:
                // FIRST replaces the list, so the next load-more asks for page 2.
                page = 2;
                statusView.showContent();
                List<TripListBean.DataBean.ListBean> list1 = dataBean.getList();
                newTripAdapter.setFirstPageList(list1);
                // Load-more is switched off once the adapter's item count equals
                // dataBean.getTotalPage(). With getTotalPage() returning 25, the first 10 items
                // leave it on; it turns off after two MORE results bring the count to 25.
                refreshLayout.setLoadmoreFinished(newTripAdapter.getList().size() == dataBean.getTotalPage());
                ClassicsFooter refreshFooter = (ClassicsFooter) refreshLayout.getRefreshFooter();
                // The cast assumes the layout's footer is a ClassicsFooter. Here the "all loaded"
                // label is set only when the finished condition holds.
                if (refreshFooter != null && newTripAdapter.getList().size() == dataBean.getTotalPage())
                    refreshFooter.getTitleText().setText("已加载全部");
                break;
            case TripListModel.MORE:
                page++;
                List<TripListBean.DataBean.ListBean> list = dataBean.getList();
                newTripAdapter.addMoreList(list);
                refreshLayout.setLoadmoreFinished(newTripAdapter.getList().size() == dataBean.getTotalPage());
                ClassicsFooter footer = (ClassicsFooter) refreshLayout.getRefreshFooter();
                // Unlike FIRST, this branch sets the label whenever a footer exists, without
                // testing the finished condition.
                if (footer != null)
                    footer.getTitleText().setText("已加载全部");
                break;
            // EMPTY clears the list and switches the status view to its trip state, matching the
            // EMPTY failure.
            case TripListModel.EMPTY:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).showText(getActivity().getResources().getString(R.string.updated));
                statusView.showTrip();
                newTripAdapter.clear();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int what) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        LoadingDialogHelper.dismissDialog();
        // Only EMPTY and NO_MORE change the screen; any other failure code just ends the loading
        // indicators above.
        switch (what) {
            case TripListModel.EMPTY:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).showText(getActivity().getResources().getString(R.string.updated));
                newTripAdapter.clear();
                statusView.showTrip();
                break;
            // NO_MORE turns off further load-more and relabels the footer as fully loaded.
            case TripListModel.NO_MORE:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).showText(R.string.no_more_data);
                refreshLayout.setLoadmoreFinished(true);
                ClassicsFooter refreshFooter = (ClassicsFooter) refreshLayout.getRefreshFooter();
                if (refreshFooter != null)
                    refreshFooter.getTitleText().setText("已加载全部");
                break;
            default:
                break;
        }
    }

    /**
     * Retry action for the offline status view: it shows the loading dialog and reloads page 1,
     * just like initData.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getActivity() != null)
                LoadingDialogHelper.showLoad(getActivity());
            tripListModel.getList(card, 1, pageSize, START_DATE, dateStr);
        }
    };

    @Override
    public void onNetStatus(boolean isConnect, int what) {
        // The offline view, with its retry listener, is shown only when isConnect is true; a false
        // value leaves the screen unchanged.
        if (isConnect) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // The id check keeps this listener limited to the history button set in initOnClick.
        if (v.getId() == R.id.trip_right_view) {
            //历史行程跳转
            JumpActivityUtils.jumpHistoryTrip(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(Message message) {
        if (message.what == ConstantInt.CODE_UPDATE_DATA) {
            // autoRefresh plays the refresh animation and calls onRefresh, which reloads page 1
            // with the same card and date.
            refreshLayout.autoRefresh();
        }
    }
}
