/*
 * Shows the payment documents linked to a form component: a title, the selected orders, and a
 * summary line with their count and total. bindData parses the component's JSON data into the
 * order list and hands it to the adapter. computeAmount then totals the amounts, publishes the
 * total to AmountManager as the advance and updates the summary. Taps on the title are forwarded
 * to the outer listener.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.AdvancePaymentAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联付款单据的ViewHolder
 **/
public class PaymentDocViewHolder extends BaseApplyViewHolder implements View.OnClickListener {
    private ApplyDetailBean.DataBean.DtComponentListBean mBean;
    private final TextView title;
    private final TextView orderInfo;
    private final SwipeRecyclerView recyclerView;
    private AdvancePaymentAdapter adapter;
    private List<OrderBean.DataBean> selectData = new ArrayList<>();

    public PaymentDocViewHolder(final View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        orderInfo = itemView.findViewById(R.id.order_info);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        DividerLine line = new DividerLine(itemView.getContext(), 1, R.drawable.divider_double);
        line.setDrawTopLine(false);
        recyclerView.addItemDecoration(line);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AdvancePaymentAdapter(itemView.getContext());
        // Until data arrives the summary shows a count of 0 and "0.00", which "##0.00" produces
        // for zero.
        DecimalFormat df = new DecimalFormat("##0.00");
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html,
                String.valueOf(0), String.valueOf(df.format(0)))));
        itemView.findViewById(R.id.addIcon).setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object object) {
        mBean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
        title.setText(mBean.getLabel());
        String value = mBean.getData();
        // Null or empty data skips parsing, leaving the list and summary as they were.
        if (!TextUtils.isEmpty(value) && value.length() > 0) {
            getData(value);
        }
    }

    /**
     * 首次 数据回显
     */
    private void getData(String str) {
        Gson gson = new Gson();
        // The parsed list replaces the field rather than being added to it.
        selectData.clear();
        //数据默认值回显
        selectData = gson.fromJson(str, new TypeToken<List<OrderBean.DataBean>>() {
        }.getType());
        adapter.addFirst(selectData);
        computeAmount();
    }

    /**
     * 占用（抵消）金额
     */
    private double computeAmount() {
        // For amounts "100.5" and "20" the loop gives amountSum 120.5 and num 2, shown in the
        // summary. A non-numeric amount makes Double.valueOf throw NumberFormatException.
        double amountSum = 0;
        int num = 0;
        for (OrderBean.DataBean db : selectData) {
            amountSum += Double.valueOf(db.getAmount());
            num++;
        }
        // The advance amount in AmountManager is overwritten with this total, not added to.
        AmountManager.getInstance().setAdvance(amountSum);
        String amount = BigDecimalUtils.format(Double.toString(amountSum));
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html,
                String.valueOf(num), String.valueOf(amount))));
        return amountSum;
    }

    @Override
    public void onClick(View view) {
        // Only the title id is acted on. It forwards the view and this section's position to the
        // listener.
        if (view.getId() == R.id.title) {//跳转关联付款单
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
