/*
 * Binds a multi-line text field to a component bean and keeps a live character counter. bindData
 * sets the limit, hint, input filters and current text while its own watcher is detached, then
 * reattaches it; afterwards each edit updates the counter and writes the text into both value and
 * data of the bean.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;

import java.text.MessageFormat;

public class DTReasonViewHolder extends BaseApplyViewHolder implements TextWatcher {

    private final EditText content;
    private final TextView label;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private final TextView contentSize;
    private int maxLen;

    public DTReasonViewHolder(@NonNull View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        content = itemView.findViewById(R.id.table_content);
        rootView = itemView.findViewById(R.id.root_view);
        contentSize = itemView.findViewById(R.id.content_size);
        contentSize.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindData(Object o) {
        if (o instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            bean = (ApplyDetailBean.DataBean.DtComponentListBean) o;
            label.setText(bean.getLabel());
            // Detached so the setText below does not trigger afterTextChanged, and reattached at
            // the end so rebinding never registers the watcher twice.
            content.removeTextChangedListener(this);
            // A limit of 0 means 20; e.g. maxlen 0 gives the hint suffix (最多20个字) and a
            // 20-character cap.
            maxLen = (bean.getMaxlen() == 0 ? 20 : bean.getMaxlen());
            content.setHint(bean.getPlaceholder() + "(最多" + maxLen + "个字)");
            if (bean.getData() != null && bean.getData().length() > 0) {
                // Emoticons are filtered and the length is capped at maxLen.
                content.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(maxLen)});
                contentSize.setText(MessageFormat.format("{0}/{1}", bean.getData().length(), maxLen));
                content.setText(bean.getData());
            } else {
                contentSize.setText(MessageFormat.format("0/{0}", maxLen));
                content.setText("");
                if (maxLen != 0) {
                    content.setHint(bean.getPlaceholder() + "(最多" + maxLen + "个字)");
                    content.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(maxLen)});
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

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // At exactly maxLen the count is drawn in red, otherwise the whole counter is grey; e.g.
        // 20 of 20 shows a red 20.
        if (value.length() == maxLen) {
            contentSize.setText(Html.fromHtml("<font color='#d94646'>" + value.length() + "</font>/<font color='#999999'>" + maxLen + "</font>"));
        } else {
            contentSize.setText(Html.fromHtml("<font color='#999999'>" + value.length() + "/" + maxLen + "</font>"));
        }
        // Both fields receive the same untrimmed text.
        bean.setValue(value);
        bean.setData(value);
    }

}
