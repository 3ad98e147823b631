/*
 * Shows a row whose value comes from the activity-scoped DTViewModel for this component id.
 * Tapping the content delegates to the bean's logic. When the observed bean's value is "6", a
 * reason field is shown. Typed reasons are saved to the bound bean with an "n/200" counter.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

public class ExceedingStandardViewHolder extends DTBaseViewHolder implements View.OnClickListener, TextWatcher {
    private final TextView labelTV;
    private final TextView contentTV;
    private final View exceedingLayout;
    private final EditText exceedingStandard;
    private final TextView amountText;
    private ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean;

    DTViewModel viewModel;


    public ExceedingStandardViewHolder(View itemView) {
        super(itemView);
        labelTV = itemView.findViewById(R.id.table_header);
        contentTV = itemView.findViewById(R.id.table_content);
        // The cast requires the item view's context to be a BaseActivity, and it scopes the view
        // model to that activity.
        viewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(DTViewModel.class);
        contentTV.setOnClickListener(this);
        exceedingLayout = itemView.findViewById(R.id.exceedingLayout);
        exceedingStandard = itemView.findViewById(R.id.exceedingStandard);
        exceedingStandard.addTextChangedListener(this);
        amountText = itemView.findViewById(R.id.amountText);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean data) {
        dtComponentListBean = data;
        labelTV.setText(data.getLabel());
        contentTV.setHint(dtComponentListBean.getPlaceholder());
        // On each change from the view model's bean for this component id, refreshes the content
        // text and the reason area.
        observeForBinding(viewModel.getBeanForID(dtComponentListBean.getComponentId()), (BaseActivity) itemView.getContext(), new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
            @Override
            public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dataBean) {
                contentTV.setText(dataBean.getData());
                // Setting the reason field fires afterTextChanged, which writes to the bound bean.
                // Clearing it therefore sets null on dataBean but "" on the bound bean, and resets
                // the counter to "0/200".
                if ("6".equals(dataBean.getValue())) {
                    exceedingLayout.setVisibility(View.VISIBLE);
                    exceedingStandard.setText(dataBean.getReason());
                } else {
                    exceedingLayout.setVisibility(View.GONE);
                    dataBean.setReason(null);
                    exceedingStandard.setText(null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Without a logic object attached to the bean, the click does nothing.
        if (dtComponentListBean.getLogic() != null) {
            dtComponentListBean.getLogic().onClick(dtComponentListBean);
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
        // The counter reports length only, e.g. "abc" shows "3/200".
        dtComponentListBean.setReason(s.toString());
        amountText.setText(s.length() + "/200");
    }


}
