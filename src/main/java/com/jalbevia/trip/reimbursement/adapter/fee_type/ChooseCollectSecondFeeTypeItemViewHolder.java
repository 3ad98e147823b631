/*
 * Holds one grid cell for a fee item: its name, a remote icon and a collect or uncollect marker.
 * bindData stores the bean and fills the views. A tap on the cell builds a CollectListBean copy
 * with the collection mark inverted and passes it, with the cell's layout position, to the
 * callback. The inner adapter sets that callback on every bind, before the cell can be tapped.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.CollectListBean;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;
import com.evtevia.image2.ImageLoader2;

public class ChooseCollectSecondFeeTypeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final ImageView iconIMG;
    private final TextView feeNameTV;
    private final ImageView ivCollect;
    /**
     * The bean last bound here; it stays null until bindData first runs.
     */
    private ListBean listBean;
    private OnItemClickCallBack callBack;

    public OnItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public ChooseCollectSecondFeeTypeItemViewHolder(View itemView) {
        super(itemView);
        iconIMG = itemView.findViewById(R.id.fee_icon);
        feeNameTV = itemView.findViewById(R.id.fee_name);
        ivCollect = itemView.findViewById(R.id.iv_collect);
        // The holder itself handles clicks for the whole cell, so the handler is set once here and
        // not on each bind.
        itemView.setOnClickListener(this);
    }

    public void bindData(ListBean bean) {
        this.listBean = bean;
        feeNameTV.setText(bean.getName());
        ImageLoader2.INSTANCE.load(itemView.getContext(), bean.getIcon(), R.drawable.rts_icon_second_fee, iconIMG);
        ivCollect.setImageResource(bean.isCollectionMark() ? R.drawable.collect : R.drawable.uncollect);


    }

    @Override
    public void onClick(View v) {

        // A tap that comes before any bind has no bean to report, so it is ignored.
        if (listBean == null) {
            return;
        }
        // The layout position is the cell's index within this group's inner grid, not within the
        // outer list of groups.
        callBack.clickItemCallBack(getLayoutPosition(), v, generateParamer());
    }


    /**
     * Serialises the bound bean to JSON and parses it as CollectListBean, which copies fields with
     * matching names, then inverts the mark so the callback receives the toggled state. For
     * example, an uncollected item gives a copy with the mark true. If either JSON step throws,
     * the error is logged and the empty bean made first is returned.
     */
    private CollectListBean generateParamer() {

        CollectListBean bean = new CollectListBean();
        try {
            bean = JsonUtils.jsonToObject(JsonUtils.objectToJson(listBean), CollectListBean.class);
            bean.setCollectionMark(!bean.isCollectionMark());
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }

        return bean;
    }
}
