/*
 * Backs a BaseAdapter-driven list with rule entries, rendering each one as its label followed by a
 * full-width colon, then its rule text. setData swaps in the caller's list by reference and asks
 * for a redraw. getView recycles rows by caching the two TextViews in a ViewHolder stored as the
 * row's tag.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ReimburseDialogAdapter extends BaseAdapter{

    private List<ApplyDetailBean.DataBean.RuleInfoList> ruleInfoList;
    private Context context;

    public ReimburseDialogAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so the count is 0 before setData is called.
        if (ruleInfoList == null) {
            ruleInfoList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // The null checks matter after setData(null), which stores null directly.
        return ruleInfoList == null ? 0 : ruleInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return ruleInfoList == null ? null : ruleInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a row's first use, the row is inflated and its views are cached in the tag; later
        // passes reuse the cached holder and skip findViewById.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reimburse_dialog_text,null);
            holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.label);
            holder.ruleInfo = convertView.findViewById(R.id.ruleInfo);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The colon is the full-width form, so a label "Amount" shows as "Amount：".
        holder.label.setText(ruleInfoList.get(position).getLabel() + "：");
        holder.ruleInfo.setText(ruleInfoList.get(position).getRuleInfo());

        return convertView;
    }

    class ViewHolder{
        TextView label;
        TextView ruleInfo;
    }

    public void setData(List<ApplyDetailBean.DataBean.RuleInfoList> data){
        // The list is kept by reference, so later changes made by the caller show up on the next
        // redraw.
        ruleInfoList = data;
        notifyDataSetChanged();
    }
}
