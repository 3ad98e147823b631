/*
 * Lists WBS items as rows with a code and a description whose label comes from a string resource,
 * with a check box that shows isSelected. Tapping a row ticks its check box, builds two
 * ProjectBean objects from the item code, and passes their JSON with the form field and the entity
 * to TemplateUtils.setResult1.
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

public class ChooseWbSAdapter extends BaseRecyclerAdapter<MainEntity> {

    private Activity context;
    private FromBody fromBody;

    public ChooseWbSAdapter(Activity context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int position) {
        return R.layout.rts_item_choose_wbs;
    }

    @Override
    public void convert(BaseViewHolder holder, final MainEntity mainEntity, int position) {
        holder.setText(R.id.tvCode, mainEntity.getCode());
        holder.setText(R.id.tvName,
                HtmlUtils.jointColorGrayAndBaclk(context.getString(R.string.rts_choose_wbs_details), mainEntity.getName()));
        // The check box is final so the click listener below can tick it.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cbCheckBox);
        if (mainEntity.isSelected()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the view is ticked. mainEntity.isSelected stays as it was, so a rebind
                // shows the entity's flag.
                checkBox.setChecked(true);
                // Both beans use the same code. The labelled bean goes first and the "1" bean
                // second, the same order as the internal-order list with its "2".
                ProjectBean projectBean = new ProjectBean("项目", mainEntity.getCode());
                ProjectBean projectBean1 = new ProjectBean("1", mainEntity.getCode());
                TemplateUtils.setResult1(context, fromBody, mainEntity, JsonUtils.objectToJson(projectBean), JsonUtils.objectToJson(projectBean1));
            }
        });
    }

    public void setFromBody(FromBody fromBody) {
        this.fromBody = fromBody;
    }
}
