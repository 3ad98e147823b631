/*
 * Shows a bottom sheet listing the bank cards passed in the arguments under "data" and reports the
 * card that was tapped. initView builds the list, reads the arguments, then fills the adapter.
 * clickItem looks the card up by position in that same list and stores it under "item" in the
 * arguments bundle. It then calls the listener with the bundle's "tag" (default -1) and dismisses.
 * The payee type given at construction goes to the adapter.
 */
package com.jalbevia.trip.reimbursement.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.choose_payee.ChooseBankCardAdapter;
import com.jalbevia.trip.reimbursement.bean.BankCard;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewCornerRadius;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class BottomBankListDialog extends BaseDialogFragment implements View.OnClickListener, OnItemClickListener {
    private RecyclerView recyclerView;
    List<BankCard> bankCardList;
    /**
     * Passed to ChooseBankCardAdapter.setType; it stays 0 when the no-argument constructor is
     * used.
     */
    private int choosePayeeType = 0;
    /**
     * Listener tag used when the arguments carry no "tag".
     */
    public static final int SELECT_BANKL_CARD_TAG = -1;
    ChooseBankCardAdapter adapter;

    public BottomBankListDialog() {
    }

    public BottomBankListDialog(int choosePayeeType) {
        this.choosePayeeType = choosePayeeType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rts_dialog_bottom_list;
    }

    @Override
    protected int getWindowAnimationsStyle() {
        return R.style.animationsStyle;
    }

    public static BottomBankListDialog create(int choosePayeeType) {
        return new BottomBankListDialog(choosePayeeType);
    }

    @Override
    protected void initView() {
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_bankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The returned view replaces the field, so later decorations and the adapter go onto
        // whatever RecyclerViewUtils returns.
        recyclerView = RecyclerViewUtils.create().addItemDecoration(getActivity(), recyclerView);

        RecyclerViewCornerRadius recyclerViewCornerRadius = new RecyclerViewCornerRadius(recyclerView);
        // Sets corners of 5dp, converted to pixels for the screen density.
        recyclerViewCornerRadius.setCornerRadius(DensityUtil.dp2px(5));
        recyclerView.addItemDecoration(recyclerViewCornerRadius);

        adapter = new ChooseBankCardAdapter(getActivity());
        adapter.setType(choosePayeeType);
        recyclerView.setAdapter(adapter);

        // Must run before addData; without arguments bankCardList stays null and the adapter
        // receives that null.
        getArgumentsData();
        adapter.addData(bankCardList);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            close();
        }
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    public void getArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bankCardList = (List<BankCard>) bundle.getSerializable("data");
        }
    }

    @Override
    public void clickItem(int position, View view) {
        if (listener != null) {
            // Indexes the dialog's own list, so adapter positions must match its order.
            BankCard bankCard = bankCardList.get(position);
            Bundle bundle = getArguments();
            if (bundle != null) {
                int tag = bundle.getInt("tag", SELECT_BANKL_CARD_TAG);
                bundle.putSerializable("item", bankCard);
                // With no arguments there is no callback, but the dialog still dismisses.
                listener.onClickDialog(tag, view.getId(), bundle);
            }
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public int getDialogStyle() {
        return 0;
    }
}
