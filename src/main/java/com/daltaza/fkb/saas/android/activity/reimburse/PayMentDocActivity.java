/*
 * Lists trip orders for a given period and set of travellers, so the user can mark several and
 * send them back as JSON. When the intent flag is_after_apply is true, initData sends the order
 * request through OrderListModel and builds the adapter with the earlier selection decoded from
 * select_code. onSuccessBack fills the list, and onFailureBack or onNetStatus show a retry state.
 * Row taps toggle the selection and keep the positive button enabled only while at least one order
 * is picked. selectFinish returns the picked orders under "data". When the flag is false, no
 * adapter is created and no order request is made.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PayOrderListAdapter;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.model.OrderListModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:支付单据
 */
public class PayMentDocActivity extends BaseActivity implements OnMoreItemClickListener,
        View.OnClickListener, HttpResultCallBack, HttpResultFailResult {

    private RecyclerView recyclerView;
    private PayOrderListAdapter orderAdapter;
    private StatusView statusView;
    private OrderListModel model;
    /**
     * Set from the is_after_apply extra. orderAdapter is created only when this is true.
     */
    private boolean isRelation;
    /**
     * Raw list of traveller strings from the business_traveller extra, sent again with each retry.
     */
    private ArrayList peers;
    /**
     * depDate comes from the startDate extra. Both dates go to getOrderListForApply, end date
     * first, together with the travellers.
     */
    private String endDate;
    private String depDate;
    private TextView positive;


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle state) {
        String stringExtra = getIntent().getStringExtra("title");
        TextView titleView = (TextView) findViewById(R.id.title_bar);
        titleView.setText(stringExtra);
        statusView = (StatusView) findViewById(R.id.status_view);
        positive = (TextView) findViewById(R.id.positive);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
    }

    @Override
    public void initData() {
        isRelation = getIntent().getBooleanExtra("is_after_apply", false);
        String code = getIntent().getStringExtra("select_code");
        Gson gson = new Gson();
        model = new OrderListModel(this, this);
        model.setHttpFailResult(this);
        endDate = getIntent().getStringExtra("endDate");
        depDate = getIntent().getStringExtra("startDate");
        peers = getIntent().getStringArrayListExtra("business_traveller");
        if (isRelation) {
            ShowLoadUtils.showLoad(this);
            model.getOrderListForApply(endDate, depDate, peers);
        }

        if (isRelation) {
            orderAdapter = new PayOrderListAdapter(this);
            recyclerView.setAdapter(orderAdapter);
            orderAdapter.setOnMoreItemClickListener(this);
            // The TypeToken keeps the generic list type so Gson can decode select_code into row
            // beans. Those beans are handed to initSelect.
            Type type = new TypeToken<List<SGCCTripOrderBean.DataBean.ListBean>>() {
            }.getType();
            List<SGCCTripOrderBean.DataBean.ListBean> list = gson.fromJson(code, type);
            orderAdapter.initSelect(list);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.positive).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_ment_doc;
    }


    @Override
    public void onItemClick(int type, int position) {
        switch (type) {
            case 1:
                if (isRelation) {
                    // selectChange returns how many orders are now selected. Unselecting the only
                    // chosen row gives 0, which disables the positive button.
                    int count = orderAdapter.selectChange(position);
                    positive.setEnabled(count > 0);
                }
                break;
            case 2:
                if (isRelation) {
                    int count = orderAdapter.selectChange(position);
                    positive.setEnabled(count > 0);
                } else {
                    // Outside relation mode, a type-2 tap shows the loader and asks the model for
                    // a login token with arguments 2 and 0 instead of changing the selection.
                    ShowLoadUtils.showLoad(this);
                    model.getSingleLoginToken(2, 0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // In relation mode, leaving asks for confirmation first, and cancel keeps the
                // screen open.
                if (isRelation) {
                    new IOSDialog(this)
                            .setMessage(getResources().getString(R.string.hint_relation_back))
                            .setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    finish();
                }
                break;
            case R.id.positive:
                selectFinish();
                break;
        }
    }

    private void selectFinish() {
        Gson gson = new Gson();
        String dataJson = null;
        // Outside relation mode dataJson stays null, and the screen still returns RESULT_OK with a
        // null "data" extra.
        if (isRelation) {
            List<SGCCTripOrderBean.DataBean.ListBean> selectMap = orderAdapter.getSelectMap();
            // An empty selection shows a notice and returns without setting a result.
            if (selectMap.size() == 0) {
                new IOSDialog(this)
                        .setMessage(getResources().getString(R.string.relation_order_hint))
                        .setPositiveButton("知道了", null)
                        .show();
                return;
            }
            dataJson = gson.toJson(selectMap);
        }
        Intent intent = new Intent();
        intent.putExtra("data", dataJson);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccessBack(Object obj, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // Only request code GET_ORDER is handled here. Any other code just dismisses the loader.
        if (OrderListModel.GET_ORDER == requestCode) {
            positive.setVisibility(View.VISIBLE);
            SGCCTripOrderBean orderBean = (SGCCTripOrderBean) obj;
            // The data and its list must be non-null and the list non-empty. Otherwise the empty
            // state is shown and the positive button is hidden again.
            if (orderBean.getData() != null && null != orderBean.getData().getList() && orderBean.getData().getList().size() > 0) {
                positive.setVisibility(View.VISIBLE);
                statusView.showContent();
                orderAdapter.addAll(orderBean.getData().getList());
                // Enabled from the selection count the adapter already holds, so a selection
                // present before the list arrives enables the button right away.
                positive.setEnabled(orderAdapter.getSelectMap().size() > 0);
            } else {
                showEmpty();
                positive.setVisibility(View.GONE);
            }
        }
    }

    private void showEmpty() {
        statusView.showCustom(new CustomStateOptions()
                .message("您还没有可关联的订单～")
                .image(R.drawable.status_empty)
                .buttonText(null)
                .buttonClickListener(null));
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // Every failure hides the positive button and shows a retry view whose tap runs listener.
        positive.setVisibility(View.GONE);
        statusView.showCustom(new CustomStateOptions()
                .message("页面好像走丢了，点空白处重试～")
                .image(R.drawable.status_apply)
                .buttonText(null)
                .buttonClickListener(listener));
    }

    @Override
    public void onNetStatus(boolean connect, int requestCode) {
        // Only a true connect value changes the screen; false leaves it as it is.
        if (connect) {
            positive.setVisibility(View.GONE);
            statusView.showCustom(new CustomStateOptions()
                    .message("网络好像开小差了，点击空白处重试～")
                    .image(R.drawable.status_offline)
                    .buttonText(null)
                    .buttonClickListener(listener));
        }
    }

    /**
     * Retry handler shared by the failure view and the network view. It shows the loader and, in
     * relation mode, repeats the order request with the same dates and travellers.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowLoadUtils.showLoad(PayMentDocActivity.this);
            if (isRelation) {
                model.getOrderListForApply(endDate, depDate, peers);
            }
        }
    };


}
