/*
 * Renders one form row of a template: its label, placeholder hint, a required marker driven by
 * getRequired(), and the stored valueData formatted through getSelectShowType for the template's
 * show type. bindData caches the template's FromBody in a field, and onClick reads that field to
 * choose which registered IAction receives a Message holding the template, its component id and
 * the row position. When getAction returns null, the click is only logged.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

public class SelectSumHolder extends BaseViewHolder<Template> implements View.OnClickListener {


    private TextView tvContent;
    private TextView tvName;
    private TextView tvIsMust;
    /**
     * Set by each bindData so that onClick can pick the action id from its component id.
     */
    FromBody fromBody;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_show_data_style;
    }

    @Override
    protected void initView() {
        tvIsMust = findViewById(R.id.tvIsMust);
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        getItemView().setOnClickListener(this);

    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());
        fromBody = bean.getFromBody();
        if (fromBody != null) {
            String displayVal = fromBody.getValueData();
            tvContent.setText(getSelectShowType(bean.getShowType(),displayVal));
        }


    }


    @Override
    public void onClick(View v) {
        Template currentItem = getData();
        IAction action = null;

        // Example: a FromBody with component id 100013 dispatches to action 100013, and any other
        // id goes to 400000. In both cases what carries the template's component id, not the
        // action id.
        if(fromBody.getComponentId()==100013){
             action = getAction(100013);
        }else{
           action = getAction(400000);
        }


        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            // arg1 carries the row position from getPosition().
            message.arg1 = getPosition();
            action.action(message);
        } else {
            MyLog.e("actionId is null");
        }
    }
}
