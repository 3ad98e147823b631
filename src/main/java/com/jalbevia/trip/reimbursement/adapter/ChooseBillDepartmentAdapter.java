/*
 * Lists departments as rows with a name and a check box that shows each entity's isSelected flag.
 * Tapping a row passes the form field given through setFromBody, the tapped entity, and its name
 * and code to TemplateUtils.setResult1.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

public class ChooseBillDepartmentAdapter extends BaseRecyclerAdapter<MainEntity> {

    BaseActivity context = null;
    /**
     * Null until setFromBody is called. A tap before that passes null to setResult1.
     */
    FromBody fromBody;

    public ChooseBillDepartmentAdapter(BaseActivity context){
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int position) {
        return R.layout.rts_item_choose_bill_department;
    }

    @Override
    public void convert(BaseViewHolder holder, final MainEntity mainEntity, int position) {
        holder.setText(R.id.tvName,mainEntity.getName());
        CheckBox checkBox = (CheckBox)holder.getView(R.id.cbCheckBox);
        // The check box is set on every bind, so a recycled row shows this entity's state and not
        // the state of the row it showed before.
        checkBox.setChecked(mainEntity.isSelected());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is passed first and the code second. A tap does not tick the check box
                // here.
                TemplateUtils.setResult1(context,fromBody,mainEntity,mainEntity.getName(), mainEntity.getCode());
            }
        });
    }

    public void setFromBody(FromBody fromBody){
        this.fromBody = fromBody;
    }
}
