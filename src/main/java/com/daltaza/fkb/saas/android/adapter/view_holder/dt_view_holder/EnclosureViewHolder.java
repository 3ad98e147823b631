/*
 * Binds a numeric input to a component bean; its maximum length and whether a leading zero is
 * allowed come from the bean's otherprop JSON. bindData resets both rules to defaults, applies
 * what the JSON gives, fills the text and attaches the watcher. afterTextChanged then stores the
 * value or, for a disallowed leading zero, shows a message and clears the field. The Enter key
 * hides the soft keyboard.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnclosureViewHolder extends BaseApplyViewHolder implements TextWatcher, View.OnKeyListener {


    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private final TextView label;
    private final EditText editText;
    /**
     * Whether input may begin with 0; reset to false on each bind.
     */
    private boolean canInput0;
    boolean settingNumber;

    public EnclosureViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        editText = itemView.findViewById(R.id.table_content);
        editText.setOnKeyListener(this);
        // Default of two digits, replaced in bindData when otherprop supplies maxNumber.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(Object o) {
        if (o instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            bean = (ApplyDetailBean.DataBean.DtComponentListBean) o;
            label.setText(bean.getLabel());
            // Detached while the bound text is set, so the write-back in afterTextChanged does not
            // run for it.
            editText.removeTextChangedListener(this);
            String otherprop = bean.getOtherprop();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            canInput0 = false;
            try {
                // Expects a JSON array whose first object holds maxNumber and settingNumber. If
                // parsing fails, the two-digit limit and the no-leading-zero rule set above
                // stay in place.
                JSONArray arr = new JSONArray(otherprop);
                JSONObject arrO = arr.getJSONObject(0);
                int maxLen = arrO.getInt("maxNumber");
                //设置最大输入长度
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
                //true则可以输入0开头，否则不能输入
                canInput0 = arrO.getBoolean("settingNumber");
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
            String data = bean.getData();
            if (data != null && data.length() > 0) {
                editText.setText(bean.getData());
            } else {
                editText.setText(null);
                editText.setHint(bean.getPlaceholder());
            }
        }
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text clears both data and value on the bean.
        if (bean != null && s != null && s.length() > 0) {
            String value = s.toString().trim();
            boolean zero = value.startsWith("0");
            // Example with settingNumber false: typing 05 shows the message and clears the field;
            // the clear runs this method again with empty text, which nulls the bean's data and
            // value.
            if (!canInput0 && zero) {//判断0是否可以输入并且输入的是不是0开头
                ((BaseActivity) itemView.getContext()).showText(R.string.data_is_illegal);
                editText.setText(null);
                return;
            }
            // value is trimmed while data keeps the raw text, so " 12" stores 12 as value and "
            // 12" as data.
            bean.setValue(value);
            bean.setData(s.toString());

        } else {
            bean.setData(null);
            bean.setValue(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a key-down Enter hides the keyboard; returning false lets the key be handled as
        // usual.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppUtils.hideInput((Activity) itemView.getContext());
        }
        return false;
    }
}
