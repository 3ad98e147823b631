/*
 * Binds a single-line text row: a label, a required marker and an edit field whose text is written
 * back into the bound template's FromBody. The holder is itself the TextWatcher and is added once
 * in initView. bindData loads the saved value, sets whether the field can be edited and picks the
 * keyboard type.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

public class InputViewHolder extends BaseViewHolder<Template> implements TextWatcher {
    private TextView tvIsMust,tvName;
    private EditText etContent;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_costdetails_input_style;
    }

    @Override
    protected void initView() {
        tvIsMust = (TextView) findViewById(R.id.tvIsMust);
        tvName = (TextView) findViewById(R.id.tvName);
        etContent = (EditText) findViewById(R.id.etContent);
        etContent.addTextChangedListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        etContent.setHint(bean.getPlaceholder());

        // The required marker's visibility follows getRequired through the base-class helper.
        setVisibility(tvIsMust,bean.getRequired());
        etContent.setEnabled(bean.isEdit());

        FromBody fromBody = bean.getFromBody();

        String value = fromBody != null ? fromBody.getValue() : null;

        // Setting a value fires afterTextChanged, which writes the same value back into FromBody.
        // With no value, the watcher is detached so that clearing the field does not store an
        // empty string.
        if (value != null){
            etContent.setText(value);
        } else {
            etContent.removeTextChangedListener(this);
            etContent.setText("");
            etContent.addTextChangedListener(this);
        }

        setEditTextType(etContent,bean);
    }

    private void setEditTextType(EditText editText,Template obj){
        //键盘类型 showType为3时用电话号码键盘
        if(obj.getShowType() ==3){
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Without a FromBody on the bound item, the typed text is stored nowhere.
        Template template = getData();
        if (template != null){
            FromBody fromBody = template.getFromBody();
            if (fromBody != null){
                // value and valueData both receive the raw text.
                fromBody.setValue(editable.toString());
                fromBody.setValueData(editable.toString());
                template.setFromBody(fromBody);
            }
        }

    }
}
