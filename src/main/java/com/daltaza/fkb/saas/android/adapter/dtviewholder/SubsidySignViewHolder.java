/*
 * Shows a plain subsidy component: a title and a list of sub-items whose numbers come from the
 * component's JSON value, with the auto-compute icon and the title drawables removed. bindData
 * sets the label, takes the sub-item list, sets the adapter's modify mode, fills each value and
 * colours the title by isCanModify. Item clicks reach the holder but do nothing.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.SubsidyAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通补贴ViewHolder，隐藏自动计算图标
 */

public class SubsidySignViewHolder extends DTBaseViewHolder implements OnMoreItemClickListener {
    private final SubsidyAdapter adapter;
    private final TextView titleView;
    private ImageView autoComputeTV;
    /**
     * Sub-items of the current component; each one is filled from the JSON key named by its
     * bizAlias.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList;

    public SubsidySignViewHolder(View itemView, int clickType) {
        super(itemView);
        Context context = itemView.getContext();
        autoComputeTV = itemView.findViewById(R.id.is_auto_compute);
        titleView = itemView.findViewById(R.id.title_tv);
        autoComputeTV.setVisibility(View.GONE);
        titleView.setCompoundDrawables(null, null, null, null);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine dividerLine = new DividerLine(context, 1);
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SubsidyAdapter(context, clickType);
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        titleView.setText(bean.getLabel());
        beanList = bean.getOtherpropJsonObject();
        // Mode is set before setData hands rows to the adapter.
        adapter.setCanModify(bean.isCanModify());
        setData(bean.getValue());
        titleView.setTextColor(itemView.getContext().getResources().getColor(bean.isCanModify() ? R.color.color_313333 : R.color.color_c6cccc));
    }

    /**
     * 初始化补贴数字
     */
    private void setData(String value) {
        JSONObject object;
        // With no sub-items or no value, nothing is parsed, but the adapter still gets beanList as
        // it is.
        if (beanList != null && value != null) {
            try {
                object = new JSONObject(value);
                for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean childBean : beanList) {
                    // For value {"meal":30} and alias meal the sub-item gets "30.0". A missing key
                    // or non-numeric entry throws, and the catch ends the loop, so the later
                    // sub-items keep their earlier values.
                    childBean.setValue(String.valueOf(object.getDouble(childBean.getBizAlias())));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after parsing, and also after a parse failure, so the adapter always gets the list.
        adapter.addData(beanList);
    }

    @Override
    public void onItemClick(int type, int position) {
    }
}
