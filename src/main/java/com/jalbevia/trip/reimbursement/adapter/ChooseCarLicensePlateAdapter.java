/*
 * Lists vehicles as rows showing the plate number, the code and a labelled asset description, with
 * a check box that shows isSelected. Tapping a row ticks its check box and passes the form field,
 * the entity, the plate number and the whole entity serialized to JSON to
 * TemplateUtils.setResult1.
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
import com.jalbevia.trip.reimbursement.utils.HtmlUtils;
import com.jalbevia.trip.reimbursement.viewutils.TemplateUtils;

public class ChooseCarLicensePlateAdapter extends BaseRecyclerAdapter<MainEntity> {

    Activity context = null;
    private FromBody fromBody;

    public ChooseCarLicensePlateAdapter(Activity context){
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int position) {
        return R.layout.rts_item_choose_car_license_plate;
    }

    @Override
    public void convert(BaseViewHolder holder, final MainEntity mainEntity, int position) {
        holder.setText(R.id.tvCarNo,mainEntity.getCarNo());
        holder.setText(R.id.tvCode,mainEntity.getCode());
        holder.setText(R.id.tvName,
                HtmlUtils.jointColorGrayAndBaclk("资产描述：", mainEntity.getName()));
        // The check box is final so the click listener below can tick it.
        final CheckBox checkBox = (CheckBox)holder.getView(R.id.cbCheckBox);
        checkBox.setChecked(mainEntity.isSelected());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view is ticked. mainEntity.isSelected is not changed, so a later rebind
                // shows the entity's flag again.
                checkBox.setChecked(true);
                // Unlike the department list, which passes the code, the second value here is the
                // full entity as JSON.
                TemplateUtils.setResult1(context,fromBody,mainEntity,mainEntity.getCarNo(),JsonUtils.objectToJson(mainEntity));
            }
        });
    }


    public void setFromBody(FromBody fromBody){
        this.fromBody = fromBody;
    }
}
