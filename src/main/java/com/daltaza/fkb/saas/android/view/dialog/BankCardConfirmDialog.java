/*
 * Lists bank cards from a BankCheckListBean in a centred XPopup dialog and reports the user's
 * choice. setData must run before the dialog is created. It fills the adapter and stores bizCode,
 * which onCreate uses to pick between a single know button and a back/confirm pair. It also stores
 * the key that onClick passes to the listener on confirm.
 */
package com.daltaza.fkb.saas.android.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.lxj.xpopup.core.CenterPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dialog.BankConfirmAdapter;
import com.daltaza.fkb.saas.android.bean.BankCheckListBean;
import com.daltaza.fkb.saas.android.listener.ClickPositionListener;

public class BankCardConfirmDialog extends CenterPopupView implements View.OnClickListener {

    /**
     * Built at field initialisation so setData can add rows before onCreate attaches it to the
     * RecyclerView.
     */
    private BankConfirmAdapter adapter = new BankConfirmAdapter(getContext());
    private ClickPositionListener clickPositionListener;

    public void setClickPositionListener(ClickPositionListener clickPositionListener) {
        this.clickPositionListener = clickPositionListener;
    }

    public BankCardConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the dialog at 400 dp, converted to pixels for the current screen density, so longer
        // card lists have to scroll.
        return ScreenUtils.dip2px(getContext(), 400);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView confirmRV = findViewById(R.id.confirmRV);
        confirmRV.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        confirmRV.setAdapter(adapter);

        // bizCode 10005 shows only the know button; any other value, including the default 0 when
        // setData was never called, shows the back/confirm pair.
        if (bizCode == 10005) {
            View know = findViewById(R.id.know);
            know.setVisibility(VISIBLE);
            know.setOnClickListener(this);
        } else {
            findViewById(R.id.canUpdateLayout).setVisibility(VISIBLE);
            findViewById(R.id.backTV).setOnClickListener(this);
            findViewById(R.id.positiveTV).setOnClickListener(this);
        }

    }

    private int bizCode;
    private String checkBizBankCardKey;

    public void setData(BankCheckListBean listBean) {
        this.bizCode = listBean.getData().getBizCode();
        this.checkBizBankCardKey = listBean.getData().getCheckBizBankCardKey();
        adapter.addData(listBean.getData().getBankCardInfoList());
    }

    @Override
    public void onClick(View v) {
        // Every button closes the dialog; only positiveTV, and only with a listener set, passes
        // checkBizBankCardKey on.
        dismiss();
        if (v.getId() == R.id.positiveTV && clickPositionListener != null) {
            clickPositionListener.clickPosition(checkBizBankCardKey);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bank_card_layout;
    }
}
