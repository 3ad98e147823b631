/*
 * Renders a selectable form row with the template's label, placeholder, required marker and the
 * plain value string from its FromBody. Clicking anywhere on the item looks up the IAction
 * registered under the template's own component id and hands it a Message whose obj is the
 * template and whose what is that same id. With no such action, the click is only logged.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

public class SelectViewDialogHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvIsMust;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_select_style;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        tvIsMust = findViewById(R.id.tvIsMust);
        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());
        FromBody fromBody = bean.getFromBody();
        if (fromBody != null) {
            String value = fromBody.getValue();
            // An empty or null value sets empty text instead of leaving the view alone, so a
            // recycled row drops the previous item's value and the hint shows again.
            if (!TextUtils.isEmpty(value)) {
                tvContent.setText(value);
            } else {
                tvContent.setText("");
            }
        }


    }


    @Override
    public void onClick(View v) {
        Template currentItem = getData();
        setActionMessage(currentItem, currentItem.getComponentId());

    }

    /**
     * Builds the message from Message.obtain() and leaves arg1 unset, so only obj and what carry
     * data to the receiver.
     */
    private void setActionMessage(Template currentItem, int acionId) {
        IAction action = getAction(acionId);
        MyLog.e(currentItem.toString());
        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }
}
