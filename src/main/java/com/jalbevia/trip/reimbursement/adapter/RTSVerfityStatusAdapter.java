/*
 * Renders verification badges: each entry's description becomes the text, and its colour string
 * sets both the text colour and a 1-pixel border on the badge background. Color.parseColor throws
 * IllegalArgumentException for a malformed colour string, so each entry needs a parseable colour.
 */
package com.jalbevia.trip.reimbursement.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.VerifyStatusBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

public class RTSVerfityStatusAdapter extends BaseRecyclerAdapter<VerifyStatusBean> {


    private OnItemClickListener listener;

    public RTSVerfityStatusAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_verify;
    }

    @Override
    public void convert(BaseViewHolder holder, VerifyStatusBean t, int position) {
        TextView tvVerfityStatus = ((TextView) holder.getView(R.id.tv_verify));
        tvVerfityStatus.setText(t.getCheckDesc());
        tvVerfityStatus.setTextColor(Color.parseColor(t.getCheckColor()));
        // The cast only works when the item layout gives the badge a GradientDrawable background,
        // such as a shape drawable.
        GradientDrawable drawable = (GradientDrawable) tvVerfityStatus.getBackground();
        // The stroke width is given in pixels, so the border stays 1 pixel at every screen
        // density.
        drawable.setStroke(1, Color.parseColor(t.getCheckColor()));
    }


}
