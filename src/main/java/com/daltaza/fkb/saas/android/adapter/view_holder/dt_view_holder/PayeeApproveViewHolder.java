/*
 * Shows the payee block on an approval form: a title, a nested list of payee rows and a count
 * line. The rows and the count come from ReimbursementManager's shared payee list, not from the
 * bound component, which supplies only the title. Title taps are passed to the inherited listener
 * with this holder's position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.PayeeApproveItemAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class PayeeApproveViewHolder extends BaseApplyViewHolder implements  View.OnClickListener {

    private final TextView title;
    private final RecyclerView recyclerView;
    final PayeeApproveItemAdapter adapter;
    ReimbursementManager reimbursementManager;
    ApplyDetailBean.DataBean.DtComponentListBean beans;
    private final TextView payeeAmount;

    /**
     * canLookDetail is passed unchanged to the item adapter.
     */
    public PayeeApproveViewHolder(final View itemView, boolean canLookDetail ){
        super(itemView);
        title = itemView.findViewById(R.id.item_dt_payee_title_view);
        title.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.item_dt_payee_recycler_view);
        DividerLine dividerD0 = new DividerLine(itemView.getContext(), 1);
        dividerD0.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerD0);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new PayeeApproveItemAdapter(itemView.getContext(),canLookDetail);
        recyclerView.setAdapter(adapter);
        reimbursementManager = ReimbursementManager.getInstance();
        // Despite its name, this view shows the number of payees, not a sum of money.
        payeeAmount = itemView.findViewById(R.id.item_dt_payee_count_view);
    }
    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if data is not a DtComponentListBean.
        ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) data;
        this.beans=bean;
        title.setText(bean.getLabel());
        // The rows shown are whatever payee beans the singleton holds at bind time.
        adapter.addData(reimbursementManager.getPayeeBeans());
        // The list size is substituted into the payee_sum resource and then parsed as HTML; with 3
        // payees, "3" fills the placeholder.
        payeeAmount.setText(Html.fromHtml(String.format(itemView.getContext().getResources()
                .getString(R.string.payee_sum), "" + reimbursementManager.getPayeeBeans().size())));

    }

    @Override
    public void onClick(View v) {
        // Without a listener, title taps are ignored.
        if(listener!=null){
            listener.onItemClick(v,getAdapterPosition());
        }
    }

}
