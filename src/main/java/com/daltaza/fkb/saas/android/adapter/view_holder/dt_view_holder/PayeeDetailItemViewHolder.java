/*
 * Shows one payee row in a detail list: name, amount, bank and card text, and a refusal marker.
 * Only rows whose refuseStatus is 1 respond to taps; for those, the marker is shown unless the
 * bean is marked as changed.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeDetailBean;

public class PayeeDetailItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView userName;
    private final TextView payeeAmount;
    private final TextView mode;
    private final View refuseStatusTV;
    private OnItemClickListener listener;

    public PayeeDetailItemViewHolder(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.user_name);
        payeeAmount = itemView.findViewById(R.id.payee_amount);
        mode = itemView.findViewById(R.id.bank_mode);
        refuseStatusTV = itemView.findViewById(R.id.refuseStatusTV);
        // bindData later sets or clears this handler per bean, because recycled holders are reused
        // for different rows.
        itemView.setOnClickListener(this);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(PayeeDetailBean bean) {
        userName.setText(bean.getUserName());
        // The text is cleared as well as hidden, so a recycled row never keeps an earlier payee's
        // bank line.
        if (bean.getBankAndCard() == null) {
            mode.setText("");
            mode.setVisibility(View.GONE);
        } else {
            mode.setText(bean.getBankAndCard());
            mode.setVisibility(View.VISIBLE);
        }
        // Status 1: clickable, with the marker shown only while isChange is false. Any other
        // status: marker hidden and click handler removed.
        if(bean.getRefuseStatus() == 1){
            if (bean.isChange()){
                refuseStatusTV.setVisibility(View.GONE);
            } else {
                refuseStatusTV.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(this);
        } else {
            refuseStatusTV.setVisibility(View.GONE);
            // Passing null removes the handler, so taps on non-refused rows never reach the
            // listener.
            itemView.setOnClickListener(null);
        }

        // The amount is shown exactly as the bean supplies it, with no formatting here.
        payeeAmount.setText(bean.getAmount());
    }

    @Override
    public void onClick(View v) {
        // Reports the row's position, and only if a listener has been set.
        if (listener != null)
            listener.onItemClick(v, getAdapterPosition());
    }
}
