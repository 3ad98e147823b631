/*
 * Binds one person in a selectable people list: name, an optional upper-cased header string, an
 * external-staff marker, mobile number, cost center and a check mark. The check mark's own
 * drawable is saved at construction, so it can be restored after a row was shown with the un-check
 * drawable. Taps go to an optional listener with the view and adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;

import java.util.Locale;

/**
 * @function: 选人
 */

public class ChoosePersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private final TextView selling;
    private final View is_external;
    private final CheckedTextView checkedTV;
    /**
     * Saved so the normal check mark can be put back when a recycled row that last showed the
     * un-check drawable is bound as selectable.
     */
    private final Drawable defaultCheckMark;
    private final TextView tvCostType;
    private final TextView mobileNumberView;
    private OnItemClickListener listener;

    public ChoosePersonViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.list_item_tv);
        selling = itemView.findViewById(R.id.selling_title);
        is_external = itemView.findViewById(R.id.is_external);
        checkedTV = itemView.findViewById(R.id.tv_check_user_id);
        defaultCheckMark = checkedTV.getCheckMarkDrawable();
        tvCostType = itemView.findViewById(R.id.tvCostType);
        mobileNumberView = itemView.findViewById(R.id.cp_phone_number_view);
        itemView.setOnClickListener(this);
    }

    /**
     * select is the checked state; isSelect gives the row the un-check drawable and makes it
     * unclickable; isAsh turns that check-mark handling on. A null bean returns without touching
     * any view.
     */
    public void bindData(SelectPersonNewBean.DataBean.SectionBean.ListBean dataBean, boolean select, boolean isSelect,
                         String sellingString, boolean multiCostCenter, boolean isAsh) {
        if (dataBean == null)
            return;
        this.tv.setText(dataBean.getUserName());
        // A null header string hides the header; any other string is shown upper-cased with the
        // default locale.
        if (sellingString == null) {
            selling.setVisibility(View.GONE);
        } else {
            selling.setVisibility(View.VISIBLE);
            selling.setText(sellingString.toUpperCase(Locale.getDefault()));
        }
        if ("2".equals(dataBean.getUserType())) { // 外部员工
            is_external.setVisibility(View.VISIBLE);
        } else {
            is_external.setVisibility(View.GONE);
        }

        // 手机号码
        String mobileNumber = dataBean.getMobile();
        if (TextUtils.isEmpty(mobileNumber)) {
            mobileNumberView.setText("");
            mobileNumberView.setVisibility(View.GONE);
        } else {
            mobileNumberView.setText(mobileNumber);
            mobileNumberView.setVisibility(View.VISIBLE);
        }

        // The cost center shows only when multiCostCenter is true and the bean has a non-empty
        // cost center name.
        if (multiCostCenter && !TextUtils.isEmpty(dataBean.getCostCenterName())) {
            tvCostType.setText(dataBean.getCostCenterName());
            tvCostType.setVisibility(View.VISIBLE);
        } else {
            tvCostType.setVisibility(View.GONE);
        }

        // When isAsh is false, the check mark, checked state and clickability stay as the previous
        // bind set them.
        if (!isAsh) return;
        if (isSelect) {
            checkedTV.setCheckMarkDrawable(R.drawable.z_sg_un_check);
            itemView.setClickable(false);
        } else {
            itemView.setClickable(true);
            checkedTV.setCheckMarkDrawable(defaultCheckMark);
            checkedTV.setChecked(select);
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onItemClick(view, getAdapterPosition());
    }
}
