/*
 * Shows one section of an approval record: a title and a nested vertical list of flow nodes fed to
 * an ApproveFlowAdapter that is created once per holder and rebound on each bind. Title taps are
 * forwarded as the holder's adapter position to a listener set through setListener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ApproveFlowAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveRecordBean;

public class ApproveRecordItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final TextView titleTV;
    final RecyclerView recyclerView;
    private ApproveFlowAdapter adapter;
    private OnItemClickListener listener;

    public ApproveRecordItemViewHolder(View itemView) {
        super(itemView);
        titleTV = itemView.findViewById(R.id.title_tv);
        titleTV.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new ApproveFlowAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(ApproveRecordBean.DataBean.FlowTaskNodeAndHisListBean bean, int pageType) {

        // The title gets a right arrow and becomes clickable only when pageType is 1 and the bean
        // allows detail; otherwise the click listener is removed, replacing the one set in the
        // constructor.
        boolean hasRightIV = pageType == 1 && bean.isShowDetail();

        titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, hasRightIV ? itemView.getContext().getResources().getDrawable(R.drawable.right_arrows_grey) : null, null);
        if (hasRightIV)
            titleTV.setOnClickListener(this);
        else
            titleTV.setOnClickListener(null);

        titleTV.setText(bean.getSectionTitle());
        adapter.bindData(bean.getFlowtaskhisAndActorDTOList());
    }

    @Override
    public void onClick(View view) {
        // With no listener set, taps are ignored.
        if (listener != null) {
            listener.onItemClick(getAdapterPosition());
        }
    }
}
