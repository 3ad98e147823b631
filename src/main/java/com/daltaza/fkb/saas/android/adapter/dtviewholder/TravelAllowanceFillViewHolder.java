/*
 * Edits a travel allowance component: a list of sub-items, each holding an amount, stored together
 * as one JSON object in the component's value, keyed by each sub-item's bizAlias. bindData loads
 * the sub-items and either parses the value into them or, when the value is empty, builds the JSON
 * from them with missing amounts set to "0.00". An item click remembers the sub-item in tempBean
 * and opens AmountCNYDialog; the entered number is formatted to two decimals, stored and the JSON
 * rebuilt. Tapping the title opens a help web page for the user's organization.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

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
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.dialog.AmountCNYDialog;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 差旅补贴
 */
public class TravelAllowanceFillViewHolder extends DTBaseViewHolder implements OnItemClickListener, OnMoreItemClickListener, View.OnClickListener {
    private final SubsidyAdapter adapter;
    private final TextView titleView;

    /**
     * Component being edited; its value is the JSON object string that initCount and getJsonData
     * rewrite.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList;

    private final AmountCNYDialog amountCNYDialog;
    /**
     * Sub-item chosen by the last item click; the dialog callback writes into it, so an item click
     * must come before the dialog completes.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean tempBean;

    public TravelAllowanceFillViewHolder(View itemView, int clickType, boolean isHint) {
        super(itemView);
        Context context = itemView.getContext();
        ImageView autoComputeTV = itemView.findViewById(R.id.is_auto_compute);
        autoComputeTV.setOnClickListener(this);
        titleView = itemView.findViewById(R.id.title_tv);
        // The icon's listener is attached either way, but onClick acts only on title_tv.
        if (isHint) {
            autoComputeTV.setVisibility(View.GONE);
        } else {
            autoComputeTV.setVisibility(View.VISIBLE);
            autoComputeTV.setOnClickListener(this);
        }

        // Click type 3 strips the title drawables and leaves the title without a listener.
        if (clickType == 3) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            titleView.setOnClickListener(this);
        }

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubsidyAdapter(context, clickType);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);

        amountCNYDialog = new AmountCNYDialog(context);
        amountCNYDialog.setOnInputCompleteListener(count -> {
            // "##0.00" keeps at least one integer digit and two decimals, e.g. 1234.5 becomes
            // "1234.50" and 0.456 becomes "0.46".
            DecimalFormat decimalFormat = new DecimalFormat("##0.00");
            String countBig = decimalFormat.format(count);
            tempBean.setValue(countBig);
            getJsonData();
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        this.bean = bean;
        beanList = bean.getOtherpropJsonObject();
        setData();
    }


    private void setData() {
        titleView.setText(bean.getLabel());
        // Values are parsed into the sub-items before addData, so the adapter shows them filled.
        initCount(bean.getValue());
        adapter.addData(beanList);
    }

    /**
     * 初始化数字
     */
    private void initCount(String value) {
        BigDecimal count = new BigDecimal("0");
        // With an empty value there is nothing to read, so the JSON is built from the sub-items
        // instead.
        if (value == null || value.length() == 0) {
            getJsonData();
        } else {
            JSONObject json;
            try {
                json = new JSONObject(value);
                if (beanList != null && beanList.size() > 0)
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : beanList) {
                        // A missing key throws, so later sub-items are skipped and the value is
                        // not rewritten. Empty or literal "null" entries become "0.00", e.g.
                        // {"hotel":"null","meal":"25"} gives hotel 0.00 and meal 25.
                        String string = json.getString(bean.getBizAlias());
                        if (string == null || string.length() == 0 || "null".equals(string))
                            string = "0.00";
                        bean.setValue(string);
                        // The text must be numeric; BigDecimal rejects anything else with an
                        // unchecked exception that this catch does not handle.
                        BigDecimal temp = new BigDecimal(string);
                        count = count.add(temp);
                    }
                // Re-serializes the parsed object into the component's value.
                this.bean.setValue(json.toString());
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }

        }
    }

    /**
     * Builds one key per sub-item; an empty amount becomes "0.00" in the JSON and in the
     * sub-item's value and data. For meal "30.00" and hotel empty the result holds meal "30.00"
     * and hotel "0.00".
     */
    private void getJsonData() {
        JSONObject json = new JSONObject();
        if (beanList != null && beanList.size() > 0)
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : beanList) {
                try {
                    boolean empty = TextUtils.isEmpty(bean.getValue());
                    if (empty) {
                        bean.setValue("0.00");
                        bean.setData("0.00");
                    }
                    json.put(bean.getBizAlias(), empty ? "0.00" : bean.getValue());
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        this.bean.setValue(json.toString());
    }

    /**
     * Removes the title's drawables and its click, so the help page cannot be opened.
     */
    public void hideTitleClick() {
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setOnClickListener(null);
    }

    @Override
    public void onItemClick(View view, int position) {
        // This click path opens the dialog for any item.
        tempBean = beanList.get(position);
        amountCNYDialog.show();
    }

    @Override
    public void onItemClick(int type, int position) {
        tempBean = beanList.get(position);
        // Only type 2 opens the dialog; other types just record tempBean.
        if (type == 2) {
            amountCNYDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_tv) {
            String travelSupport = itemView.getContext().getResources().getString(R.string.travel_support);
            // The help URL is WEB_GROUP_URL plus the help path, with the current user's org id as
            // companyId.
            int orgId = UserManager.getInstance(itemView.getContext()).getOrgId();
            String url = BaseAPI.WEB_GROUP_URL + "helpNoteBook/stander?companyId=" + orgId;
            JumpActivityUtils.jumpWeb(itemView.getContext(), travelSupport, url);
        }
    }
}
