/*
 * Shows the orders selected for an advance-payment form component as a collapsible list under a
 * summary line with their count and total. Orders arrive as a JSON string in the component's data
 * (bindData(component) then getData) or as a ready list (bindData(List)). Both paths refill
 * selectData, give it to the adapter and run computeAmount. computeAmount pushes the total to the
 * activity-scoped SupplementViewModel and formats the summary with the resource in labelId.
 * bindData(component) sets labelId, so it decides the summary style for later recomputations.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.AdvancePaymentAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdvancePaymentViewHolder extends DTBaseViewHolder implements View.OnClickListener {



    private final TextView titleView;
    private final TextView orderInfoView;
    private final TextView lookApplyFormView;
    private final SwipeRecyclerView recyclerView;
    private AdvancePaymentAdapter adapter;
    private final SupplementViewModel supplementViewModel;

    /**
     * Orders currently shown and summed: getData replaces this list with the parsed one, while
     * bindData(List) refills it in place.
     */
    private List<OrderBean.DataBean> selectData = new ArrayList<>();

    // 箭头
    private final ImageView unfoldIV;
    /**
     * Starts false, so the first arrow tap makes the list VISIBLE and shows the open icon.
     */
    boolean unfold = false;
    /**
     * Format resource for the summary, taking the order count and the total as its two arguments;
     * bindData(component) switches it by the component's modifiability.
     */
    private int labelId = R.string.label_amount_html;

    public AdvancePaymentViewHolder(View view) {
        super(view);
        titleView = itemView.findViewById(R.id.title);
        orderInfoView = itemView.findViewById(R.id.order_info);
        lookApplyFormView = itemView.findViewById(R.id.look_apply_form_view);
        if (lookApplyFormView !=null){
            lookApplyFormView.setOnClickListener(this);
        }

        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerLine dividerLine = new DividerLine(view.getContext(), 1, R.drawable.divider_double);
        dividerLine.setDrawTopLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new AdvancePaymentAdapter(view.getContext());
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.addIcon).setVisibility(View.GONE);
        // Scoped to the hosting activity, so this holder and the rest of that screen share one
        // payment total; the cast needs a BaseActivity context.
        supplementViewModel = new ViewModelProvider((BaseActivity)view.getContext()).get(SupplementViewModel.class);
        unfoldIV = view.findViewById(R.id.unfoldIV);
        if(unfoldIV != null){
            unfoldIV.setOnClickListener(this);
        }

    }

    public TextView getTitleView() {
        return titleView;
    }

    public void showLookApplyFormView(){
        lookApplyFormView.setVisibility(View.VISIBLE);
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean baseBean) {

        titleView.setText(baseBean.getLabel());
        String data = baseBean.getData();

        if (baseBean.isCanModify()) {
            titleView.setTextColor(Color.parseColor("#313333"));
            labelId = R.string.label_amount_html;
        } else {
            labelId = R.string.label_ash_select_order_count_amount;
            titleView.setTextColor(Color.parseColor("#CCCCCC"));
        }

        if (!TextUtils.isEmpty(data) && data.length() > 0) {
            getData(data);
        }else{

            // With no data the shared total is reset to 0.0, and the summary shows count "0" and
            // amount "0.0", so a total from an earlier binding does not linger.
            selectData.clear();
            adapter.addFirst(selectData);
            supplementViewModel.updatePaymentAmount(0.0);
            String amount = itemView.getContext().getString(labelId, String.valueOf(0), String.valueOf(0.0));
            orderInfoView.setText(Html.fromHtml(amount));
        }

    }

    /**
     * Gson parses a JSON array of orders into a new list that replaces selectData; a malformed
     * string makes fromJson throw, and nothing here catches it.
     */
    public void getData(String value) {
        Gson gson = new Gson();
        selectData.clear();
        selectData = gson.fromJson(value, new TypeToken<List<OrderBean.DataBean>>() {
        }.getType());
        adapter.addFirst(selectData);
        computeAmount();
    }

    /**
     * The first order's billTripNo is cached for the apply-detail link. A null or empty list only
     * hides the arrow and leaves the orders, adapter and summary as they were.
     */
    public void bindData(List<OrderBean.DataBean> orderList) {

        if (orderList != null && orderList.size() >0){
            // 缓存BillNum
            billTripNo = orderList.get(0).getBillTripNo();
            selectData.clear();
            selectData.addAll(orderList);
            adapter.addFirst(selectData);
            computeAmount();

            if (unfoldIV !=null){
                unfoldIV.setVisibility(View.VISIBLE);
            }
        }else{
            if(unfoldIV !=null){
                unfoldIV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts and sums only orders whose canModify flag is set: modifiable amounts "100.50" and
     * "20" plus a locked "30" give num 2 and sum 120.5. BigDecimal keeps the addition exact before
     * the double conversion.
     */
    private void computeAmount() {


        BigDecimal b = new BigDecimal("0");
        int num = 0;
        for (OrderBean.DataBean dataBean : selectData) {
            if (dataBean.isCanModify()) {
                MyLog.d("计算");
                String amount = dataBean.getAmount();
                b = b.add(new BigDecimal(amount));
                num++;
            }

        }
        double sum = b.doubleValue();
        // 格式化数字
        String sumDouble = BigDecimalUtils.format(Double.toString(sum));

        if(supplementViewModel !=null){
            supplementViewModel.updatePaymentAmount(sum);
        }

        MyLog.d("num = " + num + ",sum = " + sumDouble);
        String amount = itemView.getContext().getString(labelId, String.valueOf(num), String.valueOf(sumDouble));
        orderInfoView.setText(Html.fromHtml(amount));
    }

    /**
     * Set only by bindData(List); until then the apply-detail link passes null.
     */
    private String billTripNo;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unfoldIV) {
            // 展开
            if (unfold) {
                unfold = false;
                recyclerView.setVisibility(View.GONE);
                unfoldIV.setImageResource(R.drawable.payment_order_close);
            } else {
                unfold = true;
                recyclerView.setVisibility(View.VISIBLE);
                unfoldIV.setImageResource(R.drawable.payment_order_open);
            }
        }

        if (v.getId() == R.id.look_apply_form_view){
            JumpActivityUtils.jumpApplyDetail(v.getContext(),billTripNo,3,"3");

        }
    }

    public void isShowSupplement(boolean supplementApplyOrReimbursementFlag) {
        adapter.setShowSupplementFlag(supplementApplyOrReimbursementFlag);
    }
}
