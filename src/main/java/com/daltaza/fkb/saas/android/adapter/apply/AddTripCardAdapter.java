/*
 * Shows a list of trip-card fields and lets their values be filled in. Each field's type string
 * picks its row view: a "text_number" field gets a one-line input holder, and every other field
 * gets the normal holder. The click listener is handed to each holder when the holder is created,
 * so addListener has to run before rows are laid out. addData appends fields, and the two addOne
 * overloads write a value into an existing row and redraw the list.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTInputOneLineViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNormalViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 创建行程单Adapter
 *
 */
public class AddTripCardAdapter extends RecyclerView.Adapter<BaseApplyViewHolder> {

    private final LayoutInflater inflater;
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AddTripCardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public BaseApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseApplyViewHolder baseApplyViewHolder = null;
        //创建行程单
        switch (viewType) {
            // Case 1 shares the default branch, so every view type except 3 gets the normal
            // holder, including the 0 that getItemViewType returns for unknown field types.
            case 1:
            default:
                view = inflater.inflate(R.layout.apply_create_normal_layout, parent, false);
                baseApplyViewHolder = new DTNormalViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.apply_create_input_layout, parent, false);
                baseApplyViewHolder = new DTInputOneLineViewHolder(view);
                break;
        }
        // The listener is read here once per holder, so a listener set after a holder exists never
        // reaches that holder.
        baseApplyViewHolder.addListener(listener);
        return baseApplyViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Switching on a String needs a non-null type, so every field must carry one.
        switch (data.get(position).getType()) {
            case "select":
            case "text_date":
            case "text_city":
                return 1;
            case "text_number":
                return 3;
            default:
                // Falls back to RecyclerView's default type of 0, which onCreateViewHolder sends
                // to the normal holder.
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(BaseApplyViewHolder viewHolder, int position) {
        viewHolder.bindData(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> l) {
        // Appends rather than replaces, so loading the same list twice shows every field twice.
        data.addAll(l);
        notifyDataSetChanged();
    }

    /**
     * Writes the same string to both value and data, for example a picked date; the position must
     * be within the list.
     */
    public void addOne(int position, String dateTime) {
        data.get(position).setValue(dateTime);
        data.get(position).setData(dateTime);
        notifyDataSetChanged();
    }


    /**
     * The arguments cross over: s becomes the value and dataValue becomes the data, so callers
     * must pass them in this order.
     */
    public void addOne(int position, String dataValue, String s) {
        data.get(position).setValue(s);
        data.get(position).setData(dataValue);
        notifyDataSetChanged();
    }
}
