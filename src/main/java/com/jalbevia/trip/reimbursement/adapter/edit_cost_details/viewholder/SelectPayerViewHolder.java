/*
 * Binds a payer selection row: a label, a placeholder, a required marker and either a "no payer"
 * text or an account block. bindData parses the JSON in FromBody's valueData into a
 * PayerValueData, and a type of "S" puts a supplier prefix before the bank name. A click on the
 * row sends the bound template to the action registered under the template's component id, which
 * is also placed in the message's what and arg1.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PayerValueData;
import com.jalbevia.trip.reimbursement.bean.Template;

/**
 * 选择付款人，展示供应商或员工的账户信息
 */
public class SelectPayerViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {
    private TextView tvIsMust, tvName, tvContent, tvAccountName, tvBankAcout, tvBankName;

    private TextView tvNoHasPayer;
    private View bottomContent;

    private View hasPayerView;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_select_payer_style;
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvIsMust = (TextView) findViewById(R.id.tvIsMust);

        bottomContent = findViewById(R.id.rv_content);
        tvAccountName = (TextView) findViewById(R.id.tv_accout_name);
        tvBankAcout = (TextView) findViewById(R.id.tv_bank_accout);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);

        hasPayerView = findViewById(R.id.ll_has_bank_card);
        tvNoHasPayer = (TextView) findViewById(R.id.tv_no_payer);
        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        // tvContent only ever receives the placeholder as its hint.
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());

        FromBody fromBody = bean.getFromBody();

        // With no FromBody, neither section's visibility is changed.
        if (fromBody != null) {
            String valueData = fromBody.getValueData();

            // A non-empty valueData means a payer has already been chosen.
            if (!TextUtils.isEmpty(valueData)) {//表示已选择付款人

                tvNoHasPayer.setVisibility(View.GONE);
                hasPayerView.setVisibility(View.VISIBLE);

                PayerValueData obj = JsonUtils.jsonToObject(valueData, PayerValueData.class);

                // If parsing fails, the payer section is hidden as when no payer is chosen.
                if (obj == null){
                    hasPayerView.setVisibility(View.GONE);
                    tvNoHasPayer.setVisibility(View.VISIBLE);
                    return;
                }

                // Only type "S" adds the prefix; any other type, null included, leaves the bank
                // name alone.
                String type = "S".equals(obj.getType())?"供应商 | ":"";
                tvAccountName.setText(obj.getName());
                tvBankAcout.setText(obj.getBankAccount());
                tvBankName.setText(type + obj.getBankName());
            } else {
                hasPayerView.setVisibility(View.GONE);
                tvNoHasPayer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Template bean = this.getData();

        // The component id serves both as the action lookup key and as the message's what and
        // arg1.
        setActionMessage(bean, bean.getComponentId());
    }

    private void setActionMessage(Template bean, int type) {
        IAction action = this.getAction(type);
        // The bound template is logged on every click.
        MyLog.e(bean.toString());

        if (action != null){
            Message message = Message.obtain();
            message.obj = bean;
            message.what = bean.getComponentId();
            message.arg1 = type;
            action.action(message);
        }else{
            // A missing action is only logged, and nothing is sent.
            MyLog.e("action is null");
        }
    }
}
