/*
 * Screen for filling in and sending a car request for one application. initData asks DidiHomeModel
 * for the detail of the "id" extra. The CALL_CAR_DETAIL reply fills the header and the adapter
 * rows and stores the detail in data. Confirm validates the rows, checks fine-location permission
 * and sends toCallCar with the detail and the current direction. The CALL_CAR reply opens the
 * result page and closes the screen. Both callbacks dismiss the loading dialog that each request
 * shows.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.hjq.permissions.XXPermissions;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.DidiCallCarAdapter;
import com.daltaza.fkb.saas.android.bean.DidiCallCarDetailBean;
import com.daltaza.fkb.saas.android.model.DidiHomeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滴滴-->>输入用车信息界面
 */
public class DidiCallCarActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {

    private TextView tvDeparture;
    private TextView tvDestination;
    private TextView tvUseTypeName;
    private TextView tvUseDate;
    private ImageView ivExchange;
    private DidiCallCarAdapter didiCallCarAdapter;
    /**
     * Holds the detail from the most recent CALL_CAR_DETAIL reply. It is passed whole to
     * toCallCar, so the request carries the fetched detail rather than the text shown on screen.
     */
    private DidiCallCarDetailBean.DataBean data;
    private DidiHomeModel didiHomeModel;
    /**
     * Sent as the last two arguments of every toCallCar request.
     */
    private double clat;
    private double clng;
    /**
     * True means departure shows fromName and destination shows toName, as the detail reply sets
     * them; false means they are swapped. The flag goes to toCallCar, so the request follows the
     * direction on screen.
     */
    private boolean isExchange = true;
    private IOSDialog iosDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Reads data, set by the CALL_CAR_DETAIL reply. ivExchange is only made visible there.
            case R.id.ivExchange:
                // Example: starting from true, the first tap sets false, and departure shows
                // toName while destination shows fromName. A second tap restores the original
                // order.
                isExchange = !isExchange;
                tvDeparture.setText(isExchange ? data.getFromName() : data.getToName());
                tvDestination.setText(isExchange ? data.getToName() : data.getFromName());
                break;
            case R.id.btConfirm:
                // If validate fails, nothing is sent and no dialog appears from here.
                if (didiCallCarAdapter.validate()) {
                    // Only fine-location permission is checked. Without it, the dialog built in
                    // initView is shown instead of sending the request.
                    if (hasExternalStoragePermission()) {
                        ShowLoadUtils.showLoad(this);
                        // Besides the detail and the direction, three adapter items fetched by
                        // fixed keys are sent. The reply returns as CALL_CAR.
                        didiHomeModel.toCallCar(data, isExchange, didiCallCarAdapter.getItemBean(109),
                                didiCallCarAdapter.getItemBean(112),
                                didiCallCarAdapter.getItemBean(113), clat, clng);
                    } else iosDialog.show();
                }
                break;

        }
    }

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        RecyclerView rvCallCarList = (RecyclerView) findViewById(R.id.rvCallCarList);
        tvDeparture = (TextView) findViewById(R.id.tvDeparture);
        tvDestination = (TextView) findViewById(R.id.tvDestination);
        tvUseTypeName = (TextView) findViewById(R.id.tvUseTypeName);
        tvUseDate = (TextView) findViewById(R.id.tvUseDate);
        ivExchange = (ImageView) findViewById(R.id.ivExchange);

        // The adapter starts empty. Its rows arrive through setData when the detail reply comes
        // back.
        didiCallCarAdapter = new DidiCallCarAdapter(this);
        rvCallCarList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCallCarList.setAdapter(didiCallCarAdapter);
        titleBar.setText("呼叫用车");

        // Built once and reused on every confirm that lacks permission. Its positive button opens
        // the system location source settings with request code 0; its negative button does
        // nothing further.
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage("系统定位尚未打开，为了您更好使用用车服务。请到设置->应用管理中开启【国网易行】定位服务。");
        iosDialog.setNegativeButton("取消", null);
        iosDialog.setPositiveButton("设置", (dialog, which) ->
                startActivityForResult(new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0));
    }

    public boolean hasExternalStoragePermission() {
        // Returns whether ACCESS_FINE_LOCATION is granted, as reported by XXPermissions. No other
        // permission is checked.
        return XXPermissions.isGranted(this, "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override
    public void initData() {
        // The "id" extra is passed unchanged to getCallCarDetail, whose reply arrives as request
        // code CALL_CAR_DETAIL.
        String id = getIntent().getStringExtra("id");
        // This activity is passed as the callback, so every model reply comes back through
        // onSuccessBack or onFailureBack.
        didiHomeModel = new DidiHomeModel(this, this);
        ShowLoadUtils.showLoad(this);
        didiHomeModel.getCallCarDetail(id);
        startLocation();
    }

    private void startLocation() {
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btConfirm).setOnClickListener(this);
        ivExchange.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object bean, int requestCode) {
        // Dismissed before the switch, so the loading dialog closes for every request code,
        // including ones not handled below.
        LoadingDialogHelper.dismissDialog();
        switch (requestCode) {
            case DidiHomeModel.CALL_CAR_DETAIL:
                // This is the detail reply. It fills the header and the adapter rows,
                // and the exchange and confirm handlers rely on data set here.
                data = ((DidiCallCarDetailBean) bean).getData();
                tvDeparture.setText(data.getFromName());
                tvDestination.setText(data.getToName());
                tvUseTypeName.setText(data.getUseTypeName());
                tvUseDate.setText(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.format(data.getUseDate()));
                // The swap button is shown only when isReturnFlag is true. While it stays hidden,
                // isExchange keeps its initial true.
                ivExchange.setVisibility(data.isReturnFlag() ? View.VISIBLE : View.GONE);
                // The model turns the detail into the adapter's rows. The confirm handler later
                // reads these rows back by key.
                didiCallCarAdapter.setData(didiHomeModel.getDetailBean(data));
                break;
            // The call reply comes as a JSON string. Only when it has "data" are lists
            // refreshed, the detail page opened and this screen closed. A missing didiDetailUrl
            // throws JSONException, so the screen stays open.
            case DidiHomeModel.CALL_CAR:
                try {
                    // For this request code the bean is a raw JSON string, not a parsed bean.
                    JSONObject object = new JSONObject((String) bean);
                    if (object.has("data")) {
                        String didiDetailUrl = object.getJSONObject("data").getString("didiDetailUrl");
                        EventBusUtils.upDateList();
                        JumpActivityUtils.jumpDidiH5(DidiCallCarActivity.this, didiDetailUrl);
                        DidiCallCarActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onFailureBack(int requestCode) {
        // A failure only dismisses the loading dialog. The screen stays as it was, with no message
        // or retry.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_call_car;
    }

}
