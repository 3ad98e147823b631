/*
 * Lists internal orders as rows with a code and a labelled order description, with a check box
 * that shows isSelected. A tap builds two ProjectBean objects from the order code, serializes both
 * to JSON and passes them with the form field and the entity to TemplateUtils.setResult1.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.ProjectBean;
import com.jalbevia.trip.reimbursement.utils.HtmlUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

public class ChooseInnerOrderAdapter extends BaseRecyclerAdapter<MainEntity> {

    Activity context = null;
    FromBody fromBody;

    public ChooseInnerOrderAdapter(Activity context){
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int position) {
        return R.layout.rts_item_choose_inner_order;
    }

    @Override
    public void convert(BaseViewHolder holder, final MainEntity mainEntity, int position) {
        holder.setText(R.id.tvCode,mainEntity.getCode());
        holder.setText(R.id.tvName,
                HtmlUtils.jointColorGrayAndBaclk("订单描述：",mainEntity.getName()));
        CheckBox checkBox = (CheckBox)holder.getView(R.id.cbCheckBox);
        // Both branches set the check box, so a recycled row shows this entity's state.
        if(mainEntity.isSelected()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both beans carry the same code and differ only in their first argument, "2" or
                // the internal-order label. For code "A100", two JSON strings with "A100" are
                // produced.
                ProjectBean projectBean = new ProjectBean("2",mainEntity.getCode());
                ProjectBean projectBean1 = new ProjectBean("内部订单",mainEntity.getCode());
                // The labelled bean's JSON goes first and the "2" bean's JSON second, the same
                // order the WBS list uses with its own pair. The check box is not ticked on tap.
                TemplateUtils.setResult1(context,fromBody,mainEntity,JsonUtils.objectToJson(projectBean1),JsonUtils.objectToJson(projectBean));
            }
        });
    }
    public void setFromBody(FromBody fromBody){
        this.fromBody = fromBody;
    }
}
