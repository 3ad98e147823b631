/*
 * Shows the self-payment bills stored in a detail component, with a count-and-total line and the
 * add icon hidden. bindData parses the component's JSON value into data, gives it to the adapter
 * and computes the summary. A right-side swipe menu click removes the row, writes the shorter list
 * back into the component through getJson and stores the new total in AmountManager before telling
 * deleteListener. Row taps open a detail screen for the chosen bill.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.bill.BillListAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:申请详情中的自付单据
 */
public class SelfPaymentViewHolder extends BaseApplyViewHolder implements View.OnClickListener, OnMoreItemClickListener, OnItemMenuClickListener {
    private final TextView title;
    private final TextView orderInfo;
    private BillListAdapter adapter;
    private List<CostListBean.DataBean.ResultBean> data;
    private DtComponentListBean mBean;

    public SelfPaymentViewHolder(final View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        itemView.findViewById(R.id.addIcon).setVisibility(View.GONE);
        orderInfo = (TextView) itemView.findViewById(R.id.order_info);
        SwipeRecyclerView recyclerView = (SwipeRecyclerView) itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerLine line = new DividerLine(itemView.getContext(), 1, R.drawable.divider_double);
        line.setDrawTopLine(false);
        recyclerView.addItemDecoration(line);
        adapter = new BillListAdapter(itemView.getContext());
        adapter.addListener(this);
        adapter.setVisibleStatus(false);
        DecimalFormat df = new DecimalFormat("##0.00");
        String amount = df.format(0);
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html, String.valueOf(0), String.valueOf(amount))));
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object object) {
        mBean = (DtComponentListBean) object;
        title.setText(mBean.getLabel());
        String value = mBean.getValue();
        // Nothing is bound for an empty value or the literal text "null"; the list and summary are
        // left as they were.
        if (TextUtils.isEmpty(value) || value.length() <= 0 || "null".equals(value)) {
            return;
        }
        getData(value);
    }

    /**
     * Gson turns the JSON array into bill objects. The resulting list becomes data and goes to the
     * adapter before the summary is recomputed.
     */
    private void getData(String value) {
        Gson gson = new Gson();
        data = gson.fromJson(value, new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
        }.getType());
        adapter.addFirst(data);
        computeAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the title goes to the base listener with the adapter position.
            case R.id.title:
                listener.onItemClick(v, getAdapterPosition());
                break;
            default:
        }
    }

    /**
     * Sums the bill amounts as BigDecimal, counts the rows and shows both with the total in
     * "##0.00" form; for example, 10.10 and 5.25 give 2 and "15.35". This method does not store
     * the total itself: the delete handler passes the returned double to AmountManager.
     */
    private double computeAmount() {
        DecimalFormat df;
        BigDecimal amount = new BigDecimal("0");
        int count = 0;
        if (data != null && data.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : data) {
                amount = amount.add(BigDecimal.valueOf( bean.getAmount()));
                count++;
            }
        }
        df = new DecimalFormat("##0.00");
        String amountStr = df.format(amount);
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html, String.valueOf(count), String.valueOf(amountStr))));
        return amount.doubleValue();
    }

    /**
     * Rebuilds the component value as a JSON array from data, one Gson-serialized object per bill.
     * Bills that fail to parse are logged and skipped, and no bills give "[]".
     */
    private void getJson() {
        JSONArray array = new JSONArray();
        if (data != null && data.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : data) {
                try {
                    String json = new Gson().toJson(bean);
                    array.put(new JSONObject(json));
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        mBean.setValue(array.toString());
    }

    @Override
    public void onItemClick(int id, int position) {
        // Reads the tapped bill's id before the switch, so data must be bound. Id 2 opens the
        // self-payment detail screen for that bill.
        String cid = data.get(position).getId();
        switch (id) {
            case 2:
                //跳转到自付单据详情界面
                JumpActivityUtils.jumpSelfDetailActivity(itemView.getContext(), cid);
                break;
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = adapterPosition;
        // 右侧菜单：删除
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
            data.remove(position);
            getJson();
            AmountManager.getInstance().setSelfAmount(computeAmount());

            if (deleteListener != null) {
                deleteListener.onDelete(1);
            }
        }
    }
}
