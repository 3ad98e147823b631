/*
 * Shows a selectable form row (label, placeholder hint, required marker and the FromBody value).
 * On click it forwards the template to the IAction registered under id 9998, but only when the
 * template has a non-empty list of component options. Binding and dispatch share no state beyond
 * the template held by the base class, which onClick fetches through getData().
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
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

import java.util.List;

/**
 * 当点击component组件之后 会出现component_options（） 需要自定义逻辑控制
 */
public class SelectViewEnterViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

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
            // Empty or null values become empty text, which clears any text left over from a
            // recycled row.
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
        List<ComponentOptions> componentOptions = currentItem.getOptionsJsonObject();
        // A null or empty options list stops the click here with a log line; for example, a
        // template whose getOptionsJsonObject() returns an empty list sends nothing.
        if (componentOptions == null || componentOptions.size() <= 0) {
            MyLog.e("componentOptions is null");
        } else {
            setActionMessage(currentItem,9998);
        }

    }

    private void setActionMessage(Template currentItem, int acionId) {
        IAction action = getAction(acionId);
        MyLog.e(currentItem.toString());
        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            // what is the template's component id, while the action id 9998 only selects the
            // receiver and does not travel in the message.
            message.what = currentItem.getComponentId();
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }
}
