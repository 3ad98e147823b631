/*
 * Shows first-level fee types as text rows on top of BaseRecyclerAdapter, which takes the row
 * layout from setItemLayoutId and calls convert to fill each row from its shared mData list. A row
 * whose bean reports isSelect() gets a visible left marker, a bold face and the highlight colour.
 * Other rows hide the marker and use the plain face and the grey colour. A tap on a row goes to
 * the listener set through setListener, together with the row's position. setData replaces the
 * whole of mData and refreshes the list.
 */
package com.jalbevia.trip.reimbursement.adapter.fee_type;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.util.List;

public class ChooseCollectFristFeeAdapter extends BaseRecyclerAdapter<FirstFeeTypeBean.DataBean.ListBean> {
    /**
     * Used only to resolve the two text colours in convert.
     */
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener listener;

    public ChooseCollectFristFeeAdapter(Context context) {
        super(LayoutInflater.from(context));
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_fee_type_collect_frist_item_layout;
    }

    @Override
    public void convert(final BaseViewHolder holder, FirstFeeTypeBean.DataBean.ListBean listBean, final int position) {
        final TextView textView = (TextView) holder.getView(R.id.fee_name);
        View selectView = holder.getView(R.id.left_view);
        View collectionView = holder.getView(R.id.right_view);
        textView.setText(listBean.getName());
        // Both branches set the marker, colour and typeface. Without this, a recycled row that
        // last showed a selected bean would keep its highlight when bound to an unselected one.
        if (listBean.isSelect()) {
            selectView.setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_13b5b1));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            selectView.setVisibility(View.GONE);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_666666));
            textView.setTypeface(Typeface.DEFAULT);
        }

        // A new click handler is attached on every bind, and it reports the position passed to
        // that bind.
        holder.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickItem(position, v);
                }
            }
        });
    }

    public void setData(List<FirstFeeTypeBean.DataBean.ListBean> dataList) {
        // Clearing first means a null or empty list leaves no old rows behind. The refresh still
        // runs, so the screen drops the previous items.
        mData.clear();
        if (dataList == null || dataList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mData.addAll(dataList);
        notifyDataSetChanged();
    }
}
