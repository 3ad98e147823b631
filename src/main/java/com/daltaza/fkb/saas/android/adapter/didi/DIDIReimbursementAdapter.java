/*
 * Renders a form built from components and picks a holder for each component from its style value.
 * setData appends the components and then runs initClickModel over the whole list. That gives
 * components with ids 201, 206 and 205 a new profit centre, fee type or cost centre logic object
 * built from the inflater's context, and only then is the list refreshed. getBeans returns the
 * live list, so the caller works on the same objects the holders were bound to.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.CostAllocationStyle3ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.InputNumViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.MultiLineStyle4ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NonEditStyle2ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.SelectStyle1ViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.UrbanTrafficViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.dt.logic.CostCenterLogic;
import com.daltaza.fkb.saas.android.dt.logic.FeeTypeLogic;
import com.daltaza.fkb.saas.android.dt.logic.ProfitCentreLogic;

import java.util.ArrayList;
import java.util.List;

public class DIDIReimbursementAdapter extends RecyclerView.Adapter<DTBaseViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Package-visible and returned directly by getBeans. Changes made through that reference alter
     * what the adapter shows, but no refresh is requested for them.
     */
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();

    public DIDIReimbursementAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public DTBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DTBaseViewHolder viewHolder = null;
        View view;
        // Styles 2, 3, 4, 7 and 10 each get their own layout and holder. default is written first
        // but only catches the styles not listed, e.g. 1 or 5, and builds SelectStyle1ViewHolder
        // with the normal layout.
        switch (viewType) {
            default:
                view = inflater.inflate(R.layout.dt_create_normal_layout, parent, false);
                viewHolder = new SelectStyle1ViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.dt_create_no_select_layout, parent, false);
                viewHolder = new NonEditStyle2ViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.dt_allocation_layout, parent, false);
                viewHolder = new CostAllocationStyle3ViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.dt_create_reason_layout, parent, false);
                viewHolder = new MultiLineStyle4ViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                viewHolder = new InputNumViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                viewHolder = new UrbanTrafficViewHolder(view, true);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DTBaseViewHolder holder, int position) {
        holder.bindData(beans.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the component's style exactly as the bean gives it.
        return beans.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setData(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans) {
        // Appends rather than replaces. Logic setup runs before the refresh so the rows bound
        // afterwards already have their logic objects attached.
        beans.addAll(dtComponentListBeans);
        initClickModel();
        notifyDataSetChanged();
    }

    private void initClickModel() {
        // Every component is visited, including those added by earlier setData calls, so those are
        // given new logic objects again.
        for (int i = 0; i < beans.size(); i++) {
            ApplyDetailBean.DataBean.DtComponentListBean componentListBean = beans.get(i);
            // Ids other than 201, 205 and 206 get no logic object here.
            switch (componentListBean.getComponentId()) {
                case 201:
                    ProfitCentreLogic profitCentreV2Logic = new ProfitCentreLogic(inflater.getContext());
                    componentListBean.setLogic(profitCentreV2Logic);
                    break;
                case 206:
                    FeeTypeLogic feeTypeV2Logic = new FeeTypeLogic(inflater.getContext());
                    componentListBean.setLogic(feeTypeV2Logic);
                    break;
                case 205:
                    CostCenterLogic costCenterV2Logic = new CostCenterLogic(inflater.getContext());
                    componentListBean.setLogic(costCenterV2Logic);
                    break;
            }
        }
    }

    public List<ApplyDetailBean.DataBean.DtComponentListBean> getBeans() {
        return beans;
    }

}
