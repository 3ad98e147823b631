/*
 * Shows an editable cost-allocation row whose content comes from the activity-scoped DTViewModel,
 * not from the bound bean. bindData observes the LiveData held for this component id. Each change
 * redraws the cost type, plus a WBS sub-row for any selection code other than "1". Tapping the row
 * opens a single-choice popup whose pick is written to the ViewModel by component id. Tapping the
 * WBS sub-row starts WBSSelectLogic, which first needs a profit-centre value when the ViewModel
 * has that component.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.dt.logic.WBSSelectLogic;
import com.daltaza.fkb.saas.android.view.dialog.SingleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CostAllocationStyle3ViewHolder extends DTBaseViewHolder implements View.OnClickListener {

    private final TextView labelTV;
    private final TextView contentTV;
    private DTViewModel viewModel;
    private final View wbsLayout;
    private final TextView wbsContentTV;
    private final TextView wbsLableTV;
    /**
     * onClick reads this bean's options and id, so bindData must set it before the first tap.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean;

    public CostAllocationStyle3ViewHolder(View view) {
        super(view);

        labelTV = view.findViewById(R.id.table_header);
        contentTV = view.findViewById(R.id.table_content);
        // Shared with the other holders in the same activity; the cast needs a BaseActivity
        // context.
        viewModel = new ViewModelProvider((BaseActivity) view.getContext()).get(DTViewModel.class);
        wbsLayout = view.findViewById(R.id.wbs_layout);
        wbsLableTV = view.findViewById(R.id.table_header_vice);
        wbsContentTV = view.findViewById(R.id.table_content_vice);
        // The whole row opens the option popup; the WBS sub-row gets its own listener in upDateUi,
        // and onClick tells them apart by view id.
        view.setOnClickListener(this);

    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        this.dtComponentListBean = dtComponentListBean;
        labelTV.setText(dtComponentListBean.getLabel());
        contentTV.setHint(dtComponentListBean.getPlaceholder());
        AppCompatActivity context = (AppCompatActivity) itemView.getContext();
        // The activity is the lifecycle owner; the observer lasts for this binding of the row. The
        // views fill only when the LiveData holds a value.
        observeForBinding(viewModel.getBeanForID(dtComponentListBean.getComponentId()),
                context, new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
                    @Override
                    public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
                        upDateUi(dtComponentListBean.getData(), dtComponentListBean.getValue());
                    }
                });

    }


    /**
     * The data's "value" is the text shown and the value's "value" is the selection code. Code "1"
     * hides the WBS sub-row; any other code shows it with the same text and costTypeAddInfo, or ""
     * when absent. Null input changes nothing, and a JSON error is printed after any views already
     * set.
     */
    private void upDateUi(String data, String value) {
        if (data == null || value == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonValue = new JSONObject(value);
            contentTV.setText(jsonObject.getString("value"));
            if ("1".equals(jsonValue.getString("value"))) {
                wbsLayout.setVisibility(View.GONE);
            } else {
                wbsLayout.setVisibility(View.VISIBLE);
                wbsLableTV.setText(jsonObject.getString("value"));
                // Set here, so the sub-row takes taps only after being shown at least once.
                wbsLayout.setOnClickListener(this);
                if (jsonObject.has("costTypeAddInfo")) {
                    wbsContentTV.setText(jsonObject.getString("costTypeAddInfo"));
                } else {
                    wbsContentTV.setText("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wbs_layout) {
            // 201: 利润中心组件
            MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> beanForID = viewModel.getBeanForID(201);
            // If the ViewModel holds the profit-centre component but it has no value, a toast asks
            // for one and no selection starts. With a value, its code goes to WBSSelectLogic.
            // Without that component, selection starts with no code.
            if (beanForID != null) {
                if (beanForID.getValue() == null || TextUtils.isEmpty(beanForID.getValue().getValue())) {
                    ToastUtils.show("请选择利润中心");
                } else {
                    WBSSelectLogic wbsSelectLogic = new WBSSelectLogic(itemView.getContext());
                    wbsSelectLogic.setProfitCentreCode(beanForID.getValue().getValue());
                    wbsSelectLogic.onClick(dtComponentListBean);
                }
            } else {
                WBSSelectLogic wbsSelectLogic = new WBSSelectLogic(itemView.getContext());
                wbsSelectLogic.onClick(dtComponentListBean);
            }

        } else {
            Context context = itemView.getContext();
            SingleChoiceDialog selectListMenu = new SingleChoiceDialog(context);
            selectListMenu.setData(dtComponentListBean.getOptionsJsonObject());
            // Closes the popup, then writes the chosen option's label and value into the
            // ViewModel; within this class the row text changes only through the observer set in
            // bindData.
            selectListMenu.setListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectListMenu.dismiss();
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObject = dtComponentListBean.getOptionsJsonObject();
                    viewModel.upDateCostAllocation(dtComponentListBean.getComponentId(), optionsJsonObject.get(position).getLabel(), optionsJsonObject.get(position).getValue());

                }
            });

            new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(selectListMenu)
                    .show();

        }

    }
}
