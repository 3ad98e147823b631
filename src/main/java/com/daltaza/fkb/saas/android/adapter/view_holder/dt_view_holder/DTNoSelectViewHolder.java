/*
 * Shows a read-only label and value for a form component. Component 3 fills in the current user's
 * organisation name and stores it in the bean, and other components show their stored data, or the
 * placeholder hint when it is empty.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.UserManager;

public class DTNoSelectViewHolder extends BaseApplyViewHolder {
    private final TextView label;
    private final TextView content;

    public DTNoSelectViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        content = itemView.findViewById(R.id.table_content);
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(Object object) {

        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            // Clears any text left from a recycled row so that the hint can show when there is no
            // data.
            content.setText(null);
            // 部门：取当前用户的组织名
            if (bean.getComponentId() == 3) {
                String departmentName = UserManager.getInstance(itemView.getContext()).getOrgName();
                content.setText(departmentName);
                // Written back so that the bean carries the department even though the user never
                // edits this field.
                bean.setValue(departmentName);
                bean.setData(departmentName);
            } else if (bean.getData() != null && bean.getData().length() > 0) {
                content.setText(bean.getData());
            } else {
                content.setHint(bean.getPlaceholder());
            }
            label.setText(bean.getLabel());

        }
    }
}
