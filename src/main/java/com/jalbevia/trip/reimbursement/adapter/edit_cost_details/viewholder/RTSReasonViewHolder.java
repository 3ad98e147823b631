/*
 * Binds a reason row made of a label, an edit field and a "typed/max" counter. A single watcher,
 * added in initView, copies every edit into the bound template's content and refreshes the
 * counter. bindData loads that content into the field and applies the length rules.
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
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.inputfilter.EmoticonsFilter;

public class RTSReasonViewHolder extends BaseViewHolder<Template>{
    private TextView tvReason;
    private EditText contentTV;
    TextView countTV;
    /**
     * Set by bindData; the watcher writes into whichever template was bound last.
     */
    private Template bean;
    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_reason_layout;
    }

    @Override
    protected void initView() {
        tvReason = (TextView) findViewById(R.id.reason_layout);
        countTV = (TextView) findViewById(R.id.count_tv);
        contentTV = (EditText) findViewById(R.id.input_editTV);
        ((EditText) findViewById(R.id.input_editTV)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bean.setContent(editable.toString());
                countTV.setText(editable.toString().length()+"/"+bean.getMaxlen());
            }
        });
    }

    @Override
    protected void bindData(Template bean, int position) {
        this.bean = bean;
        // Filters are cleared first, so the content being loaded is not cut short by the previous
        // row's length filter.
        contentTV.setFilters(new InputFilter[0]);
        // This fires the watcher, which writes the text back into content; a null content is shown
        // as empty text and so becomes "".
        contentTV.setText(bean.getContent());
        // A maxlen of 0 makes the field unfocusable and hides the counter.
        if (bean.getMaxlen() ==0){
            contentTV.setFocusable(false);
            countTV.setVisibility(View.GONE);
        }else{
            contentTV.setFocusable(true);
            contentTV.setFilters(new InputFilter[]{new EmoticonsFilter(),new InputFilter.LengthFilter(bean.getMaxlen())});
            int length =0;
            if(!TextUtils.isEmpty(bean.getContent())){
                length = bean.getContent().length();
            }
            countTV.setVisibility(View.VISIBLE);
            // E.g. "late train" has 10 characters, so with maxlen 50 the counter reads "10/50".
            countTV.setText(length+"/"+bean.getMaxlen());
        }
        tvReason.setText(bean.getLabel());
    }
}
