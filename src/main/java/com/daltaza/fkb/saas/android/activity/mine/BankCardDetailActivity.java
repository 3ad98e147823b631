/*
 * Shows one bank card's holder, bank and number, with a switch that sets or clears it as the
 * default card. remoteData reads the "id" and "type" extras and requests the detail, and the
 * DETAIL reply fills the views. Toggling the switch sends setDefault with 1 or 0 and keeps the
 * requested position in state. The switch is redrawn with that state only after SET_DEFAULT
 * succeeds.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BankDetailBean;
import com.daltaza.fkb.saas.android.model.BankModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.SlideSwitch;

public class BankCardDetailActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener,
        SlideSwitch.OnStateChangedListener {

    private TextView userName;
    private TextView bankName;
    private TextView bankNum;
    private SlideSwitch slideSwitch;
    private BankModel bankModel;
    /**
     * Card detail from the DETAIL reply; setDefault needs its id, so the switch only works once it
     * has arrived.
     */
    private BankDetailBean.DataBean data;
    private IOSDialog iosDialog;
    /**
     * Comes from the "type" extra (default 0). While it is 1, turning the switch off is blocked by
     * the dialog.
     */
    private int bankStatus;
    /**
     * Last switch position requested; it is applied to the switch only when the server accepts it.
     */
    private boolean state;

    @Override
    public void initData() {
        bankModel = new BankModel(this, this);
        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage("该卡已经设置为默认，如果取消，请先关闭商旅银行卡");
        iosDialog.setNegativeButton(R.string.positive, null);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        int id = getIntent().getIntExtra("id", 0);
        bankStatus = getIntent().getIntExtra("type", 0);
        bankModel.getDetail(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        userName = findViewById(R.id.uer_name);
        bankName = findViewById(R.id.bank_name);
        bankNum = findViewById(R.id.bank_num);
        slideSwitch = findViewById(R.id.switch_id);
        TextView title = findViewById(R.id.title_bar);
        title.setText("编辑我的银行卡");
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        slideSwitch.setOnStateChangedListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        switch (task) {
            case BankModel.DETAIL: // card detail
                LoadingDialogHelper.dismissDialog();
                data = ((BankDetailBean) result).getData();
                setData();
                break;
            case BankModel.SET_DEFAULT: // default flag changed
                LoadingDialogHelper.dismissDialog();
                EventBusUtils.getList();
                showText(((BaseBean) result).getMsg());
                // The server accepted the change, so the switch now shows the requested position.
                slideSwitch.refreshUI(state);
                break;
            case 6:
                // Task 6 resets the status to 0 and turns the switch off.
                bankStatus = 0;
                slideSwitch.refreshUI(false);
                break;
        }
    }

    private void setData() {
        userName.setText(data.getName());
        bankName.setText(data.getSubBankName());
        bankNum.setText(data.getBankCardNo());
        // The switch is on only when isDefault is 1.
        slideSwitch.refreshUI(data.getIsDefault() == 1);
    }

    @Override
    public void onFailureBack(int task) {
        // On failure the switch is not redrawn from state.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onStateChanged(boolean isOpen) {
        state = isOpen;
        // Turning off a card while bankStatus is 1 only shows the dialog, and no request is sent.
        if (!isOpen && bankStatus == 1) {
            iosDialog.show();
        } else {
            LoadingDialogHelper.showLoad(this);
            // Sends 1 to set the card as default and 0 to clear it, for the card loaded by the
            // DETAIL reply.
            bankModel.setDefault(data.getId(), isOpen ? 1 : 0);
        }
    }
}
