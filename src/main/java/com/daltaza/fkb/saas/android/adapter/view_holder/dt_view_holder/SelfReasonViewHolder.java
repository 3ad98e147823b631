/*
 * Binds a free-text reason field. The label and hint come from the bound component, typing is
 * limited by an emoticon filter plus a length cap, and every edit is written straight back into
 * the component's value and data.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;

/**
 * Des:自付原因
 */
public class SelfReasonViewHolder extends BaseApplyViewHolder implements TextWatcher {
    private final TextView label;
    private final EditText content;
    private DtComponentListBean bean;

    public SelfReasonViewHolder(View itemView) {
        super(itemView);
        label = (TextView) itemView.findViewById(R.id.table_header);
        content = (EditText) itemView.findViewById(R.id.table_content);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof DtComponentListBean) {
            bean = (DtComponentListBean) object;
            label.setText(bean.getLabel());
            content.setHint(bean.getPlaceholder());
            // The watcher is detached while the text is set from the bean, so filling a recycled
            // row does not write that text back through afterTextChanged. It is reattached once
            // binding ends.
            content.removeTextChangedListener(this);
            if (bean.getData() != null && bean.getData().length() > 0) {
                content.setText(bean.getData());
                content.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(bean.getMaxlen())});
            } else {
                content.setText("");
                // With no stored text, a max length of 0 falls back to a 20-character limit;
                // otherwise the component's own limit applies.
                if (bean.getMaxlen() != 0) {
                    content.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(bean.getMaxlen())});
                } else {
                    content.setHint(bean.getPlaceholder());
                    content.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});
                }

            }
            content.addTextChangedListener(this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MyLog.emptyMethod(this);
    }

    /**
     * Copies the whole text into both value and data after each change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        bean.setValue(s.toString());
        bean.setData(s.toString());
    }
}
