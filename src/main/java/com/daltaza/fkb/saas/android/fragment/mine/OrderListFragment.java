/*
 * Shows a paged list of the user's orders of one OrderType and opens a detail or web page when an
 * order is tapped. initData reads the type from the arguments and fetches page 1 tagged FIRST;
 * pull-to-refresh resets mPage to 1 and fetches FIRST again, while load-more fetches mPage tagged
 * MORE, and each non-empty reply advances mPage. Every reply comes back through onSuccessBack or
 * onFailureBack, keyed by task id. A tap picks a request from the order's ticket type and channel,
 * and a NEW_GET_TOKEN or CALL_CAR_DETAIL_URL reply opens the returned page. EventBus registration
 * in initView is paired with unregistration in onDestroy.
 */
package com.daltaza.fkb.saas.android.fragment.mine;

import android.content.Intent;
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
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.FeedbackActivity;
import com.daltaza.fkb.saas.android.activity.mine.OrderListActivity;
import com.daltaza.fkb.saas.android.activity.web_view.CtripBrowserActivity;
import com.daltaza.fkb.saas.android.adapter.OrderListAdapter;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.common.OrderType;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.model.OrderListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements HttpResultCallBack, OnRefreshListener, OnLoadmoreListener, View.OnClickListener, OnItemClickListener, HttpResultFailResult {

    /**
     * Order category from the "status" argument; while it is null no list request is sent and a
     * refresh finishes at once.
     */
    private OrderType status;
    /**
     * Order id of the last tapped row, sent with token requests and with jumpCTrip.
     */
    private String orderNumber;

    /**
     * onItemClick indexes this list by adapter position.
     */
    private final List<SGCCTripOrderBean.DataBean.ListBean> list = new ArrayList<>();

    private RecyclerView recycleView;
    private OrderListModel model;
    private OrderListAdapter adapter;
    /**
     * Next page to request; reset to 1 by refresh and retry, raised only after a non-empty page.
     */
    private int mPage = 1;
    private StatusView statusView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last tapped order; jumpCTrip reads its ticket type when status is ALL.
     */
    private SGCCTripOrderBean.DataBean.ListBean listBean;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // EventBus accepts the registration because the class has a @Subscribe method; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        recycleView = view.findViewById(R.id.apply_recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        recycleView.addItemDecoration(new DividerLine(getContext(), 1, R.drawable.divider_double));
        refreshLayout.setEnableAutoLoadmore(true);
        statusView = view.findViewById(R.id.status_view);
        // Assumes the host is OrderListActivity; the helper ties list scrolling to that activity's
        // title layout.
        OrderListActivity activity = (OrderListActivity) getActivity();
        if (activity != null) {
            recyclerViewScrollHelper = new RecyclerViewScrollHelper(recycleView, activity.getTitleLayout());
            recyclerViewScrollHelper.expandAnim();
        }
    }

    private RecyclerViewScrollHelper recyclerViewScrollHelper;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again brings the title bar back.
        if (!hidden) {
            recyclerViewScrollHelper.showBar();
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = (OrderType) bundle.getSerializable("status");
        }
        adapter = new OrderListAdapter(list, getContext());
        recycleView.setAdapter(adapter);
        adapter.addListener(this);
        model = new OrderListModel(getContext(), this);
        model.setHttpFailResult(this);
        // The adapter and model exist even when status is null, so taps and callbacks still have
        // targets; pages are 10 rows.
        if (status == null) return;
        ShowLoadUtils.showLoad(((BaseActivity) getActivity()));
        model.getOrderList(status.getValue(), mPage, 10, OrderListModel.FIRST);
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recycleView.setOnClickListener(view -> startActivity(new Intent(getContext(), FeedbackActivity.class)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list_layout;
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case OrderListModel.FIRST:
                refreshLayout.finishRefresh();
                // A null reply or null data leaves the list and status view as they were.
                SGCCTripOrderBean orderBean = (SGCCTripOrderBean) result;
                if (orderBean == null) {
                    break;
                }
                SGCCTripOrderBean.DataBean data = orderBean.getData();
                if (data == null) {
                    break;
                }
                if (data.getList() != null && data.getList().size() > 0) {
                    // FIRST replaces the rows; an empty list shows the empty view but does not
                    // clear old rows.
                    adapter.clear();
                    adapter.addAll(data.getList());
                    // Load-more stops once the row count reaches totalSize; with totalSize 23 the
                    // counts run 10, 20, 23 and the third page ends it.
                    if (data.getTotalSize() == adapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    // After the first page mPage is 2, the page the next load-more asks for.
                    mPage++;
                    statusView.showContent();
                } else {
                    statusView.showEmpty("您还没有此类订单～");
                }
                break;
            case OrderListModel.MORE:
                // Load-more is finished even when the page came back empty or without data.
                refreshLayout.finishLoadmore();
                SGCCTripOrderBean bean = (SGCCTripOrderBean) result;
                if (bean == null) {
                    break;
                }
                SGCCTripOrderBean.DataBean dataBean1 = bean.getData();
                if (dataBean1 == null) {
                    break;
                }
                if (dataBean1.getList() != null && dataBean1.getList().size() > 0) {
                    // MORE appends, and mPage rises only when the page had rows.
                    adapter.addAll(dataBean1.getList());
                    mPage++;
                    if (dataBean1.getTotalSize() == adapter.getItemCount()) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                }
                break;
            case OrderListModel.CALL_CAR_DETAIL_URL:
                try {
                    // This reply is a raw JSON string; with "data" present it shows "msg", sends
                    // EventBusUtils.upDateList and opens "didiDetailUrl"; a missing key is logged
                    // and nothing opens.
                    JSONObject object = new JSONObject((String) result);
                    if (object.has("data")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String msg = object.getString("msg");
                        ToastUtils.show(msg);
                        String didiDetailUrl = jsonObject.getString("didiDetailUrl");
                        EventBusUtils.upDateList();
                        JumpActivityUtils.jumpDidiH5(getActivity(), didiDetailUrl);
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            case OrderListModel.NEW_GET_TOKEN:
                // The token reply opens the URL it carries.
                handleSingleLoginResult((SingleLoginBean) result);
                break;
            default:
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case OrderListModel.FIRST:
                refreshLayout.finishRefresh();
                // A failed first page drops the rows, and the empty view shows once the adapter
                // reports none.
                adapter.clear();
                if (adapter.getItemCount() == 0) {
                    statusView.showEmpty();
                }
                break;
            case OrderListModel.MORE:
                // A failed page leaves mPage unchanged, so the next load-more asks for the same
                // page.
                refreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry from the offline view: same as a refresh, plus a loading dialog.
     */
    private final View.OnClickListener listener = view -> {
        mPage = 1;
        refreshLayout.setLoadmoreFinished(false);
        ShowLoadUtils.showLoad(((BaseActivity) getActivity()));
        model.getOrderList(status.getValue(), mPage, 10, OrderListModel.FIRST);
        recyclerViewScrollHelper.showBar();
    };

    @Override
    public void onNetStatus(boolean status, int id) {
        if (status) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no status, load-more sends nothing.
        if (status != null) {
            model.getOrderList(status.getValue(), mPage, 10, OrderListModel.MORE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (status == null) {
            refreshlayout.finishRefresh();
            return;
        }
        mPage = 1;
        // Re-enables load-more, which an earlier complete list may have switched off.
        refreshlayout.setLoadmoreFinished(false);
        model.getOrderList(status.getValue(), mPage, 10, OrderListModel.FIRST);
        recyclerViewScrollHelper.showBar();
    }

    @Override
    public void onClick(View view) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Types 1 and 3 choose the request by ticketChannel 1 or 2, type 2 by privateFlag and then
        // channel, types 4 and 6 request a token, 6 and 8 open the detail screen, and 11 asks for
        // a URL; an unknown channel is only logged.
        listBean = list.get(position);
        orderNumber = listBean.getOrderId();
        switch (listBean.getTicketType()) {
            case 1:
                int ticketChannelTrain = listBean.getTicketChannel();
                if (1 == ticketChannelTrain) {
                    model.getSingleLoginToken(101, orderNumber);
                } else if (2 == ticketChannelTrain) {
                    model.getSingleLoginToken(1);
                } else {
                    MyLog.e("未知渠道的火车票");
                }
                break;
            case 2:
                int privateFlag = listBean.getPrivateFlag();
                // Only types 2 and 11 show the loading dialog before their request; the reply
                // callbacks dismiss it.
                ShowLoadUtils.showLoad(((BaseActivity) getActivity()));
                if (privateFlag == 0) {
                    if (listBean.getTicketChannel() == 1) {
                        model.getSingleLoginToken(102, orderNumber);
                    } else {
                        model.getSingleLoginToken(2);
                    }
                } else if (1 == privateFlag) {
                    model.getSingleLoginToken(202);

                } else {
                    MyLog.e("未知渠道的机票订单");
                }
                break;
            case 3:
                int ticketChannelHotel = listBean.getTicketChannel();
                if (1 == ticketChannelHotel) {
                    model.getSingleLoginToken(103, orderNumber);
                } else if (2 == ticketChannelHotel) {
                    model.getSingleLoginToken(3, orderNumber);
                } else {
                    MyLog.e("未知渠道的火车票");
                }
                break;
            case 4:
                model.getSingleLoginToken(4);
                break;
            case 6:
                model.getSingleLoginToken(6);
                // Type 6 sends the token request and opens the detail screen at once, so both can
                // follow.
                JumpActivityUtils.jumpCarComingToBJDetailActivity(getActivity(), orderNumber);
                break;
            case 8:
                JumpActivityUtils.jumpCarComingToBJDetailActivity(getActivity(), orderNumber);
                break;
            case 11:
                //跳转h5滴滴
                ShowLoadUtils.showLoad(((BaseActivity) getActivity()));
                model.getUrl(listBean.getOrderId());
                break;
            default:
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        // Replays the title expand animation, guarded for when no helper was created.
        if (recyclerViewScrollHelper != null) {
            recyclerViewScrollHelper.expandAnim();
        }
    }

    /**
     * 处理单点登录的结果
     */
    private void handleSingleLoginResult(SingleLoginBean result) {
        // A null result or null data opens nothing.
        if (result == null) return;
        SingleLoginBean.DataBean dataBean = result.getData();
        if (dataBean == null) return;
        JumpActivityUtils.jumpToTMCH5(getContext(), dataBean.getUrl());
    }

    /**
     * Picks the start page from status, using the tapped row's ticket type when status is ALL;
     * type 6 keeps "CorpBus" and type 8 or an unknown type gives "Flight". The token travels as
     * Gson JSON along with orderNumber, and ALL with no tapped row opens nothing.
     */
    private void jumpCTrip(SingleLoginBean.DataBean.CtripLoginBean ctripLoginBean) {
        String jumpName = "CorpBus";
        if (status == OrderType.ALL) {
            if (listBean == null) return;
            switch (listBean.getTicketType()) {
                case 1:
                    jumpName = "Train";
                    break;
                case 2:
                    jumpName = "Flight";
                    break;
                case 3:
                    jumpName = "Hotel";
                    break;
                case 4:
                    jumpName = "CarCH";
                    break;
                case 6:
                    break;
                case 8:
                default:
                    jumpName = "Flight";
                    break;

            }
        } else if (status == OrderType.HOTEL) {
            jumpName = "Hotel";
        } else if (status == OrderType.CAR) {
            jumpName = "CarCH";
        } else if (status == OrderType.TRAIN) {
            jumpName = "Train";
        } else if (status == OrderType.BUS) {
            jumpName = "CorpBus";
        } else {
            jumpName = "Flight";
        }
        Intent intent = new Intent(getActivity(), CtripBrowserActivity.class);
        intent.putExtra("C_TripTokenNew", new Gson().toJson(ctripLoginBean));
        intent.putExtra("InitPage", jumpName);
        intent.putExtra("orderNumber", orderNumber);
        startActivity(intent);
    }

}
