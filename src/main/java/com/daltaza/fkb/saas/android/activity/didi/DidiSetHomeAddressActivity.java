/*
 * Shows the user's home address and lets them choose or change it, then saves it and returns it to
 * the calling screen. initData creates DiDiAddressModel with this activity as both the success and
 * failure callback, and all three requests come back to onSuccessBack, where the request code
 * picks the branch. The list request fills cityList and takes the first home address into
 * addressBean, and setModifyView redraws the card from that field. Saving takes three steps: the
 * right-hand button sends a check request, a successful check opens a confirmation dialog whose
 * positive button sends the save request, and a successful save returns addressBean with RESULT_OK
 * and closes the screen.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ChooseAddressParameter;
import com.daltaza.fkb.saas.android.bean.DidiAddressAllBean;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiChckHomeAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;
import com.daltaza.fkb.saas.android.listener.DidiSelectAddressListener;
import com.daltaza.fkb.saas.android.model.DiDiAddressModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.dialog.DidiChooseAddressDialog;

import java.util.List;

/**
 * 滴滴设置家庭地址
 */
public class DidiSetHomeAddressActivity extends BaseActivity implements HttpResultCallBack, HttpResultFailResult, View.OnClickListener {

    private TextView tvRight;
    private TextView tvModifyHint;
    private TextView tvPromptContent;
    ImageView ivLeft;
    ImageView ivStatus;
    TextView tvShortAddress;
    TextView tvDetailsAddress;
    StatusView statusView;
    /**
     * Overwritten in getIntentData from the "type" extra, which defaults to 1 when the extra is
     * absent.
     */
    private int jumpType = 3;

    private DiDiAddressModel model;
    /**
     * cityList feeds the address picker, and addressBean holds the address being shown and saved;
     * it is null until the list load finds one or the user picks one.
     */
    private List<DidiAddressBean> homeList;
    List<DidiCityBean> cityList;
    DidiAddressAllBean.DataBean dataBean;
    DidiAddressBean addressBean;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_set_home_address;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        getIntentData();
        ((TextView) findViewById(R.id.title_bar)).setText(getString(R.string.didi_set_home_address));

        tvRight = findViewById(R.id.right_bar);
        tvRight.setTextColor(getResources().getColor(R.color.color_313333));
        tvPromptContent = findViewById(R.id.tv_prompt_content);
        ivLeft = findViewById(R.id.iv_left);
        ivStatus = findViewById(R.id.iv_status);
        tvShortAddress = findViewById(R.id.tv_short_address);
        tvDetailsAddress = findViewById(R.id.tv_detail_address);
        tvModifyHint = findViewById(R.id.tv_modify_hint);


