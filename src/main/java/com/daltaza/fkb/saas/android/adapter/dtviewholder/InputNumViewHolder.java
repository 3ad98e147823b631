/*
 * Numeric input row that writes what the user types back into the bound component bean. bindData
 * detaches the text watcher, loads the bean's data or placeholder, and then reattaches the
 * watcher, so only user edits reach afterTextChanged. That method rejects values with a leading
 * zero and otherwise stores the text as both value and data. Pressing Enter hides the soft
 * keyboard.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class InputNumViewHolder extends DTBaseViewHolder implements TextWatcher, View.OnKeyListener {
    private final TextView label;
    private final EditText editText;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    public InputNumViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        editText = itemView.findViewById(R.id.table_content);
        editText.setOnKeyListener(this);
        // This two-character limit lasts only until the first bind, which replaces the filters
        // with the component's maxlen.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean componentListBean) {
        bean = componentListBean;
        label.setText(componentListBean.getLabel());
        // Removing the watcher before setText keeps the programmatic fill from being written back
        // into the bean; the watcher is added again at the end.
        editText.removeTextChangedListener(this);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(componentListBean.getMaxlen())});
        String data = componentListBean.getData();
        if (data != null && data.length() > 0) {
            editText.setText(componentListBean.getData());
        } else {
            editText.setText(null);
            editText.setHint(componentListBean.getPlaceholder());
        }
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (bean != null && editable != null && editable.length() > 0) {
            String data = editable.toString().trim();
            // For example, "05" shows the illegal-data message and clears the field; that
            // setText(null) reenters this method with empty text, which sets the bean's data and
            // value to null. "15" is stored as value "15".
            if (data.startsWith("0")) {
                ((BaseActivity) itemView.getContext()).showText(R.string.data_is_illegal);
                editText.setText(null);
            } else {
                // value gets the trimmed text, while data gets the raw text.
                bean.setValue(data);
                bean.setData(editable.toString());
            }
        } else {
            bean.setData(null);
            bean.setValue(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.hideInput((Activity) itemView.getContext());
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles Enter
        // itself.
        return false;
    }
}
