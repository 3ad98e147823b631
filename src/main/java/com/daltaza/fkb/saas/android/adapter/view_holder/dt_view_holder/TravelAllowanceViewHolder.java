/*
 * Binds a travel allowance block: a title that opens a help page and a list of subsidy items, each
 * with an amount. The bean's value JSON maps each item's bizAlias to its amount text. initCount
 * parses that JSON into the items at bind time, and getJsonData rebuilds it from the items. Both
 * pass the items' sum to AmountManager as the subsidy. Tapping an item opens an amount dialog,
 * whose result is written into that item before the JSON and total are rebuilt and deleteListener
 * is told.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.SubsidyAdapter;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelAllowanceViewHolder extends BaseApplyViewHolder implements OnItemClickListener, OnMoreItemClickListener, View.OnClickListener {
    private final TextView titleView;
    private final SubsidyAdapter adapter;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList;
    private final AmountCNYDialog amountCNYDialog;
    /**
     * The item last tapped. It is set before every dialog show, and the dialog result is written
     * into it.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean tempBean;

    public TravelAllowanceViewHolder(final View itemView, int type, boolean isNotFillIn) {
        super(itemView);
        Context context = itemView.getContext();
        ImageView check = itemView.findViewById(R.id.is_auto_compute);
        check.setOnClickListener(this);

        titleView = itemView.findViewById(R.id.title_tv);
        // isNotFillIn hides the auto-compute toggle. type also goes to SubsidyAdapter below.
        if (isNotFillIn) {
            check.setVisibility(View.GONE);
        } else {
            check.setVisibility(View.VISIBLE);
            check.setOnClickListener(this);
        }
        // type 3: not editable
        if (type == 3) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            titleView.setOnClickListener(this);
        }

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine dividerLine = new DividerLine(context, 1);
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubsidyAdapter(context, type);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

        amountCNYDialog = new AmountCNYDialog(context);
        amountCNYDialog.setOnInputCompleteListener(new AmountCNYDialog.OnInputCompleteListener() {
            @Override
            public void onInputComplete(double result) {
                // A hand-entered amount sets the manual fee flag on the first act type, if there
                // is one.
                List<ActType> list = ReimbursementManager.getInstance().getActTypes();
                if (list != null && list.size() > 0) {
                    ActType actType = list.get(0);
                    actType.setManualFeeFlag(true);
                }

                // The amount is formatted to two decimals: 1234.5 becomes "1234.50". Only the
                // item's value is set, not its data.
                DecimalFormat format = new DecimalFormat("##0.00");
                String textResult = format.format(result);
                TravelAllowanceViewHolder.this.tempBean.setValue(textResult);
                getJsonData();
                if (deleteListener == null) {
                    return;
                }
                deleteListener.onDelete(3);

            }
        });
    }

    @Override
    public void bindData(Object object) {
        bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
        beanList = bean.getOtherpropJsonObject();
        setData();
    }

    private void setData() {
        titleView.setText(bean.getLabel());
        initCount(bean.getValue());
        // The adapter gets the list after initCount has filled in the parsed amounts.
        adapter.addData(beanList);
    }

    /**
     * 额度值key、value解析
     *
     * @param value 后台返回传递过来的值
     */
    private void initCount(String value) {
        // An empty value builds the JSON from the items' own amounts. Otherwise each item's
        // bizAlias is read from the JSON, with blank or "null" text counted as "0.00", and the
        // total is summed in BigDecimal. For example, {"a":"100","b":""} gives a=100 and b=0.00,
        // for a subsidy of 100.0. A missing key throws from getString and stops the loop, and then
        // the subsidy is not updated.
        BigDecimal amount = new BigDecimal("0");

        if (value == null || value.length() == 0) {
            getJsonData();
        } else {
            try {
                JSONObject object = new JSONObject(value);
                if (beanList != null && beanList.size() > 0) {
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean propBean : beanList) {
                        String tempValue = object.getString(propBean.getBizAlias());
                        if (tempValue == null || tempValue.length() == 0 || "null".equals(tempValue)) {
                            tempValue = "0.00";
                        }
                        propBean.setValue(tempValue);
                        amount = amount.add(new BigDecimal(tempValue));
                    }
                }
                bean.setValue(object.toString());
                AmountManager.getInstance().setSubsidy(amount.doubleValue());
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
    }

    private void getJsonData() {
        double amount = 0.0;
        JSONObject object = new JSONObject();
        if (beanList != null && beanList.size() > 0) {
            String value;
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean propBean : beanList) {
                value = propBean.getValue();
                // Sums in double. An empty amount counts as zero and is replaced by "0.00" in both
                // the item's value and data. For example, "12.5" and "" give 12.5, and the JSON
                // maps the second alias to "0.00".
                if (!TextUtils.isEmpty(value) && value.length() > 0) {
                    amount += Double.parseDouble(value);
                } else {
                    amount += 0.0;
                }
                try {
                    boolean isNull = TextUtils.isEmpty(propBean.getValue());
                    if (isNull) {
                        propBean.setValue("0.00");
                        propBean.setData("0.00");
                    }
                    object.put(propBean.getBizAlias(), isNull ? "0.00" : propBean.getValue());
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        // Runs even with no items, setting a subsidy of 0.0 and "{}" as the value.
        AmountManager.getInstance().setSubsidy(amount);
        bean.setValue(object.toString());
    }

    @Override
    public void onItemClick(View view, int position) {
        tempBean = beanList.get(position);
        amountCNYDialog.show();
    }

    @Override
    public void onItemClick(int state, int position) {
        // The tapped item is recorded for every state, but the dialog opens only for state 2.
        tempBean = beanList.get(position);
        if (state == 2) {
            amountCNYDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.is_auto_compute:
                if (listener == null) {
                    return;
                }
                // The auto-compute tap is passed on with this row's adapter position.
                listener.onItemClick(v, getAdapterPosition());
                break;
            case R.id.title_tv:
                String title = itemView.getContext().getResources().getString(R.string.travel_support);
                // The org id becomes the companyId query parameter of the help page.
                int orgId = UserManager.getInstance(itemView.getContext()).getOrgId();
                String url = BaseAPI.WEB_GROUP_URL + "helpNoteBook/stander?companyId=" + orgId;
                JumpActivityUtils.jumpWeb(itemView.getContext(), title, url);
                break;
        }
    }
}
