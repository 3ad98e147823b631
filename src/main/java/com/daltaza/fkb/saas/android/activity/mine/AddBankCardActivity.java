/*
 * Collects a bank card's city, bank, sub-branch, card number and default flag, then submits them
 * through BankModel, which reports back to onSuccessBack or onFailureBack. Each choice comes from
 * a single-select screen started by JumpActivityUtils.jumpSelectSingle and returns as JSON to
 * onActivityResult. Picking a city clears the bank and sub-branch, and picking a bank clears the
 * sub-branch, so a saved sub-branch always belongs to the current city and bank. The "type" extra
 * decides what happens after a successful save: 2 refreshes the user bank list, 3 returns the new
 * card to the caller, and anything else refreshes the general list. Back navigation goes through a
 * confirm dialog.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.AddBankCardBean;
import com.daltaza.fkb.saas.android.bean.SelectSingleBean;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BankModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.SlideSwitch;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener, SlideSwitch.OnStateChangedListener, HttpResultCallBack {

    private SlideSwitch slideSwitch;
    private ClearEditText bankNum;
    private TextView mSave, selectCity, selectBank, selectChildBank;
    /**
     * Parsed results of the select screens; null means the user has not chosen yet, which save()
     * and the sub-branch picker check.
     */
    private SelectSingleBean.DataBean bank;
    private SelectSingleBean.DataBean city;
    private SelectSingleBean.DataBean childBank;
    private BankModel bankSaveModel;
    String userName;
    private IOSDialog iosDialog;
    /**
     * Taken from the "type" extra with default 1; 3 hides the default-card row and returns the
     * card to the caller, 2 refreshes the user bank list, and other values refresh the general
     * list.
     */
    private int inType;
    /**
     * Owner of the new card: the "bankUserId" extra, or the logged-in user's id when that extra is
     * empty.
     */
    private String userId;

    @Override
    public void initData() {
        bankSaveModel = new BankModel(this, this);
        iosDialog = new IOSDialog(this);
        iosDialog.setMessage(R.string.label_you_sure_cancel_edit);
        iosDialog.setTitle("提示");
        iosDialog.setNegativeButton(R.string.cancel, null);
        // Only the positive button closes the screen; the negative button just dismisses the
        // dialog.
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        inType = getIntent().getIntExtra("type", 1);
        userId = getIntent().getStringExtra("bankUserId");
        if (TextUtils.isEmpty(userId)) {
            userId = UserManager.getInstance(this).getUserId() + "";
        }
        // With the row hidden the switch cannot be toggled, so state keeps its default false and
        // save() sends 0.
        if (inType == 3) {
            findViewById(R.id.isOpenDefault).setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        mSave = findViewById(R.id.right_bar);
        mSave.setText(R.string.save);
        TextView title_bar = findViewById(R.id.title_bar);
        title_bar.setText(R.string.label_add_bank_card_info);
        selectCity = findViewById(R.id.select_city);
        selectBank = findViewById(R.id.select_bank);
        selectChildBank = findViewById(R.id.select_child_bank);
        bankNum = findViewById(R.id.bank_num);
        slideSwitch = findViewById(R.id.open_close);
        // The name shown and submitted comes from the "BankUserName" extra, or the logged-in
        // user's name when it is empty.
        userName = getIntent().getStringExtra("BankUserName");
        if (TextUtils.isEmpty(userName)) {
            userName = UserManager.getInstance(this).getUserName();
        }
        ((TextView) findViewById(R.id.name_user)).setText(userName);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        mSave.setOnClickListener(this);
        selectCity.setOnClickListener(this);
        selectBank.setOnClickListener(this);
        selectChildBank.setOnClickListener(this);
        slideSwitch.setOnStateChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }


    @Override
    public void onBackPressed() {
        // Back press is overridden so leaving always asks for confirmation first.
        iosDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                iosDialog.show();
                break;
            case R.id.right_bar:
                save();
                break;
            case R.id.select_city:
                JumpActivityUtils.jumpSelectSingle(this, "user/bankcard/bankProvinces", "", JumpCode.SELECT_CITY, 1, "请选择城市");
                break;
            case R.id.select_bank:
                JumpActivityUtils.jumpSelectSingle(this, "user/bankcard/banks", "", JumpCode.SELECT_BANK, 3, "请选择银行");
                break;
            case R.id.select_child_bank:
                // The sub-branch query is filtered by the city's area code and the bank id, so
                // both must already be chosen.
                if (city == null) {
                    showText("请选择城市");
                    return;
                }
                if (bank == null) {
                    showText("请选择开户银行");
                    return;
                }
                // The query is sent as a JSON string, for example {"areaCode":<city
                // code>,"bankId":<bank id>}.
                JSONObject param = new JSONObject();
                try {
                    param.put("areaCode", city.getCode());
                    param.put("bankId", bank.getId());
                    JumpActivityUtils.jumpSelectSingle(this, "user/bankcard/subBanks", param.toString(), JumpCode.SELECT_CHILD_BANK, 4, "请选择支行");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

                break;
            default:
                break;
        }
    }


    private void save() {
        // Checks run in order city, bank, sub-branch, card number; the first missing item is the
        // only prompt shown.
        if (city == null) {
            showText("请选择开户城市");
            return;
        }
        if (bank == null) {
            showText("请选择开户银行");
            return;
        }
        if (childBank == null) {
            showText("请选择开户支行");
            return;
        }
        Editable text = bankNum.getText();
        // The card number must be at least 16 characters; a 15-digit entry is rejected and no
        // request is sent.
        if (text == null || text.length() < 16) {
            showText("请正确输入卡号");
            return;
        }
        // The loading dialog stays up until the reply; onFailureBack dismisses it, and on success
        // the screen finishes.
        LoadingDialogHelper.showLoad(this);
        bankSaveModel.saveData(childBank.getId(), text, userName, state ? 1 : 0, userId, getIntent().getStringExtra("trip_order_no"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A select screen closed without data leaves every current choice unchanged.
        if (data == null) {
            return;
        }
        String da = data.getStringExtra("data");
        Gson gson = new Gson();
        switch (requestCode) {
            case JumpCode.SELECT_CITY:
                // A new city invalidates both bank and sub-branch, so both are cleared before the
                // city is stored.
                childBank = null;
                selectChildBank.setText(null);
                bank = null;
                selectBank.setText(null);
                city = gson.fromJson(da, SelectSingleBean.DataBean.class);
                selectCity.setText(city.getName());
                break;
            case JumpCode.SELECT_BANK:
                // A new bank invalidates only the sub-branch; the city is kept.
                childBank = null;
                selectChildBank.setText(null);
                bank = gson.fromJson(da, SelectSingleBean.DataBean.class);
                selectBank.setText(bank.getName());
                break;
            case JumpCode.SELECT_CHILD_BANK:
                childBank = gson.fromJson(da, SelectSingleBean.DataBean.class);
                selectChildBank.setText(childBank.getName());
                break;
        }
    }

    /**
     * Mirrors the switch and is sent as 1 or 0 by save(); false until the switch reports a change.
     */
    boolean state;

    @Override
    public void onStateChanged(boolean b) {
        // The switch is redrawn to the reported state, and that state is recorded for save().
        slideSwitch.refreshUI(b);
        state = b;
    }


    @Override
    public void onSuccessBack(Object object, int flag) {
        if (inType == 2) {
            EventBusUtils.getUserBankList();
        } else if (inType == 3) {
            Intent intent = new Intent();
            // In type 3 the reply is cast to AddBankCardBean, and its card id and number go back
            // to the caller together with userId.
            AddBankCardBean bankCardBean = (AddBankCardBean) object;
            AddBankCardBean.DataBean bean = bankCardBean.getData();
            intent.putExtra("bankCardID", bean.getBizBankCardId());
            intent.putExtra("bankUserId", userId);
            intent.putExtra("backCardNO", bean.getCardNo());
            intent.putExtra("BankUserName", bank.getName());
            setResult(RESULT_OK, intent);
        } else {
            EventBusUtils.getList();
        }
        showText("添加成功");
        finish();
    }

    @Override
    public void onFailureBack(int b) {
        // A failed save only removes the loading dialog, so the user can correct the input and
        // save again.
        LoadingDialogHelper.dismissDialog();
    }

}
