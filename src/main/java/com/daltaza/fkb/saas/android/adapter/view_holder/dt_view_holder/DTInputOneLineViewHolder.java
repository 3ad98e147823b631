/*
 * Binds one text field of an apply form to either a component bean or an other-property bean, and
 * writes each edit back into that bean. bindData first detaches the watchers. It then sets the
 * hint, length limit, input type and filters from the bean and fills in the stored text, and only
 * after that attaches this holder as the watcher, so loading text is never taken as an edit. The
 * text_number_letter type gets an extra watcher that keeps only letters and digits. The tax rate
 * component also pushes each change to AmountManager and posts a tax change event, and pressing
 * Enter hides the soft keyboard.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.DayFilter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DTInputOneLineViewHolder extends BaseApplyViewHolder implements TextWatcher, View.OnKeyListener {
    private final TextView label;
    private final ClearEditText editText;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherBean;
    /**
     * Installed only for the text_number_letter type and kept in a field so that the next bind can
     * remove it from the reused edit text.
     */
    private TextWatcher lettersWatcher;

    public DTInputOneLineViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        editText = itemView.findViewById(R.id.table_content);
        editText.setOnKeyListener(this);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(Object object) {
        //先移除掉设置过的监听，需要其他设置
        editText.removeTextChangedListener(this);
        editText.removeTextChangedListener(lettersWatcher);
        // Set to null because only the letters type installs this watcher again below.
        lettersWatcher = null;
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            label.setText(bean.getLabel());
            String type = bean.getType();
            String data = bean.getData();
            String placeholder = bean.getPlaceholder();
            editText.setHint(placeholder);
            int maxLength = bean.getMaxlen();
            // Raises the limit to the stored text's length so that LengthFilter, which also
            // applies to setText, doesn't cut off existing data; for example, maxlen 10 with 14
            // stored characters gives a limit of 14.
            if (data!=null && data.length() > maxLength) {
                maxLength = data.length();
            }
            editText.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(maxLength)});

            if (data != null && data.length() > 0) {
                editText.setText(bean.getData());
            } else {
                editText.setText(null);
            }
            editText.setHint(bean.getPlaceholder());
            // 天数输入：小数键盘并使用天数过滤
            if (bean.getComponentId() == 10011) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // These filters replace the ones set above, so day input keeps the length limit
                // but not EmoticonsFilter.
                editText.setFilters(new InputFilter[]{new DayFilter(), new InputFilter.LengthFilter(maxLength)});
            } else if ("text_number".equals(type)
                    || "number_text".equals(type)) {
                //数字键盘
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine(false);
            } else if ("text_number_letter".equals(type)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setSingleLine(false);

                // Strips everything except ASCII letters and digits, then trims; for example,
                // "ab-12 c" becomes "ab12c". The bean is updated here as well as in
                // afterTextChanged.
                lettersWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        MyLog.emptyMethod(this);
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // 只保留字母和数字
                        String editable1 = editText.getText().toString();
                        String  regEx="[^a-zA-Z0-9]";
                        Pattern p = Pattern.compile(regEx);
                        Matcher m = p.matcher(editable1);
                        String warn = m.replaceAll("").trim();
                        // Rewrites only when something was removed. The setText call runs the
                        // watchers again, the second pass finds nothing to strip, and so the
                        // recursion stops.
                        if (!editable1.equals(warn)) {
                            editText.setText(warn);
                            bean.setData(warn);
                            bean.setValue(warn);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        MyLog.emptyMethod(this);
                    }

                };
                editText.addTextChangedListener(lettersWatcher);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setSingleLine(false);
            }
        }
        // For an other-property bean, only the text_number type gets a numeric keyboard, and the
        // same emoticon and length filters apply. The hint is set only when the bean has no value.
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean) {
            otherBean = (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean) object;
            String type = otherBean.getType();
            label.setText(otherBean.getLabel());
            if ("text_number".equals(type)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            int maxLength = otherBean.getMaxlen();
            if (otherBean.getValue() != null && otherBean.getValue().length() > maxLength) {
                maxLength = otherBean.getValue().length();
            }
            editText.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(maxLength)});
            if (otherBean.getValue() != null) {
                editText.setText(otherBean.getValue());
            } else {
                editText.setText(null);
                editText.setHint(otherBean.getPlaceholder());
            }
        }
        //设置监听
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
        // Writes to the component bean if one has been bound and otherwise to the other-property
        // bean, so one of the two must be bound before any edit.
        if (bean != null) {
            // The field's current text: a watcher that strips characters sets it anew before this
            // edit's own callback arrives, and the edit's text would undo that.
            String data = editText.getText().toString().trim();
            // The value is stored trimmed, while the data keeps any surrounding spaces.
            bean.setValue(data);
            bean.setData(editText.getText().toString());
        } else {
            otherBean.setValue(editable.toString().trim());
            otherBean.setData(editable.toString().trim());
        }
        //税率发生变化
        if (bean != null && bean.getComponentId() == 10006) {
            // Empty text counts as a rate of 0, and other text is parsed as an integer; for
            // example, "13" sets a tax rate of 13.
            String trim = TextUtils.isEmpty(editable.toString()) ? "0" : editable.toString();
            AmountManager.getInstance().setAmountTax(Integer.valueOf(trim));
            EventBusUtils.taxChange();
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Acts only on key down, so one Enter press hides the keyboard once. The holder's context
        // must be an Activity for the cast.
        if (KeyEvent.KEYCODE_ENTER == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            //隐藏软键盘
            AppUtils.hideInput((Activity) itemView.getContext());
        }
        // Returning false leaves the key event to the field's own handling.
        return false;
    }

}
