/*
 * Builds a vehicle request form from a template, turning each component of the template body into
 * one row whose layout is picked by the component's style number. setDate is the entry point. It
 * keeps the template, attaches an interaction logic object to components according to their
 * component id, then copies the components into the adapter's list and refreshes. Each holder
 * receives the component itself, so it sees whatever logic was attached to it.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CostAllocationStyle3ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.HintStyle5ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.MultiLineStyle4ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NonEditStyle2ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelectStyle1ViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;
import com.daltaza.fkb.saas.android.dt.logic.CitySelectLogic;
import com.daltaza.fkb.saas.android.dt.logic.DateClickLogic;
import com.daltaza.fkb.saas.android.dt.logic.MultipleOptionsSelectLogic;
import com.daltaza.fkb.saas.android.dt.logic.OptionsSelectLogic;

import java.util.ArrayList;
import java.util.List;

public class VehicleApplicationAdapter extends RecyclerView.Adapter<DTBaseViewHolder> {


    /**
     * Holds the same component objects as the template body, so logic set on them is shared with
     * the stored template.
     */
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();
    private final LayoutInflater inflater;
    private DiDiTemplateBean.DataBean dataBean;

    public VehicleApplicationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DTBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        DTBaseViewHolder holder;
        // Style numbers 1 to 5 map to select, read-only, cost allocation, multi-line and hint
        // rows; styles 2 and 5 share one layout but use different holders.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.dt_select_layout, parent, false);
                holder = new SelectStyle1ViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.dt_non_interactive_layout, parent, false);
                holder = new NonEditStyle2ViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.dt_allocation_layout, parent, false);
                holder = new CostAllocationStyle3ViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.dt_reason_layout, parent, false);
                holder = new MultiLineStyle4ViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.dt_non_interactive_layout, parent, false);
                holder = new HintStyle5ViewHolder(view);
                break;
            default:
                holder = null;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The style, not the component id, decides the row kind; the id matters only to initLogic.
        return beans.get(position).getStyle();
    }

    @Override
    public void onBindViewHolder(@NonNull DTBaseViewHolder holder, int position) {
        holder.bindData(beans.get(position));
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    public void setDate(DiDiTemplateBean.DataBean dataBean, int orderType) {
        this.dataBean = dataBean;
        beans.clear();
        // Logic is attached before the components are added, so each row is bound with its logic
        // already in place.
        initLogic(dataBean.getBody().getDtComponentList(), orderType);
        beans.addAll(dataBean.getBody().getDtComponentList());
        notifyDataSetChanged();
    }

    /**
     * orderType affects only component id 1: when it equals 1 that component keeps whatever logic
     * it had, and otherwise it gets an options picker. Ids 4 and 5 both get city selection, 3 a
     * date picker, 6 multiple choice and 7 options, while any other id is left unchanged. Each
     * logic object is built with the inflater's context.
     */
    private void initLogic(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList, int orderType) {
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : dtComponentList) {
            switch (dtComponentListBean.getComponentId()) {
                case 1:
                    if (orderType != 1)
                        dtComponentListBean.setLogic(new OptionsSelectLogic(inflater.getContext()));
                    break;
                case 3:
                    dtComponentListBean.setLogic(new DateClickLogic(inflater.getContext()));
                    break;
                case 5:
                case 4:
                    dtComponentListBean.setLogic(new CitySelectLogic(inflater.getContext()));
                    break;
                case 7:
                    dtComponentListBean.setLogic(new OptionsSelectLogic(inflater.getContext()));
                    break;
                case 6:
                    dtComponentListBean.setLogic(new MultipleOptionsSelectLogic(inflater.getContext()));
                    break;
            }
        }
    }

    /**
     * Returns the template last passed to setDate, or null before the first call.
     */
    public DiDiTemplateBean.DataBean getDataBean() {
        return dataBean;
    }
}
