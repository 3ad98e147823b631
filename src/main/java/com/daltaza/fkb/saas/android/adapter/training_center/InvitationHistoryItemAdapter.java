/*
 * Formats one person row inside an invitation history group according to type. Type 1 splits a
 * combined name string, type 2 shows name with phone plus the department name, and any other value
 * blanks both fields. The divider view is hidden on the last row.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.InvitationHistoryBean;

import java.util.List;

/**
 * 邀请记录item适配器
 */
public class InvitationHistoryItemAdapter extends BaseQuickAdapter<InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean, BaseViewHolder> {

    private int type;

    public InvitationHistoryItemAdapter(List<InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean> data, int type) {
        super(R.layout.training_center_invitation_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationHistoryBean.DataBean.BodyBean.ResultBean.PersonListBean item) {
        if (item == null) {
            return;
        }

        // The text before the first slash becomes the name and everything after that slash the
        // department. For example, Ann/Sales/East gives Ann and Sales/East, and a name with no
        // slash gives an empty department. An empty name leaves both views as they were last
        // bound.
        if (type == 1) {
            if (!TextUtils.isEmpty(item.getName())) {
                String arry[] = item.getName().split("/");
                String name = arry[0];
                String department = name.length() < item.getName().length() ? item.getName().substring(name.length() + 1) : "";
                helper.setText(R.id.tvName, arry[0]);
                helper.setText(R.id.tvDepartment, department);
            }
        } else if (type == 2) {
            helper.setText(R.id.tvName, item.getName() + "  " + item.getPhone());
            helper.setText(R.id.tvDepartment, item.getDeptName());
        } else {
            helper.setText(R.id.tvName, "");
            helper.setText(R.id.tvDepartment, "");
        }

        // Only the last row hides its divider, by passing false to setGone, and every other row
        // sets it visible.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
    }
}
