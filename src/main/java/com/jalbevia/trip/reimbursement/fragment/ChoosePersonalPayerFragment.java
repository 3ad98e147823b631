/*
 * Lists payers or payees page by page, with keyword search, pull-to-refresh and load-more, and
 * returns the tapped entry to the hosting activity. Each request goes through doNetWork to
 * ChoosePayerModel, and both result callbacks pass through recyclerViewUtils. The fields
 * pageIndex, task and keyword hold the state of the next request, and the retry listener reuses
 * that state. onSuccessBack advances pageIndex only when the server reports a next page, and
 * onLoadmore waits until a first page has arrived.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.choose_payee.ChoosePayerAdapter;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.remote.ChoosePayerModel;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

/*********************************
 *
 * 付款人 收款人
 *
 **********************************/
public class ChoosePersonalPayerFragment extends BaseFragment implements HttpResultListener2,
        OnRefreshLoadmoreListener, OnItemClickListener {

    private SmartRefreshLayout smartRefreshLayout;
    private StatusView statusView;
    private RecyclerView recyclerView;
    private ChoosePayerAdapter adapter;
    private RecyclerViewUtils recyclerViewUtils;

    /**
     * Starts at the shared RecyclerViewUtils.pageIndex value; search and pull-to-refresh reset it
     * to 1, and each response that has a next page sets it one past the server's page index.
     */
    private int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * Kind of the last request, so the retry listener repeats a load-more as a load-more rather
     * than as a refresh.
     */
    private int task = ChoosePayerModel.REFRESH_PAGE;
    /**
     * Created in initData, so any request sent before initData runs would have no model to use.
     */
    ChoosePayerModel choosePayerModel;
    String keyword;
    EditText editText;
    /**
     * Stays null until the first page arrives, which keeps onLoadmore from firing before then.
     */
    PayeeListBean.DataBean payeeListData;

    //付款人 , 收款人
    private int choosePayeeType;
    /**
     * Retry action handed to recyclerViewUtils.onFailureBack; it shows the loading dialog and
     * resends the current pageIndex and task.
     */
    private View.OnClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.rts_fragment_choose_payee;
    }

    public static ChoosePersonalPayerFragment create(int payeeType) {
        ChoosePersonalPayerFragment fragment = new ChoosePersonalPayerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("choosePayeeType", payeeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlSmartRefreshLayout);
        editText = (EditText) view.findViewById(R.id.rts_ev_search);
        statusView = (StatusView) view.findViewById(R.id.svStatusView);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvRecyclerView);


        // The fragment registers itself for both refresh and load-more, so onRefresh and
        // onLoadmore below are called by the layout.
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        adapter = new ChoosePayerAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(recyclerView, getContext(), statusView, smartRefreshLayout, adapter);

    }

    @Override
    public void initData() {

        // If the argument is missing, the field's current value, 0, is used; create always stores
        // it.
        choosePayeeType = getArguments().getInt("choosePayeeType", choosePayeeType);

        choosePayerModel = new ChoosePayerModel(getActivity());
        choosePayerModel.setCallBack2(this);

        LoadingDialogHelper.showLoad(getActivity());
        // The first load uses task REFRESH_PAGE and a keyword that is still null.
        choosePayerModel.getPageList(choosePayeeType, pageIndex, keyword, ChoosePayerModel.REFRESH_PAGE);

    }

    @Override
    public void initOnClick() {

        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(getActivity());
                doNetWork(pageIndex, task);
            }
        };

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP sends one search per Enter press, and returning false
                // leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //回车键
                    keyword = editText.getText().toString().trim();
                    AppUtils.hideInput(getActivity());

                    LoadingDialogHelper.showLoad(getActivity());
                    // A search starts again from page 1, so the load-more state is reset.
                    smartRefreshLayout.setLoadmoreFinished(false);
                    pageIndex = 1;
                    task = ChoosePayerModel.REFRESH_PAGE;
                    doNetWork(pageIndex, task);
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box only empties keyword and sends no request; text typed without
                // Enter is never copied into keyword.
                if (s.length() == 0) {
                    keyword = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onSuccessBack(Object bean, int task) {
        // The success path also goes through onFailureBack, passing the bean's status code and the
        // retry listener to recyclerViewUtils; the existing comment marks this as the
        // load-finished step, and it means bean must be a BaseBean.
        onFailureBack(task, bean);//加载完成

        if (bean instanceof PayeeListBean) {
            payeeListData = ((PayeeListBean) bean).getData();
            List<PayeeListBean.DataBean.ListBean> list = payeeListData.getList();

            // REFRESH_PAGE is passed so that recyclerViewUtils can tell a first page from an
            // appended one.
            recyclerViewUtils.onSuccessBack(list, task, ChoosePayerModel.REFRESH_PAGE);

            // Task REFRESH_PAGE is a first page (initial, search or refresh) and ends the refresh
            // animation. Task MORE_PAGE is a load-more and ends that animation instead.
            if (task == ChoosePayerModel.REFRESH_PAGE) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmore();
            }

            if (payeeListData.isNextPage()) {
                // Example: the server returns page 1 with a next page, so pageIndex becomes 2, and
                // the bean's own page index is raised to 2 as well.
                pageIndex = payeeListData.getPageIndex() + 1;
                payeeListData.setPageIndex(payeeListData.getPageIndex() + 1);
                smartRefreshLayout.setEnableLoadmore(true);
            } else {
                // With no further page, load-more is switched off until a later first page
                // reports another page.
                smartRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void onFailureBack(int task, Object baseBean) {
        recyclerViewUtils.onFailureBack(task, ((BaseBean) baseBean).getStatusCode(), (BaseActivity) getActivity(), listener);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // A load-more before any page has arrived sends no request.
        if (payeeListData != null) {
            task = ChoosePayerModel.MORE_PAGE;
            doNetWork(pageIndex, task);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        smartRefreshLayout.setLoadmoreFinished(false);
        pageIndex = 1;
        task = ChoosePayerModel.REFRESH_PAGE;
        doNetWork(pageIndex, task);
    }


    public void doNetWork(int pageIndex, int task) {
        choosePayerModel.getPageList(choosePayeeType, pageIndex, keyword, task);
    }

    @Override
    public void clickItem(int position, View view) {
        // Reads from the adapter's public mData list, so the position must match that list.
        PayeeListBean.DataBean.ListBean item = adapter.mData.get(position);
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null)
            return;

        // Writes the result back into the activity's own launching intent: its "data" FromBody
        // gets the name as value and the whole item as JSON. If there is no activity or no
        // FromBody, the method returns without result or finish.
        Intent intent = activity.getIntent();
        FromBody fromBody = (FromBody) intent.getSerializableExtra("data");
        if (fromBody == null)
            return;

        fromBody.setValue(item.getName());
        fromBody.setValueData(JsonUtils.objectToJson(item));

        intent.putExtra("data", fromBody);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
