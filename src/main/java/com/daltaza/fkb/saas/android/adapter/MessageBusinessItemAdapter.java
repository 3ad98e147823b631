/*
 * Draws each business-message category row with its name, an unread badge and a logo icon. The
 * badge is a number for counts from 1 to 99, a separate "more" image for anything above 99, and is
 * hidden otherwise. The logo is picked by the row's position in the adapter, not by any field of
 * the item.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MessageBusinessBean;

import java.util.List;

public class MessageBusinessItemAdapter extends BaseQuickAdapter<MessageBusinessBean.DataBean.BusinessItemBean, BaseViewHolder> {


    public MessageBusinessItemAdapter(List<MessageBusinessBean.DataBean.BusinessItemBean> data) {
        super(R.layout.item_message_business, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBusinessBean.DataBean.BusinessItemBean item) {
        ImageView ivLogo;
        // The count arrives as a string: "120" hides the number and shows ivMoreMsg, "5" shows
        // "5", and an empty string, "0" or a negative value hides both. Integer.parseInt throws on
        // a non-numeric string.
        if (!TextUtils.isEmpty(item.getCount()) && Integer.parseInt(item.getCount()) > 0) {
            if (Integer.parseInt(item.getCount()) > 99) {
                helper.setVisible(R.id.tvMsgCount, false)
                        .setVisible(R.id.ivMoreMsg, true);
            } else {
                helper.setVisible(R.id.tvMsgCount, true)
                        .setVisible(R.id.ivMoreMsg, false);
                helper.setText(R.id.tvMsgCount, item.getCount());
            }
        } else {
            helper.setVisible(R.id.tvMsgCount, false).setVisible(R.id.ivMoreMsg, false);
        }

        // An empty name leaves tvType untouched, so a reused row keeps the text from its previous
        // bind.
        if (!TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tvType, item.getName());
        }
        ivLogo = helper.getView(R.id.ivLogoBusiness);
        // Position 0 gets the authorization icon; every other position, including 1, gets the
        // customer-info icon.
        if (helper.getAdapterPosition() == 0) {
            ivLogo.setImageResource(R.drawable.icon_message_authorization);
        } else if (helper.getAdapterPosition() == 1) {
            ivLogo.setImageResource(R.drawable.icon_customer_info);
        } else {
            ivLogo.setImageResource(R.drawable.icon_customer_info);
        }
    }
}
