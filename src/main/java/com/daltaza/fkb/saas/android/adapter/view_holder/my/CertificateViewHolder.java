/*
 * Binds one saved identity document row: a label for the document type, the holder's name, a
 * masked document number, and an indicator image. bindData chooses the name and the masking by the
 * numeric card type. Type 1 uses the single user name and ID-card masking, types 2 and 3 use first
 * and last name with passport masking, and type 4 uses first and last name with its own masking
 * helper. Row clicks are forwarded with the adapter position to the listener given to addListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;

public class CertificateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tv_userName;
    private TextView tv_userNum;
    private ImageView tvLoseEfficacy;

    private TextView type;


    public CertificateViewHolder(View itemView, int mode) {
        super(itemView);

        tv_userName = itemView.findViewById(R.id.user_name);
        tv_userNum = itemView.findViewById(R.id.user_number);

        tvLoseEfficacy = itemView.findViewById(R.id.tvLoseEfficacy);
        type = itemView.findViewById(R.id.type);

        itemView.setOnClickListener(this);
    }


    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(MyCertificatesBean.DataBean.ListBean userMessage) {

        String card = userMessage.getCardNo();

        // The indicator can show only for entries whose possessively value is R, in any case, and
        // only when isHasInvalidation is false; every other entry hides it. Both branches set
        // visibility, so a recycled holder never keeps the previous row's state.
        if ("R".equalsIgnoreCase(userMessage.getPossessively())) {
            tvLoseEfficacy.setVisibility(userMessage.isHasInvalidation() ? View.GONE : View.VISIBLE);
        } else {
            tvLoseEfficacy.setVisibility(View.GONE);
        }
        // A card type outside 1 to 4 matches no case, so the type label, name and number keep
        // whatever an earlier bind put in them.
        switch (userMessage.getCardType()) {
            case 1://身份证
                type.setText("身份证");
                tv_userName.setText(userMessage.getUserName());
                tv_userNum.setText(DigitUtil.idCardHide(card));
                break;
            case 2://护照
                type.setText("护照");
                tv_userNum.setText(DigitUtil.passportHide(userMessage.getCardNo()));
                // The name is first name, a space, then last name, so first X and last Y show as X
                // Y, and a null part prints as null.
                tv_userName.setText(String.format("%s %s", userMessage.getFirstName(), userMessage.getLastName()));
                break;
            case 3://港澳通行证
                type.setText("港澳通行证");
                tv_userNum.setText(DigitUtil.passportHide(userMessage.getCardNo()));
                tv_userName.setText(String.format("%s %s", userMessage.getFirstName(), userMessage.getLastName()));
                break;
            case 4://台胞证
                type.setText("台胞证");
                tv_userNum.setText(DigitUtil.taiwanCompatriotsCertificateHide(userMessage.getCardNo()));
                tv_userName.setText(String.format("%s %s", userMessage.getFirstName(), userMessage.getLastName()));
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener set the click has no effect.
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
