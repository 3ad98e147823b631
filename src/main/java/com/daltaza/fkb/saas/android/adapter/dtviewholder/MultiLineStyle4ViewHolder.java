/*
 * Multi-line text input row with a live character counter. The DTViewModel bean observed for the
 * component id fills the field. Every text change, whether typed or set by that observer, is
 * copied into the bean last passed to bindData as both data and value, and its length is shown
 * against the bean's maxlen. Emoticons are filtered out and input is capped at maxlen.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

public class MultiLineStyle4ViewHolder extends DTBaseViewHolder implements TextWatcher {
    private final TextView labelTV;
    private final EditText contentTV;
    DTViewModel viewModel;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private final TextView contentSize;

    public MultiLineStyle4ViewHolder(@NonNull View itemView) {
        super(itemView);
        labelTV = itemView.findViewById(R.id.table_header);
        contentTV = itemView.findViewById(R.id.table_content);
        // The DTViewModel comes from the activity, so it is shared with the activity's other
        // holders; the context must be a BaseActivity.
        viewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(DTViewModel.class);
        contentSize = itemView.findViewById(R.id.content_size);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean componentListBean) {
        bean = componentListBean;
        labelTV.setText(componentListBean.getLabel());
        // The watcher reads the bean field, so it writes into whichever bean was bound most
        // recently.
        contentTV.addTextChangedListener(this);
        contentTV.setHint(componentListBean.getPlaceholder());
        contentTV.setFilters(new InputFilter[]{
                new EmoticonsFilter(),
                new InputFilter.LengthFilter(componentListBean.getMaxlen())
        });
        // Setting text here also runs afterTextChanged, so the counter and the bound bean follow
        // the observed value.
        observeForBinding(viewModel.getBeanForID(componentListBean.getComponentId()), (BaseActivity) itemView.getContext(), new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
            @Override
            public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
                contentTV.setText(dtComponentListBean.getData());
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        bean.setData(editable.toString());
        bean.setValue(editable.toString());
        // For example, maxlen 200 and the text "hello" show 5/200; the length counts chars, not
        // bytes.
        contentSize.setText(editable.length() + "/" + bean.getMaxlen());
    }
}
