/*
 * Bottom popup that lists a payee's bank accounts, reports the tapped one through NotifyListener
 * and can offer an add-bank entry. setData fills the adapter and, for a PayeeBean, decides whether
 * the add-bank button may appear. initView reads that decision once during onCreate, so setData
 * must come before the popup is first created. Tapping an item or either button dismisses the
 * popup.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.PayeeListDialogAdapter;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.listener.NotifyListener;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.List;

public class PayeeDialog extends BottomPopupView implements View.OnClickListener, OnItemClickListener {
    private PayeeBean payeeBean;
    private boolean canAddBank=true;
    private NotifyListener notifyListener;
    /**
     * Created along with the field, so both setData overloads can fill it before the views exist.
     */
    private PayeeListDialogAdapter dialogAdapter=new PayeeListDialogAdapter(getContext());

    public PayeeDialog(Context context) {
        super(context);

    }

    public void addNotifyListener(NotifyListener listener) {
        notifyListener = listener;
    }


    @Override
    protected int getMaxHeight() {
        // Caps the popup at half the device height; longer lists scroll inside the RecyclerView.
        return ScreenUtils.getDeviceHeight(getContext())/2;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.payee_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(getContext(), 1));
        dialogAdapter.addListener(this);
        recyclerView.setAdapter(dialogAdapter);

        View addBank = findViewById(R.id.add_bank);
        View cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(this);
        // Hidden first, then shown only when canAddBank holds at creation time.
        addBank.setVisibility(View.GONE);
        addBank.setOnClickListener(this);
        if (canAddBank) {
            addBank.setVisibility(View.VISIBLE);
        } else {
            addBank.setVisibility(View.GONE);
        }

    }

    public void setData(PayeeBean payee){
        payeeBean=payee;
       int userId= UserManager.getInstance(getContext()).getId();
        // Adding a bank is allowed only when the signed-in user has a bank and the user id, as a
        // string, equals the payee's user id.
        canAddBank=UserManager.getInstance(getContext()).isHaveBank()&& String.valueOf(userId).equals(payee.getUserId());
        dialogAdapter.setData(payee.getBankList());
    }

    /**
     * Changes only the adapter; payeeBean and canAddBank keep any earlier values.
     */
    public void setData(List<ReimBankListBean>data){
        dialogAdapter.setData(data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.add_bank:
                // Dismisses before notifying, so the listener runs after the popup starts closing.
                dismiss();
                if (notifyListener != null) {
                    notifyListener.addBank();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        ReimBankListBean item;
        // With a payee set, the tapped row is looked up in the payee's list and stored as its
        // selected bank; otherwise the adapter supplies the row.
        if (payeeBean != null) {
             item = payeeBean.getBankList().get(position);
            payeeBean.setSelectBank(item);
        } else {
             item = dialogAdapter.getBankList(position);
        }
        if (notifyListener != null) {
            notifyListener.notifyUi(item);
        }
        dismiss();
    }
}
