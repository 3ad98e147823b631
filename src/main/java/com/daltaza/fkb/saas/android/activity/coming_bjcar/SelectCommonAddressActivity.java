/*
 * Loads the user's common addresses and returns the one tapped to the calling activity. initData
 * passes the "data" intent extra to ComingBjCarModel.getAddress, onSuccessBack hands the whole
 * response to the adapter, and the adapter reports taps to onItemClick, which finishes with the
 * chosen entry.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.SelectCommonAddressAdapter;
import com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList;
import com.daltaza.fkb.saas.android.model.ComingBjCarModel;

public class SelectCommonAddressActivity extends BaseActivity implements OnItemClickListener, View.OnClickListener, HttpResultCallBack {
    private SelectCommonAddressAdapter selectCommonAddressAdapter;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText("常用地址");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectCommonAddressAdapter = new SelectCommonAddressAdapter(this);
        recyclerView.setAdapter(selectCommonAddressAdapter);
    }

    @Override
    public void initData() {
        String data = getIntent().getStringExtra("data");

        // The model reports back to this activity, so results arrive in onSuccessBack and
        // onFailureBack.
        ComingBjCarModel comingBjCarModel = new ComingBjCarModel(this, this);
        LoadingDialogHelper.showLoad(this);
        comingBjCarModel.getAddress(data);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        selectCommonAddressAdapter.addListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_common_address;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        CarUsuallyAddressList.Data.DataBean select = selectCommonAddressAdapter.getSelect(position);
        MyLog.d(SelectCommonAddressActivity.class.getSimpleName(), select.toString());
        intent.putExtra("select_code", select);
        // The result code is RESULT_CANCELED, the same code a plain back press gives, so a caller
        // tells a selection apart by the presence of the "select_code" extra.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessBack(Object data, int tag) {
        LoadingDialogHelper.dismissDialog();
        // Any successful result is treated as the address list, since getAddress is the only
        // request this screen makes; a null result adds nothing.
        CarUsuallyAddressList bean = (CarUsuallyAddressList) data;
        if (bean != null) {
            selectCommonAddressAdapter.addAll(bean);
        }
    }

    @Override
    public void onFailureBack(int tag) {
        // A failure only closes the loading dialog, with no message.
        LoadingDialogHelper.dismissDialog();
    }
}
