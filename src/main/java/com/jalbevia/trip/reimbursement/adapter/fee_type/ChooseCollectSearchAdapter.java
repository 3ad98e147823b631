/*
 * Shows fee-type entries as rows with a name, a remote icon and a collect or uncollect marker,
 * using BaseRecyclerAdapter's shared mData and its convert hook. When a row is tapped, it builds a
 * CollectListBean copy of that row's bean with the collection mark inverted. It passes the
 * position, the view and that copy to the OnItemClickCallBack, so the receiver gets the toggled
 * state rather than the current one. setData swaps the whole list in one step.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.CollectListBean;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;
import com.evtevia.image2.ImageLoader2;

import java.util.List;

public class ChooseCollectSearchAdapter extends BaseRecyclerAdapter<ListBean> {
    private final Context mContext;
    private OnItemClickCallBack callBack;

    public OnItemClickCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(OnItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public ChooseCollectSearchAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_choose_collect_sesond_fee_type_item_item_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, final ListBean listBean, final int position) {
        TextView TV = (TextView) holder.getView(R.id.fee_name);
        TV.setText(listBean.getName());

        ImageView IMG = (ImageView) holder.getView(R.id.fee_icon);
        // Loads the bean's icon into the row and passes the second-level fee drawable along with
        // it to the loader.
        ImageLoader2.INSTANCE.load(mContext, listBean.getIcon(), R.drawable.rts_icon_second_fee, IMG);

        ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
        // The marker shows the bean's current state: the collect drawable when it is marked, the
        // uncollect drawable otherwise.
        ivCollect.setImageResource(listBean.isCollectionMark() ? R.drawable.collect : R.drawable.uncollect);

        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // The copy is built at tap time from the bean bound to this row, so it
                    // reflects any changes made to the bean since the bind.
                    callBack.clickItemCallBack(position, v, generateParamer(listBean));

                }

            }
        });

    }

    /**
     * Serialises the bean to JSON and parses that JSON as CollectListBean, so fields with matching
     * names carry over, then inverts the copy's collection mark. For example, a collected bean
     * gives a copy with the mark false. If either JSON step throws, the error is logged and the
     * empty CollectListBean created first is returned.
     */
    private CollectListBean generateParamer(ListBean bean) {

        CollectListBean codeBean = new CollectListBean();
        try {
            codeBean = JsonUtils.jsonToObject(JsonUtils.objectToJson(bean), CollectListBean.class);
            codeBean.setCollectionMark(!codeBean.isCollectionMark());
        } catch (Exception e) {
            MyLog.printStackTrace(e);
        }

        return codeBean;
    }

    public void setData(List<ListBean> dataList) {
        // A null or empty input clears the list and still refreshes, so no stale rows remain.
        mData.clear();
        if (dataList == null || dataList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mData.addAll(dataList);
        notifyDataSetChanged();
    }
}
