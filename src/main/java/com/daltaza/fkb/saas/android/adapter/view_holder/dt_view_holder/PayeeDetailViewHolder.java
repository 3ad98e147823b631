/*
 * Shows the payee block of a read-only application detail: a title, a nested
 * PayeeDetailItemAdapter list and a count line. bindData passes the component and an id to the
 * adapter, then takes the count from the adapter's item count, so the count matches whatever rows
 * the adapter has built.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.reimburse.PayeeDetailItemAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class PayeeDetailViewHolder extends DTBaseViewHolder {

    private final TextView titleView;
    private final PayeeDetailItemAdapter adapter;
    private final TextView payeeAmount;

    public PayeeDetailViewHolder(View inflate) {
        super(inflate);
        View addView = inflate.findViewById(R.id.item_dt_payee_add_view);
        // The add view is hidden, so this block offers no way to add payees.
        addView.setVisibility(View.GONE);
        titleView = inflate.findViewById(R.id.item_dt_payee_title_view);
        RecyclerView recyclerView = inflate.findViewById(R.id.item_dt_payee_recycler_view);
        DividerLine dividerD0 = new DividerLine(inflate.getContext(), 1);
        dividerD0.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerD0);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflate.getContext(), RecyclerView.VERTICAL, false));
        adapter = new PayeeDetailItemAdapter(inflate.getContext());
        recyclerView.setAdapter(adapter);
        payeeAmount = inflate.findViewById(R.id.item_dt_payee_count_view);
    }

    /**
     * The id is passed only to the adapter, together with the whole component.
     */
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean, String id) {
        titleView.setText(dtComponentListBean.getLabel());
        adapter.addData(dtComponentListBean,id);
        // This must follow addData, because the count is read from the adapter's current item
        // count.
        setPayeeAmount();
    }

    void setPayeeAmount() {
        // With 4 rows in the adapter, "4" is substituted into the payee_sum resource, and the
        // result is parsed as HTML before it is shown.
        payeeAmount.setText(Html.fromHtml(String.format(itemView.getContext().getResources()
                .getString(R.string.payee_sum), "" + adapter.getItemCount())));
    }

}
