/*
 * Renders a payer row: label, placeholder, required marker and, when the FromBody carries
 * valueData JSON, a card with the payer's account name, bank account and bank name parsed into
 * PayerValueData. Every bind that has a FromBody decides the card's visibility: shown after a
 * successful parse, hidden for empty or unparseable valueData. setActionMessage builds a Message
 * with the template, its component id and the action id in arg1.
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

public class ViewPayerViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {

    private TextView tvName;
    private TextView tvContent;
    private TextView tvIsMust;


    private View bottomContent;


    private TextView tvAccountName;
    private TextView tvBankAcout;
    private TextView tvBankName;
    /**
     * Container for the three payer text views; each bind toggles its visibility rather than
     * clearing their text.
     */
    private View hasPayerView;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_select_payer_view_style;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tvName);
        tvContent = findViewById(R.id.tvContent);
        tvIsMust = findViewById(R.id.tvIsMust);
        bottomContent = findViewById(R.id.rv_content);


        tvAccountName = findViewById(R.id.tv_accout_name);
        tvBankAcout = findViewById(R.id.tv_bank_accout);
        tvBankName = findViewById(R.id.tv_bank_name);
        hasPayerView = findViewById(R.id.ll_has_bank_card);


        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        tvContent.setHint(bean.getPlaceholder());
        setVisibility(tvIsMust, bean.getRequired());
        FromBody fromBody = bean.getFromBody();

        // A null FromBody leaves the card's visibility and text as the previous bind of this view
        // set them.
        if (fromBody != null) {
            String valDataJson = fromBody.getValueData();

            if (!TextUtils.isEmpty(valDataJson)) {
                hasPayerView.setVisibility(View.VISIBLE);
                PayerValueData valueDataValue = JsonUtils.jsonToObject(valDataJson, PayerValueData.class);
                // When the JSON does not parse into PayerValueData, the card is hidden as for
                // empty valueData.
                if (valueDataValue == null) {
                    hasPayerView.setVisibility(View.GONE);
                    return;
                }

                String name;
                // Type "S" prefixes the bank name with "供应商 | ". For example, type "S" with bank
                // name "B" shows "供应商 | B", and any other type shows just "B".
                if ("S".equals(valueDataValue.getType())) {
                    name = "供应商" + " | ";
                } else {
                    name = "";
                }

                tvAccountName.setText(valueDataValue.getName());
                tvBankAcout.setText(valueDataValue.getBankAccount());
                tvBankName.setText(name + valueDataValue.getBankName());

            } else {
                hasPayerView.setVisibility(View.GONE);
            }

        }


    }


    @Override
    public void onClick(View v) {

    }

    private void setActionMessage(Template currentItem, int acionId) {
        IAction action = getAction(acionId);
        MyLog.e(currentItem.toString());
        if (action != null) {
            Message message = Message.obtain();
            message.obj = currentItem;
            message.what = currentItem.getComponentId();
            // arg1 carries the action id, while what carries the template's component id.
            message.arg1 = acionId;
            action.action(message);
        } else {
            MyLog.e("action is null");
        }
    }
}
