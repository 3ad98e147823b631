/*
 * Lists the fee types held by the ReimbursementManager singleton and lets the user override the
 * amount for one of them. Each EditMoneyViewHolder reports clicks back to this adapter, which
 * records the tapped ActType in tempAct and, for click type 2, opens the amount dialog. The
 * entered value goes through setAmount, which writes it into the field matching the manager's
 * current type and refreshes the list. tempAct is set only by a click, so setAmount assumes a row
 * has been tapped first.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.EditMoneyViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.List;

/**
 * 修改金额列表
 */
public class EidtMoneyAdapter extends RecyclerView.Adapter<EditMoneyViewHolder> implements OnMoreItemClickListener {

    final LayoutInflater inflater;
    /**
     * 实例对象
     */
    private final ReimbursementManager instance;
    /**
     * 费用类型
     */
    private final List<ActType> actTypes;
    /**
     * 输入金额
     */
    private AmountCNYDialog amountCNYDialog;

    private SelectListMenu selectListMenu;
    /**
     * 当前修改的类型
     */
    private ActType tempAct;
    /**
     * 标准
     */
    private String standard;

    public EidtMoneyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        instance = ReimbursementManager.getInstance();
        // Rows show the manager's own list, and setAmount edits those same ActType objects.
        actTypes = instance.getActTypes();
        amountCNYDialog = new AmountCNYDialog(context);
        amountCNYDialog.setOnInputCompleteListener(new AmountCNYDialog.OnInputCompleteListener() {
            @Override
            public void onInputComplete(double money) {
                // A typed amount clears the standard, so for types 1 to 3 setAmount stores a null
                // standard beside the money.
                standard = null;
                setAmount(money);
            }
        });
        selectListMenu = new SelectListMenu(context);
        selectListMenu.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectListMenu.dismiss();
                // The money is the standard times the manager's day count; e.g. standard "150" and
                // 3 days give 450.0.
                int star = Integer.valueOf(standard);
                int day = ReimbursementManager.getInstance().getDay();
                double money = day * star*1.0;
                setAmount(money);
            }
        });
    }


    private void setAmount(double money) {
        // The manual flag is set on every call, even for a type with no case below, where it is
        // the only change.
        tempAct.setTempManualFeeFlag(true);
        // Types 1 to 3 store both standard and amount; types 5 and 4 store only the amount.
        switch (instance.getType()) {
            case 1://膳食
                tempAct.setFoodStandard(standard);
                tempAct.setTempFoodAmount(money);
                break;
            case 2://通信
                tempAct.setPublicStandard(standard);
                tempAct.setTempPublicAmount(money);
                break;
            case 3://其他
                tempAct.setOtherStandard(standard);
                tempAct.setTempOtherAmount(money);
                break;
            case 5://节旅补助
                tempAct.setEconomizeFeeTemp(money);
                break;
            case 4://冲减
                tempAct.setTempDeductionAmount(money);
                break;
        }
        notifyDataSetChanged();

    }


    @Override
    public EditMoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.edit_money_layout, parent, false);
        EditMoneyViewHolder holder = new EditMoneyViewHolder(contentView);
        holder.addListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull EditMoneyViewHolder holder, int position) {
        // Positions map one-to-one onto actTypes.
        holder.bindData(actTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return actTypes.size();
    }

    @Override
    public void onItemClick(int type, int position) {
        // Remembered for the next setAmount; click types other than 2 only change this selection.
        tempAct=actTypes.get(position);
        if (type == 2) {
            amountCNYDialog.show();
        }
    }

}
