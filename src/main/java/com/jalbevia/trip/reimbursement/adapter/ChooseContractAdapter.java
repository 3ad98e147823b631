/*
 * Lists contracts as rows with a code and a labelled contract name, with a check box that shows
 * isSelected. Tapping a row passes the form field set through setFormBody, the entity, and the
 * contract code twice to TemplateUtils.setResult1.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.utils.HtmlUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

public class ChooseContractAdapter extends BaseRecyclerAdapter<MainEntity> {
    private Activity context;

    public ChooseContractAdapter(Activity context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int position) {
        return R.layout.rts_item_choose_contract;
    }

    /**
     * Null until setFormBody is called, and passed to setResult1 as it is. Its setter is named
     * setFormBody, not setFromBody as in the other choose adapters.
     */
    private FromBody formBody = null;

    @Override
    public void convert(BaseViewHolder holder, final MainEntity mainEntity, int position) {
        holder.setText(R.id.tvCode, mainEntity.getCode());
        holder.setText(R.id.tvName,
                HtmlUtils.jointColorGrayAndBaclk("合同名称：", mainEntity.getName()));
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbCheckBox);
        // Both branches set the check box, so a recycled row never keeps the previous row's tick.
        if (mainEntity.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is used for both the display value and the stored value. The check box
                // is not ticked on tap.
                TemplateUtils.setResult1(context, formBody, mainEntity,
                        mainEntity.getCode(),mainEntity.getCode());
            }
        });
    }

    public void setFormBody(FromBody formBody) {
        this.formBody = formBody;
    }
}
