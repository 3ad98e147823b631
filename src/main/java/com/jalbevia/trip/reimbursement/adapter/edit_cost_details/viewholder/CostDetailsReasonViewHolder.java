/*
 * Binds a reason row made of a label, an edit field and a "typed/max" counter to a Template.
 * initView creates one TextWatcher and keeps it in a field, so bindData can detach it while
 * clearing the field. After every edit the watcher copies the text into the bound template's
 * content and, when the item has a FromBody, into its value and valueData, then refreshes the
 * counter. bindData must run before the first edit, because the watcher reads the bean field that
 * bindData sets.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.inputfilter.EmoticonsFilter;

/**
 * 费用明细的原因输入项
 */
public class CostDetailsReasonViewHolder extends BaseViewHolder<Template> {
    private TextView tvReason;
    private EditText contentTV;
    TextView countTV;
    /**
     * Template from the latest bindData; the watcher writes into it, so it is null until the first
     * bind.
     */
    private Template bean;
    /**
     * Kept in a field so bindData can remove and re-add this same listener instance.
     */
    private TextWatcher watcher;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_reason_layout;
    }

    @Override
    protected void initView() {
        tvReason = (TextView) findViewById(R.id.reason_layout);
        countTV = (TextView) findViewById(R.id.count_tv);
        contentTV = (EditText) findViewById(R.id.input_editTV);

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bean.setContent(editable.toString());
                // FromBody is updated only when the item has one; otherwise only the content field
                // changes.
                Template template = getData();
                if (template != null){
                    FromBody fromBody = template.getFromBody();
                    if (fromBody != null){
                        fromBody.setValue(editable.toString());
                        fromBody.setValueData(editable.toString());

                        template.setFromBody(fromBody);
                    }
                }

                // The count is the current text length, e.g. 12 characters with maxlen 200 reads
                // "12/200".
                countTV.setText(editable.toString().length() + "/" + bean.getMaxlen());
            }
        };
        contentTV.addTextChangedListener(watcher);


    }

    @Override
    protected void bindData(Template bean, int position) {
        this.bean = bean;

        FromBody fromBody = bean.getFromBody();

        contentTV.setHint(bean.getPlaceholder());

        // Cleared first so a recycled field keeps neither the previous item's text nor its length
        // limit. The watcher is off while clearing, so a row without a value stays without one.
        contentTV.setFilters(new InputFilter[0]);
        contentTV.removeTextChangedListener(watcher);
        contentTV.setText("");
        contentTV.addTextChangedListener(watcher);

        if (fromBody != null) {
            String value = fromBody.getValue();

            if (value != null) {
                // This setText fires the watcher, so the loaded value is also written back into
                // bean content and FromBody.
                contentTV.setText(value);
            }
        }

        // A maxlen of 0 makes the field unfocusable, hides the counter and applies no filters.
        if (bean.getMaxlen() == 0) {
            contentTV.setFocusable(false);
            countTV.setVisibility(View.GONE);
        } else {
            contentTV.setFocusable(true);
            // The length filter caps input at maxlen characters; the emoticons filter runs first.
            contentTV.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(bean.getMaxlen())});

            int length = 0;

            // The counter is taken from bean content, which the watcher has just set from a loaded
            // FromBody value; with no value, content keeps whatever it already held.
            if (!TextUtils.isEmpty(bean.getContent())) {
                length = bean.getContent().length();
            }

            countTV.setVisibility(View.VISIBLE);
            countTV.setText(length + "/" + bean.getMaxlen());
        }

        tvReason.setText(bean.getLabel());
    }
}
