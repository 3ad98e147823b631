/*
 * Shows one traveller certificate row of a RecyclerView and reports its clicks. The constructor
 * finds the name, number, type label and checkbox views and sends clicks on both the row and the
 * checkbox to onClick. bindData fills the row from a certificate entry according to its card type,
 * and onClick forwards the clicked view and adapter position to the listener set through
 * addListener, if there is one.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.airport;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;

public class TouristInfoVIewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tv_userName, type;
    private TextView tv_userNum;
    private CheckBox check;
    private OnItemClickListener listener;

    public TouristInfoVIewHolder(View itemView) {
        super(itemView);
        tv_userName = (TextView) itemView.findViewById(R.id.user_name);
        tv_userNum = (TextView) itemView.findViewById(R.id.user_number);
        check = (CheckBox) itemView.findViewById(R.id.up_select_protocol_view);
        type = itemView.findViewById(R.id.type);
        itemView.setOnClickListener(this);
        check.setOnClickListener(this);
    }

    /**
     * @param data 数据
     */
    public void bindData(MyCertificatesBean.DataBean.ListBean data) {
        tv_userName.setText(data.getUserName());
        String cardNo = data.getCardNo();
        tv_userNum.setText(data.getCardNo());
        int cardType = data.getCardType();
        // Holders are reused across rows, so the checkbox and type label are reset on each bind. A
        // card type outside 1 to 4 keeps the empty label, the user name and the unmasked number
        // set just above.
        check.setChecked(false);
        type.setText("");
        switch (cardType) {
            // Type 1 shows the user name and the number passed through DigitUtil.idCardHide. Types
            // 2 to 4 show first and last name joined by a space, so "A" and "B" give "A B", with
            // the plain number.
            case 1:
                type.setText("身份证");
                tv_userName.setText(data.getUserName());
                tv_userNum.setText(DigitUtil.idCardHide(cardNo));
                break;
            case 2:
                type.setText("护照");
                tv_userNum.setText(data.getCardNo());
                tv_userName.setText(data.getFirstName() + " " + data.getLastName());
                break;
            case 3:
                type.setText("港澳台");
                tv_userNum.setText(data.getCardNo());
                tv_userName.setText(data.getFirstName() + " " + data.getLastName());
                break;
            case 4:
                type.setText("台胞证");
                tv_userNum.setText(data.getCardNo());
                tv_userName.setText(data.getFirstName() + " " + data.getLastName());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The row and the checkbox both land here, so the listener tells them apart by the
            // view. The position can be RecyclerView.NO_POSITION if the row is no longer in the
            // adapter.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
