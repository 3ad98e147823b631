/*
 * Shows an editable row whose typed text is written straight back into the bound component bean as
 * its data. For id 113 the field also gets a phone-number hint.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class EditViewHolder extends DTBaseViewHolder implements TextWatcher {
    private final TextView tvLeft;
    private final TextView etRight;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    public EditViewHolder(View itemView) {
        super(itemView);
        tvLeft = itemView.findViewById(R.id.tvLeft);
        etRight = itemView.findViewById(R.id.etRight);
        etRight.addTextChangedListener(this);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean applyDetailElement) {
        if (applyDetailElement == null) {
            return;
        }
        bean = applyDetailElement;
        tvLeft.setText(bean.getLabel());
        // The watcher is detached while the text is set in code, so binding does not fire
        // afterTextChanged and write back into the bean.
        etRight.removeTextChangedListener(this);
        etRight.setText(bean.getData());
        etRight.addTextChangedListener(this);
        if (applyDetailElement.getComponentId() == 113) {
            etRight.setHint("请输入手机号");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input is stored as "", never as null.
        if (TextUtils.isEmpty(s.toString())) {
            bean.setData("");
        } else {
            bean.setData(s.toString());
        }
    }
}
