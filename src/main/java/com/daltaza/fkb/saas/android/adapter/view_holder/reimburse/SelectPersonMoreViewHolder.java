/*
 * Binds one row in a person selection list. The row shows the user name, adding the cost center
 * name in brackets when there is one, plus a check mark whose state the caller supplies. Call
 * addListener before bindData: with no listener, bindData hides the check mark and clears the
 * name's compound drawables. Taps are forwarded with the adapter position, and only to that
 * listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;

public class SelectPersonMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TextView depName;
    final CheckedTextView checkedTV;
    private OnItemClickListener listener;

    public SelectPersonMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        depName = itemView.findViewById(R.id.dep_name);
        checkedTV = itemView.findViewById(R.id.tv_check_user_id);
    }

    public void addListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Each bind sets clickability from isCanSelect. A row that cannot be selected ignores taps and
     * shows a grey name with a disabled check mark drawable. A selectable row gets dark text and
     * the check-square selector.
     */
    public void bindData(ActType t, boolean isChecked){
        if (listener == null) {
            checkedTV.setVisibility(View.GONE);
            depName.setCompoundDrawables(null, null, null, null);
        }
        if(TextUtils.isEmpty(t.getCostCenterName())){
            depName.setText(t.getUserName());
        }else{
            // label_brackets is a format string that receives the user name first and the cost
            // center name second.
            depName.setText(String.format(itemView.getResources().getString(R.string.label_brackets), t.getUserName(), t.getCostCenterName()));
        }
        checkedTV.setChecked(isChecked);
        boolean canSelect = t.isCanSelect();
        itemView.setClickable(canSelect);
        if (canSelect) {
            depName.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            checkedTV.setCheckMarkDrawable(R.drawable.selector_check_square);
        } else {
            depName.setTextColor(Color.rgb(0xa7, 0xa7, 0xa7));
            checkedTV.setCheckMarkDrawable(R.drawable.muit_not_click);
        }
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed or before layout, and that value is passed on unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
