/*
 * Shows a label and a tappable value for a form component or an other-property bean, and passes
 * taps on the value to the inherited listener with the adapter position. For component beans the
 * text depends on the component id: some ids read figures from ReimbursementManager, some join
 * value and data, and the rest show stored data or the placeholder.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.text.DecimalFormat;

public class DTNormalViewHolder extends BaseApplyViewHolder implements View.OnClickListener {
    private static final String TAG = "DTNormalViewHolder";
    private final TextView label;
    private final TextView content;
    private final ReimbursementManager instance;

    public DTNormalViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        content = itemView.findViewById(R.id.table_content);
        content.setOnClickListener(this);
        rootView = itemView.findViewById(R.id.root_view);
        instance = ReimbursementManager.getInstance();
    }

    @Override
    public void bindData(Object object) {
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            label.setText(bean.getLabel());
            // Text is cleared and the hint set before the switch, so any case that sets no text
            // falls back to the placeholder on a recycled row.
            content.setText(null);
            content.setHint(bean.getPlaceholder());
            int componentId = bean.getComponentId();
            String data = bean.getData();
            String value = bean.getValue();
            MyLog.d(TAG, "componentId = " + componentId + ",data = " + data + ",value = " + value);

            switch (componentId) {
                // 可报销的费用类型
                case 11015:
                    // The text comes from the manager, not from the bean.
                    String canReimburseActTypes = instance.getCanReimburseActTypes();
                    content.setText(canReimburseActTypes);
                    break;
                // 扣除费用
                case 11018:
                    if (instance.isValidateDeductFee()) {
                        // Formats with at least one integer digit and exactly two decimals; for
                        // example, 5 gives "5.00" and 1234.5 gives "1234.50".
                        String format = new DecimalFormat("##0.00").format(instance.getDeductionFee());
                        content.setText(format);
                    } else {
                        content.setHint(bean.getPlaceholder());
                    }
                    break;
                case 11026:
                case 11027:
                case 11030:
                case 11031:
                case 11032:
                    // These ids show value and data joined by a hyphen, so value "A01" and data
                    // "Office" give "A01-Office". Empty data falls back to the placeholder even
                    // when value is set.
                    if (TextUtils.isEmpty(data)) {
                        content.setHint(bean.getPlaceholder());
                    } else {
                        content.setText(String.format("%s-%s", value, data));
                    }
                    break;
                default:
                    if (data != null && data.length() > 0) {
                        content.setText(data);
                    } else {
                        content.setHint(bean.getPlaceholder());
                    }
                    break;
            }
        }
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean) {
            ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherBean =
                    (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean) object;
            label.setText(otherBean.getLabel());
            content.setText(null);
            // The null test is on the value, while the text shown is the data.
            if (otherBean.getValue() != null) {
                content.setText(otherBean.getData());
            } else {
                content.setHint(otherBean.getPlaceholder());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is inherited from BaseApplyViewHolder and may be null, in which case taps
        // do nothing.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

}
