/*
 * Shows the collection distribution block of an apply detail form: a title, a nested vertical list
 * of payees fed by CollectionDistributionAdapter, and a payee count read from
 * ReimbursementManager. Each bind only relabels the block, refreshes the nested adapter and
 * recounts; no row data is passed in here.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.CollectionDistributionAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class CollectionDistributionViewHolder extends BaseApplyViewHolder {
    private final CollectionDistributionAdapter adapter;
    private final TextView payeeAmount;
    private final TextView titleView;

    public CollectionDistributionViewHolder(View itemView) {
        super(itemView);
        // The add button of the payee layout is hidden, so this block only displays payees.
        itemView.findViewById(R.id.item_dt_payee_add_view).setVisibility(View.GONE);
        titleView = itemView.findViewById(R.id.item_dt_payee_title_view);
        RecyclerView recyclerView = itemView.findViewById(R.id.item_dt_payee_recycler_view);
        DividerLine dividerLine = new DividerLine(itemView.getContext(), 1);
        // Draws a divider between rows but none under the last one.
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new CollectionDistributionAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);

        payeeAmount = itemView.findViewById(R.id.item_dt_payee_count_view);
    }


    @Override
    public void bindData(Object object) {
        // The cast throws ClassCastException for any other object type, so only a
        // DtComponentListBean may be bound to this holder.
        ApplyDetailBean.DataBean.DtComponentListBean bean1 = (ApplyDetailBean.DataBean.DtComponentListBean) object;

        titleView.setText(bean1.getLabel());
        adapter.notifyDataSetChanged();
        setPayeeAmount();
    }

    void setPayeeAmount() {
        int size = ReimbursementManager.getInstance().getActTypes().size();
        String payee = itemView.getContext().getResources().getString(R.string.payee_sum);
        // The count is put into the payee_sum string resource and rendered as HTML; for example,
        // three act types put "3" in place of the format's placeholder.
        payeeAmount.setText(Html.fromHtml(String.format(payee, "" + size)));
    }
}