        statusView = findViewById(R.id.status_view);
        // The empty state stays on screen until the address list request returns.
        statusView.showEmpty();
    }

    /**
     * Redraws the address card in one of three states: no address gives the add icon and no save
     * action; an editable address ("1" from getIsEdit) gives the modify icon and a save label; any
     * other address is shown locked with its hint visible.
     */
    private void setModifyView() {
        if (addressBean == null) {
            ivLeft.setImageResource(R.drawable.didi_home_unmodify);
            ivStatus.setImageResource(R.drawable.didi_add);
            tvModifyHint.setVisibility(View.GONE);
            // With no address the right-hand button has no text, and onClick also ignores taps on
            // it in this state.
            tvRight.setText("");
        } else {
            tvModifyHint.setText(addressBean.getAddressHint());
            tvShortAddress.setText(addressBean.getShortAddress());
            tvDetailsAddress.setText(addressBean.getDetailsAddress());
            if ("1".equals(addressBean.getIsEdit())) {
                ivLeft.setImageResource(R.drawable.didi_home);
                ivStatus.setImageResource(R.drawable.didi_modify);
                tvModifyHint.setVisibility(View.GONE);
                // In the locked branch the right-hand text is left as it was, so only the editable
                // branch sets the save label.
                tvRight.setText(getString(R.string.save));
            } else {
                ivLeft.setImageResource(R.drawable.didi_home_unmodify);
                ivStatus.setImageResource(R.drawable.didi_unmodify);
                tvModifyHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void remoteData() {

    }


    /**
     * 加载列表
     */
    private void loadAddress() {
        ShowLoadUtils.showLoad(this);
        model.getHomeAddressList();
    }

    /**
     * 接收上页面参数
     */
    private void getIntentData() {
        // Called from initView, before the layout's views are looked up.
        jumpType = getIntent().getIntExtra("type", 1);
    }


    @Override
    public void initData() {
        model = new DiDiAddressModel(this, this);
        model.setHttpFailCallBack(this);
        loadAddress();
    }


    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        ivStatus.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object bean, int what) {
        LoadingDialogHelper.dismissDialog();
        switch (what) {
            case DiDiAddressModel.HOME_ADDRESS:  //默认地址，常用地址 列表
                DidiAddressAllBean addressAllBean = (DidiAddressAllBean) bean;
                if (addressAllBean == null || addressAllBean.getData() == null) {
                    statusView.showEmpty();
                } else {
                    statusView.showContent();
                    // The city list and the first home address are kept for the picker and the
                    // save steps; an empty home list leaves addressBean as it was.
                    dataBean = addressAllBean.getData();
                    cityList = dataBean.getCityList();
                    homeList = dataBean.getHomeAddressList();
                    if (homeList == null || homeList.size() == 0) {
                        //为空
                    } else {
                        addressBean = homeList.get(0);
                    }
                    setModifyView();
                    tvPromptContent.setText(dataBean.getHint());
                }

                break;
            case DiDiAddressModel.CHECK_HOME_ADDRESS: //校验家庭地址
                DidiChckHomeAddressBean homeAddressBean = (DidiChckHomeAddressBean) bean;

                if (homeAddressBean == null || homeAddressBean.getData() == null) {

                } else {

                    DidiChckHomeAddressBean.DataBean dataBean = homeAddressBean.getData();
                    // A bizCode of 0 means the server accepts the address: the save request is
                    // sent only after the user confirms the server's title and message. Any other
                    // code shows that message with a single acknowledge button and saves nothing.
                    if (dataBean.getBizCode() == 0) {
                        // 确认后保存家庭地址
                        IOSDialog cancelDialog = new IOSDialog(this);
                        cancelDialog.setTitle(dataBean.getTitle());
                        cancelDialog.setMessage(dataBean.getMsg());
                        cancelDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelDialog.dismiss();
                            }
                        });
                        cancelDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelDialog.dismiss();

                                // The dialog reads addressBean when the button is tapped, so it
                                // saves whatever address is current at that moment.
                                model.saveHomeAddress(addressBean);

                            }
                        });
                        cancelDialog.show();

                    } else {
                        IOSDialog cancleDialog = new IOSDialog(this);
                        cancleDialog.setTitle(dataBean.getTitle());
                        cancleDialog.setMessage(dataBean.getMsg());
                        cancleDialog.setPositiveButton(getString(R.string.didi_known), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancleDialog.dismiss();

                            }
                        });
                        cancleDialog.show();
                    }

                }
                break;
            case DiDiAddressModel.SAVE_HOME_ADDRESS: //保存家庭地址
                BaseBean baseBean = (BaseBean) bean;
                // The server's message is shown even if no address is held, but the result is
                // returned and the screen closed only when there is one.
                ToastUtils.show(baseBean.getMsg());
                if (addressBean == null) {
                    return;
                }
                Intent intent2 = new Intent();
                // The caller receives the saved address under the "data" extra.
                intent2.putExtra("data", addressBean);
                setResult(RESULT_OK, intent2);
                finish();

                break;


        }
    }

    @Override
    public void onFailureBack(int what) {
        LoadingDialogHelper.dismissDialog();
        switch (what) {

            // Only a failed list load changes the screen; failed check or save requests just close
            // the loading dialog.
            case DiDiAddressModel.HOME_ADDRESS:  //默认地址，常用地址 列表

                statusView.showError(listener);
                break;

        }
    }

    @Override
    public void onNetStatus(boolean result, int task) {
        if (result) {//离线状态
            statusView.showOffline(listener);
        }
    }

    /**
     * Retry action for the error and offline views; it repeats the list load.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadAddress();
        }
    };


    private void showAddressDialog() {
        // The picker needs the city list from the list load, so it is not opened until that list
        // has arrived and is not empty.
        if (cityList == null || cityList.size() == 0) {
            ToastUtils.show("城市不能为空！");
            return;
        }
        DidiChooseAddressDialog dialog = new DidiChooseAddressDialog(this);
        ChooseAddressParameter parameter = new ChooseAddressParameter();
        // The dialog's use type and import type are fixed values given to the picker for this
        // screen.
        parameter.setUseType(1);
        parameter.setImportType(3);
        parameter.setCityList(cityList);
        dialog.setParameter(parameter);
        dialog.setSelectAddressListener(new DidiSelectAddressListener() {
            @Override
            public void selectAddress(DidiAddressBean address) {
                if (address == null) {

                } else {
                    if (addressBean != null) {
                        // A newly picked address takes over the id of the address it replaces
                        // before it becomes addressBean and the card is redrawn.
                        address.setId(addressBean.getId());
                    }
                    addressBean = address;
                    setModifyView();
                }

            }
        });
        dialog.show();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bar:   //设置家庭地址
                // With no address there is nothing to check, so the tap is ignored; otherwise the
                // check request starts the save sequence.
                if (addressBean == null) {
                    return;
                }
                LoadingDialogHelper.showLoad(this);
                model.checkHomeAddress(addressBean);
                break;
            case R.id.iv_status://状态栏icon和地址操作
                // The picker opens when no address is set or the current one is editable; a locked
                // address ignores the tap.
                if (addressBean == null) {
                    showAddressDialog();
                } else {
                    if ("1".equals(addressBean.getIsEdit())) {
                        showAddressDialog();
                    }
                }
                break;

            case R.id.back:
                finish();
                break;


        }
    }


}
