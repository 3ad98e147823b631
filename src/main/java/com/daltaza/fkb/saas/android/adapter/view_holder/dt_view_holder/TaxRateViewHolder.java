/*
 * Binds a tax-rate input row. bindData shows the stored text and hands it to AmountManager with
 * the watcher detached, so filling the field does not fire the callbacks. On each edit,
 * onTextChanged only shows a prompt for rejected text, while afterTextChanged stores every numeric
 * text as a fraction in AmountManager, posts a tax change event and saves the text in the bean.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

import java.math.BigDecimal;

public class TaxRateViewHolder extends BaseApplyViewHolder implements TextWatcher {
    private final EditText editText;
    private final TextView label;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private String value;

    public TaxRateViewHolder(View itemView) {
        super(itemView);

        label = itemView.findViewById(R.id.table_header);
        editText = itemView.findViewById(R.id.table_content);
        rootView = itemView.findViewById(R.id.root_view);
        // Emoticons are filtered and input is capped at 20 characters.
        editText.setFilters(new InputFilter[]{
                new EmoticonsFilter(),
                new InputFilter.LengthFilter(20)
        });
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            editText.removeTextChangedListener(this);
            bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;

            label.setText(bean.getLabel());
            // Whether a value exists is judged by the bean's value, but the text shown and passed
            // to AmountManager comes from its data, trimmed.
            if (bean.getValue() != null && bean.getValue().length() > 0) {
                value = bean.getData().trim();
                AmountManager.getInstance().setTaxRate(value);
                editText.setText(value);
            } else {
                editText.setText("");
                editText.setHint(bean.getPlaceholder());
            }
            editText.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String tax = s.toString();
        // Prompts on empty input, a leading zero, a value above 20, or text that is not a
        // number.
        if (!TextUtils.isEmpty(tax) && !tax.startsWith("0")) {
            value = tax;
            boolean overLimit;
            try {
                // Compared as BigDecimal, so "20" and "20.0" pass and "20.01" prompts.
                overLimit = new BigDecimal(tax).compareTo(BigDecimal.valueOf(20)) > 0;
            } catch (NumberFormatException e) {
                overLimit = true;
            }
            // The prompt is advisory only: afterTextChanged still stores the text, so "25" becomes
            // 0.25.
            if (overLimit) {
                BaseActivity baseActivity = (BaseActivity) itemView.getContext();
                baseActivity.showText(R.string.tax_rate_prompt);
            }
        } else {
            BaseActivity baseActivity = (BaseActivity) itemView.getContext();
            baseActivity.showText(R.string.tax_rate_prompt);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        value = s.toString();
        if (bean != null) {
            if (TextUtils.isEmpty(value))
                value = "0";
            // Empty text counts as "0". For example, "13" becomes 0.13. The bean then stores the
            // raw percent text in both value and data. Text that is not a number, such as ".", is
            // not taken.
            BigDecimal rate;
            try {
                rate = new BigDecimal(value);
            } catch (NumberFormatException e) {
                return;
            }
            // The manager is updated before the change event is posted.
            AmountManager.getInstance().setTaxRate(rate.multiply(BigDecimal.valueOf(0.01)).floatValue());
            EventBusUtils.taxChange();
            bean.setValue(value);
            bean.setData(value);
        }
    }
}
